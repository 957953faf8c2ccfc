/*
 * Inflates a fixed layout into this frame and keeps four of its text views. Setters update the
 * PM2.5 number, the filter-life text and the TVOC and formaldehyde lines. Each line setter builds
 * "label: value" from a string resource, and the two readings can also be shown or hidden.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义Java View ---AirDeviceDetailCircleView
 * 用于实现动态更新各会变化的TextView的数据
 */
public class AirDeviceDetailCircleView extends FrameLayout {

    private TextView mTvFormaldehyde,mPm25Numer,mTvFilterFree,mTvTvoc;

    public AirDeviceDetailCircleView(Context context) {
        this(context, null);
    }

    public AirDeviceDetailCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AirDeviceDetailCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as this frame's only child, so the root's
        // layout parameters from the XML are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_air_device_circle, null);
        ImageView ivCircleBg = (ImageView) contentView.findViewById(R.id.iv_circle_bg);
        mPm25Numer = (TextView) contentView.findViewById(R.id.tv_pm25_number);
        mTvFilterFree=(TextView) contentView.findViewById(R.id.tv_filter_free);
        mTvTvoc=(TextView) contentView.findViewById(R.id.tv_tvoc);
        mTvFormaldehyde=(TextView) contentView.findViewById(R.id.tv_formaldehyde);
        View particleView = contentView.findViewById(R.id.particle_view);
        addView(contentView);
    }

    public void setPM25Value(String pm25) {
        mPm25Numer.setText(pm25);
    }

    public void setPM25TextSize(float size) {
        // TextView.setTextSize(float) reads the size as scaled pixels.
        mPm25Numer.setTextSize(size);
    }

    public void setTvFilterFree(String hour){
        // An hour of "120" gives the filter_free label, a colon, a space and 120.
        String strFilterFree = String.format("%s: %s",getResources().getString(R.string.filter_free), hour);
        mTvFilterFree.setText(strFilterFree);
    }

    public void setTvoc(String value,boolean isVisible){
        String strTvoc= String.format("%s: %s",getResources().getString(R.string.indoor_tvoc), value);
        // The text is updated even when hidden, so making it visible later shows the last value.
        mTvTvoc.setText(strTvoc);
        if (isVisible){
            mTvTvoc.setVisibility(VISIBLE);;
        }else {
            mTvTvoc.setVisibility(GONE);
        }
    }

    public void setFormaldehyde(String value,boolean isVisible){
        // The mg/m³ unit is appended directly after the value.
        String strFormaldehyde= String.format("%s: %smg/m³",getResources().getString(R.string.indoor_formaldehyde), value);
        mTvFormaldehyde.setText(strFormaldehyde);
        if (isVisible){
            mTvFormaldehyde.setVisibility(VISIBLE);;
        }else {
            mTvFormaldehyde.setVisibility(GONE);
        }
    }

}

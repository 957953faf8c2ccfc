/*
 * Wraps an inflated circle layout with two TextViews. setPM25Value and setPM25TextSize change the
 * large number, and setTvFilterFree writes a labelled indoor temperature line under it.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Circle of the dehumidifier screen: the indoor humidity large, the indoor temperature below it.
 */
public class CfDeviceDetailCircleView extends FrameLayout {
    private TextView mPm25Numer;
    private TextView mTvFilterFree;

    public CfDeviceDetailCircleView(Context context) {
        this(context, null);
    }

    public CfDeviceDetailCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the parent without attaching lets the layout's root take its layout
        // params from this FrameLayout before addView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cf_device_circle, this, false);
        mPm25Numer = (TextView) view.findViewById(R.id.tv_pm25_number);
        mTvFilterFree = (TextView) view.findViewById(R.id.tv_filter_free);
        addView(view);
    }

    public void setPM25Value(String value) {
        mPm25Numer.setText(value);
    }

    public void setPM25TextSize(float size) {
        // setTextSize(float) reads the size in sp.
        mPm25Numer.setTextSize(size);
    }

    public void setTvFilterFree(String temperature) {
        // The label comes from R.string.indoor_temperature and is joined to the value by a colon,
        // so a label "Indoor temperature" and the value "25" give "Indoor temperature: 25".
        mTvFilterFree.setText(String.format("%s: %s", getResources().getString(R.string.indoor_temperature), temperature));
    }
}

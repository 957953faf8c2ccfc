/*
 * Inflates a layout holding a PM2.5 number and a filter-remaining line and adds it as its only
 * child. Its public setters write straight into those two TextViews.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class M800DeviceDetailCircleView extends FrameLayout {
    private TextView mPm25Numer;
    private TextView mTvFilterFree;

    public M800DeviceDetailCircleView(@NonNull Context context) {
        this(context, null);
    }

    public M800DeviceDetailCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public M800DeviceDetailCircleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied.
        // addView gives it FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_m800_device_circle, null);
        mPm25Numer = (TextView) view.findViewById(R.id.tv_pm25_number);
        mTvFilterFree = (TextView) view.findViewById(R.id.tv_filter_free);
        addView(view);
    }

    public void setPM25Value(String pm25Value) {
        mPm25Numer.setText(pm25Value);
    }

    public void setPM25TextSize(float size) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        mPm25Numer.setTextSize(size);
    }

    public void setTvFilterFree(String percent) {
        // Prefixes the given value with the filter_free string, so "80%" becomes "<label>: 80%".
        String filterFree = String.format("%s: %s", getResources().getString(R.string.filter_free), percent);
        mTvFilterFree.setText(filterFree);
    }
}

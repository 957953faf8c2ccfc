/*
 * Inflates a layout holding an image and a line of text into itself and lets callers set both when
 * a list is empty.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Empty-state view of a list: a picture and a line of text.
 */
public class LoadingView extends FrameLayout {
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's root is added under this view, so the findViewById
        // calls below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    /**
     * The empty text and image can each be changed at any time after construction.
     */
    public void setEmptyText(String text) {
        mTvEmpty.setText(text);
    }

    public void setEmptyImageResource(int resId) {
        mIvEmpty.setImageResource(resId);
    }
}

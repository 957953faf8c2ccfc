/*
 * Draws an on/off switch as a rounded track with a white knob, both coloured and placed from one
 * boolean. A click toggles the state in performClick and redraws. setOpened changes the state
 * without reaching click listeners.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import suport.tools.DensityUtil;

/**
 * On/off switch. A click flips the state first, so the click listener already reads the new state
 * from isOpened().
 */
public class SwitchView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mOpened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 48 by 28 dp. resolveSize lets an exact parent size, or a smaller at-most
        // size, win.
        setMeasuredDimension(resolveSize(DensityUtil.dipToPx(getContext(), 48), widthMeasureSpec),
                resolveSize(DensityUtil.dipToPx(getContext(), 28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives fully round track ends and is also the knob's centre offset. A 28
        // px tall view gets a 14 px corner radius and an 11.2 px knob.
        float radius = getHeight() / 2f;
        mTrack.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(ContextCompat.getColor(getContext(), mOpened ? R.color.color_4d98f2 : R.color.color_999999));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the right edge when on, and from the left edge
        // when off.
        canvas.drawCircle(mOpened ? getWidth() - radius : radius, radius, radius * 0.8f, mPaint);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, which notifies the click listener, so the
        // listener reads the new value.
        mOpened = !mOpened;
        invalidate();
        return super.performClick();
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }
}

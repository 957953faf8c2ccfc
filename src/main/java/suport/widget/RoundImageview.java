/*
 * Shows the image clipped to a circle. The clip path is rebuilt whenever the view size changes and
 * applied around the normal image drawing.
 */
package suport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image inside a circle.
 */
public class RoundImageview extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public RoundImageview(Context context) {
        this(context, null);
    }

    public RoundImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The circle is centred in the view with radius half the shorter side. A 100 by 60 view
        // gets radius 30 at (50, 30).
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip limited to this draw call.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

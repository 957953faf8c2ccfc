/*
 * Tints an ImageView's current drawable, or clears its tint. Both methods first take a new
 * drawable from its constant state when there is one, so the change lands on a copy rather than on
 * state shared with other drawables from the same resource. They then set the result back on the
 * view, which must already hold a drawable.
 */
package suport.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtils {

    /**
     * color is a color resource id resolved through ContextCompat.
     */
    public static void setImageTint(Context context, ImageView imageView, int color) {
        Drawable iconDrawable = imageView.getDrawable();
        //noinspection deprecation
        iconDrawable = iconDrawable.getConstantState() == null? iconDrawable :
                iconDrawable.getConstantState().newDrawable();
        iconDrawable = DrawableCompat.wrap(iconDrawable).mutate();
        DrawableCompat.setTint(iconDrawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(iconDrawable);
    }
    
    public static void setImageUnTint(ImageView imageView) {
        Drawable iconDrawable = imageView.getDrawable();
        //noinspection deprecation
        iconDrawable = iconDrawable.getConstantState() == null? iconDrawable :
                iconDrawable.getConstantState().newDrawable();
        iconDrawable = DrawableCompat.unwrap(iconDrawable);
        DrawableCompat.setTintList(iconDrawable, null);
        imageView.setImageDrawable(iconDrawable);
    }
}

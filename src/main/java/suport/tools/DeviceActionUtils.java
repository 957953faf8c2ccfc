/*
 * Puts a device control, an icon plus its label, into one of three looks: disabled with grey text,
 * enabled with an untinted icon and black text, or enabled with icon and text in a given color.
 * Each method sets the icon's drawable level first.
 */
package suport.tools;

import galbetia.lingwei.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceActionUtils {

    public static void disable(Context context, ImageView imageView, int level, TextView textView) {
        imageView.setEnabled(false);
        imageView.setImageLevel(level);
        TintUtils.setImageUnTint(imageView);
        textView.setTextColor(context.getResources().getColor(R.color.color_999999));
    }

    public static void normal(Context context, ImageView imageView, int level, TextView textView) {
        imageView.setEnabled(true);
        imageView.setImageLevel(level);
        TintUtils.setImageUnTint(imageView);
        textView.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved for both the tint and the
     * text color.
     */
    public static void control(Context context, ImageView imageView, int level, TextView textView, int color) {
        imageView.setEnabled(true);
        imageView.setImageLevel(level);
        TintUtils.setImageTint(context, imageView, color);
        textView.setTextColor(context.getResources().getColor(color));
    }


}

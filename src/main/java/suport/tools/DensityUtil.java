/*
 * Converts dp values to pixels using the screen density.
 */
package suport.tools;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 1.5 gives 15.0, so 15; and 3dp at 1.5 gives 4.5, so 5.
        return (int) (dipToPxFloat(context, dpValue) + 0.5f);
    }

    public static float dipToPxFloat(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Implements press-back-twice-to-exit: a first press shows a toast and records the time, and a
 * second press within two seconds finishes the activity.
 */
package suport.tools;

import galbetia.lingwei.R;

import androidx.appcompat.app.AppCompatActivity;

public class ActionUtils {

    private static long timeMillsLastPressBack;

    public static void exitApp(AppCompatActivity activity) {
        if (activity != null) {
            long timeMillsCurrent = System.currentTimeMillis();
            if (timeMillsCurrent - timeMillsLastPressBack >= 2 * 1000) {
                //连续点击两次退出
                ToastUtil.showToast(activity, activity.getString(R.string.exit_app));
                timeMillsLastPressBack = timeMillsCurrent;
            } else {
                activity.finish();
            }
        }
    }
}

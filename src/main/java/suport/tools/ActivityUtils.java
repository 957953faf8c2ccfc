/*
 * Keeps a static, synchronized list of activities and refuses duplicates on add. Activities leave
 * the list only through the finish methods, which also finish them if they are still running.
 */
package suport.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 栈
 */
public class ActivityUtils {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /**
     * 移出栈，仍在运行的就关闭
     */
    public static synchronized void finishSingleActivity(Activity activity) {
        sActivities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public static synchronized void finishSingleActivityByClass(Class<?> cls) {
        // Iterates over a copy because finishSingleActivity removes from sActivities, which would
        // otherwise throw ConcurrentModificationException. Matching uses the exact class, so
        // subclasses are left alone.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity.getClass() == cls) {
                finishSingleActivity(activity);
            }
        }
    }
}

/*
 * Reads and writes single typed values in one private SharedPreferences file,
 * "shared_preferences_name", so string, int, long and boolean keys share a single namespace. Each
 * setter writes with commit(), which writes to disk synchronously before returning. Missing keys
 * read as "", 0, 0L or false unless a default is passed. The string methods, the int setter and
 * the boolean methods ignore a null context; the int getter and both long methods need a non-null
 * one.
 */
package suport.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public static void setShareData(Context mContext, String key, String value) {
        if (mContext != null) {
            SharedPreferences settings = mContext.getSharedPreferences("shared_preferences_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static String getShareData(Context mContext, String key) {
        if (mContext == null) {
            return "";
        }
        SharedPreferences sp = mContext.getSharedPreferences("shared_preferences_name",
                Context.MODE_PRIVATE);
        // A null context, a missing key and a null from getString all come back as "", so callers
        // never get null.
        String value = sp.getString(key, "");
        if (value == null) {
            return "";
        }
        return value;
    }


    public static void setIntShareData(Context mContext, String key, int value) {
        if (mContext != null) {
            SharedPreferences preferences = mContext.getSharedPreferences("shared_preferences_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    /**
     * A missing key reads as 0; the context must not be null.
     */
    public static int getIntShareData(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences("shared_preferences_name", Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    public static void setLongShareData(Context mContext, String key, long value) {
        SharedPreferences preferences = mContext.getSharedPreferences("shared_preferences_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Returns 0L when absent; PushIntentService treats any value below 1 as no signed-in user.
     */
    public static long getLongShareData(Context mContext, String key) {
        SharedPreferences preferences = mContext.getSharedPreferences("shared_preferences_name", Context.MODE_PRIVATE);
        return preferences.getLong(key, 0L);
    }

    public static void setBooleanShareData(Context mContext, String key, boolean value) {
        if (mContext != null) {
            // Goes through the application context; every context of the app opens the same named
            // file, so values match those written by the other methods.
            SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences(
                    "shared_preferences_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static boolean getBooleanShareData(Context mContext, String key) {
        if (mContext != null) {
            SharedPreferences prefer = mContext.getApplicationContext().getSharedPreferences(
                    "shared_preferences_name", Context.MODE_PRIVATE);
            return prefer.getBoolean(key, false);
        }

        return false;
    }

    /**
     * With a null context this returns false, not defaultValue.
     */
    public static boolean getBooleanShareData(Context mContext, String key,boolean defaultValue) {
        if (mContext != null) {
            SharedPreferences prefer = mContext.getApplicationContext().getSharedPreferences(
                    "shared_preferences_name", Context.MODE_PRIVATE);
            // defaultValue applies only when the key is missing.
            return prefer.getBoolean(key, defaultValue);
        }

        return false;
    }

}

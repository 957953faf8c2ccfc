// Replacement of Umeng's network library holder of the application context (set by PushAgent.getInstance).
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}

/*
 * Static helpers for the app context and screen metrics, all read from the application context
 * that MainApplication stores, so they work only after that field is set.
 */
package suport.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import suport.config.MainApplication;

/**
 * 自定义 UI 工具
 *
 * 1: 获取全局 mApplicationContext
 * 2: 获取全局屏幕的密度
 * 3: 根据 dp 转换成 px 值，用于绘图需求
 */
public class UiUtils {

    private UiUtils() throws Exception
    {
        //不允许实例化，抛出异常警告
        throw new Exception("????");
    }

    /**
     * 获取Application的context对象
     */
    public static Context getAppContext() {
        return MainApplication.mApplicationContext;
    }

    public static float getDensity(){
        DisplayMetrics displayMetrics = getAppContext().getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public static int dp2px(int dpVal){
        // Adds 0.5 before truncating to round to the nearest pixel: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpVal*getDensity()+0.5f);
    }

    public static String handleNull(String value)
    {
        // null and "" both become "", so the result is never null.
        if (TextUtils.isEmpty(value))
        {
            value = "";
        }
        return value;
    }

    public static int getScreenWidth(){
        DisplayMetrics displayMetrics = getAppContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(){
        DisplayMetrics displayMetrics = getAppContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }




}

/*
 * Converts UTC ISO timestamps to local time text, and formats millisecond timestamps with a
 * caller-given pattern.
 */
package suport.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式转换
 */
public class DateUtil {

    /**
     * UTC 时间（yyyy-MM-dd'T'HH:mm:ss'Z'）转本地时间 yyyy-MM-dd HH:mm:ss；无法解析时原样返回
     */
    public static String UTCToLocalStr(String utcTime) {
        // Null gives an empty string rather than an exception.
        if (utcTime == null) return "";
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The trailing Z is only a literal in the pattern, so the zone must be set explicitly or
        // the time would be read as local; e.g. 00:00:00 UTC shows as 08:00:00 on a UTC+8 device.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utcFormat.parse(utcTime);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            L.e("UTCToLocalStr:" + e.getMessage());
            return utcTime;
        }
    }

    public static String longToString(long time, String pattern) {
        // A new formatter is created on each call, so no SimpleDateFormat is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}

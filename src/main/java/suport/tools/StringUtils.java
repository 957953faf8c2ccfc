/*
 * Checks strings against two formats, mainland mobile numbers and http/https web addresses; both
 * checks return false for null.
 */
package suport.tools;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {
    /**
     * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For example, 13811110001
     * matches and 12811110001 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 中国大陆手机号：11位，1开头
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * http/https 网址
     */
    public static boolean isUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}

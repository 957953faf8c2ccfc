/*
 * Maps a cloud error code to a string resource id through one switch, then turns that id into
 * text. Codes that are not listed give an empty string.
 */
package suport.config;

import android.content.Context;

import galbetia.lingwei.R;

/**
 * 云端错误码转提示文字；未知的错误码返回空字符串，由调用方显示默认提示
 */
public class ErrorCodeUtils {

    /**
     * 后台请求（如设备列表）的错误提示
     */
    public static String getError(Context context, int errorCode) {
        // Returns the same result as getErrorContent.
        return getErrorContent(context, errorCode);
    }

    public static String getErrorContent(Context context, int errorCode) {
        int resId = errorRes(errorCode);
        // An id of 0 means there is no mapping. For example, 3502 gives the error_password_wrong
        // text, and an unlisted code such as 1234 gives "".
        return resId == 0 ? "" : context.getString(resId);
    }

    private static int errorRes(int errorCode) {
        switch (errorCode) {
            // 3015 and 3514 share one message.
            case 3015:
            case 3514:
                return R.string.error_session_invalid;
            case 3501:
                return R.string.error_account_not_exist;
            case 3502:
                return R.string.error_password_wrong;
            case 3503:
                return R.string.error_verify_code_wrong;
            case 3510:
                return R.string.error_phone_registered;
            case 3511:
                return R.string.error_email_registered;
            case 3802:
                return R.string.error_device_not_exist;
            case 3803:
                return R.string.error_device_exist;
            case 3811:
                return R.string.error_device_bound_by_other;
            case 3812:
                return R.string.error_device_not_bound;
            case 3819:
                return R.string.error_not_device_owner;
            default:
                return 0;
        }
    }
}

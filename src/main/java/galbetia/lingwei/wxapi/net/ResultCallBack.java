/*
 * A JSONException thrown from onSuccess is passed to onError with its message.
 */
package galbetia.lingwei.wxapi.net;

import org.json.JSONException;

/**
 * WXHttpClient 请求结果，在主线程回调
 */
public interface ResultCallBack {
    void onSuccess(String response) throws JSONException;

    void onError(String error);
}

/*
 * Sends one GET request per call. Builder collects a path and query parameters, get builds the
 * full URL and creates a client, execute runs the request on a new thread, and deliver posts the
 * outcome to the main looper. The call counts as an error when the status is not 200, when the
 * body has a nonzero errcode or when any exception is thrown. Otherwise the raw body goes to
 * onSuccess.
 */
package galbetia.lingwei.wxapi.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import suport.tools.L;

/**
 * 微信开放平台接口的 GET 请求；服务地址取自设置 wx.api.base（默认 https://api.weixin.qq.com），
 * 请求在子线程执行，结果回到主线程
 */
public class WXHttpClient {
    private static final String TAG = "WXHttpClient";
    private final String mUrl;

    private WXHttpClient(String url) {
        mUrl = url;
    }

    /**
     * Every call starts its own thread; requests are not pooled and cannot be cancelled.
     */
    private void execute(final ResultCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                    // Connecting and reading each time out after 10 s, and the timeout lands in
                    // the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            response = read(connection.getInputStream());
                            // A body that is not a JSON object throws here and becomes an error,
                            // while a missing errcode counts as 0, which is success.
                            JSONObject json = new JSONObject(response);
                            if (json.optInt("errcode", 0) != 0) {
                                // errmsg becomes the error while response still holds the body;
                                // deliver reports only the error.
                                error = json.optString("errmsg");
                            }
                        } else {
                            error = "HTTP " + code;
                        }
                    } finally {
                        // disconnect runs even when reading or parsing fails.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Catches connection, read and JSON failures; the reported text is the
                    // exception's toString.
                    error = e.toString();
                }
                deliver(callBack, response, error);
            }
        }).start();
    }

    private static void deliver(final ResultCallBack callBack, final String response, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // error is checked before response, so a body with a nonzero errcode never reaches
                // onSuccess.
                if (error != null) {
                    L.e(TAG, error);
                    callBack.onError(error);
                    return;
                }
                try {
                    callBack.onSuccess(response);
                } catch (JSONException e) {
                    callBack.onError(e.getMessage());
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        // try-with-resources closes the stream whether reading ends or fails; the bytes are then
        // decoded as UTF-8.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }

    public static class Builder {
        /**
         * url must be set before get is called.
         */
        private String mUrl;
        private final Uri.Builder mParams = new Uri.Builder();

        /**
         * 只取地址的路径部分，拼在 wx.api.base 之后
         */
        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            mParams.appendQueryParameter(key, value);
            return this;
        }

        public void get(ResultCallBack callBack) {
            String base = System.getProperty("wx.api.base", "https://api.weixin.qq.com");
            String query = mParams.build().getEncodedQuery();
            String url = base + Uri.parse(mUrl).getPath() + (query == null ? "" : "?" + query);
            // Only the path is logged, so query parameter values stay out of the log.
            L.i(TAG, "GET " + Uri.parse(mUrl).getPath());
            new WXHttpClient(url).execute(callBack);
        }
    }
}

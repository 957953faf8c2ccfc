// Replacement of QQ connect's Tencent entry point; the QQ app's approval comes back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.connect.QQServiceStandIn;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_APPBAR = 10102;
    private static final String KEY_RESPONSE = "key_response";
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, null);
        mToken.setOpenId(null);
    }

    public void setAccessToken(String token, String expiresIn) {
        mToken.setAccessToken(token, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** The QQ app approves at once; its answer reaches fragment.onActivityResult on the main thread. */
    public void login(final Fragment fragment, String scope, IUiListener listener) {
        // Scope is ignored and approval comes at once with no QQ screen, where QQ connect would
        // open the QQ app for the user to consent.
        final Intent data = new Intent();
        try {
            data.putExtra(KEY_RESPONSE, new JSONObject().put("ret", 0)
                    .put("openid", QQServiceStandIn.openId(mToken.getAppId()))
                    .put("access_token", QQServiceStandIn.issueToken(mToken.getAppId()))
                    .put("expires_in", QQServiceStandIn.EXPIRES_IN).toString());
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) fragment.onActivityResult(REQUEST_LOGIN, Activity.RESULT_OK, data);
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_APPBAR) return false;
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
        return true;
    }
}

// Replacement of QQ connect's UserInfo: the signed-in QQ user's profile from the QQ service stand-in.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /** Answers on the main thread: {ret, nickname, figureurl_qq_2}, or an error for a token QQ did not issue. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String openId = QQServiceStandIn.openIdOf(mToken.getAccessToken());
                if (openId == null || !openId.equals(mToken.getOpenId()) || !mToken.isSessionValid()) {
                    listener.onError(new UiError(100016, "access token check failed", null));
                    return;
                }
                try {
                    // Only nickname and figureurl_qq_2 are filled here; QQ's get_user_info also
                    // returns fields such as gender and figureurl_qq_1.
                    listener.onComplete(new JSONObject().put("ret", 0).put("msg", "")
                            .put("nickname", "QQ用户").put("figureurl_qq_2", ""));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}

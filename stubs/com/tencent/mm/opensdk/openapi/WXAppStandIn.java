// Plain stand-in for the WeChat app: approves sign-in by calling back the app's WXEntryActivity, accepts shares.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

class WXAppStandIn implements IWXAPI {

    private static final String TAG = "WXAppStandIn";
    private static final String EXTRA_TYPE = "wx_standin_resp";
    private final Context mContext;
    private final String mAppId;
    private boolean mRegistered;

    WXAppStandIn(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mRegistered = appId != null && appId.equals(mAppId);
        return mRegistered;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!mRegistered) return false;
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            if (auth.scope == null || auth.scope.isEmpty()) return false;
            // The sign-in is approved at once, where WeChat would first ask the user.
            Intent intent = new Intent().setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TYPE, "auth")
                    .putExtra("wx_standin_err_code", BaseResp.ErrCode.ERR_OK)
                    .putExtra("wx_standin_code", WXWebApiStandIn.issueCode(mAppId, auth.scope))
                    .putExtra("wx_standin_state", auth.state);
            mContext.startActivity(intent);
            return true;
        }
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            boolean ok = share.message != null && share.message.mediaObject != null;
            // No SendMessageToWX.Resp ever comes back to WXEntryActivity here, unlike WeChat,
            // which reports the share's outcome there.
            Log.i(TAG, "share to scene " + share.scene + (ok ? " accepted" : " refused: no media"));
            return ok;
        }
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !"auth".equals(intent.getStringExtra(EXTRA_TYPE))) return false;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra("wx_standin_err_code", BaseResp.ErrCode.ERR_AUTH_DENIED);
        resp.code = intent.getStringExtra("wx_standin_code");
        resp.state = intent.getStringExtra("wx_standin_state");
        handler.onResp(resp);
        return true;
    }
}

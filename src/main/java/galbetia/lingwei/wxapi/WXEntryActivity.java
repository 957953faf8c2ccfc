/*
 * Receives WeChat SDK callbacks. Each incoming intent goes to the SDK, which calls onReq or
 * onResp, and the activity finishes after either. For a login response it posts an
 * EventBus_WX_Login_Result that carries the response on success or a message on failure.
 */
package galbetia.lingwei.wxapi;

import galbetia.lingwei.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import suport.bean.EventBus_WX_Login_Result;
import suport.tools.L;

/**
 * 接收微信的回调；登录结果通过 EventBus 交给 LoginFragment
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent holds nothing for the SDK, and the activity
        // then closes at once.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (!mWXApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest intent rather than the one that created the
        // activity.
        setIntent(intent);
        if (!mWXApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        L.i("WXEntryActivity", "errCode:" + resp.errCode);
        // Only login responses post an event; any other response type just finishes.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // On success the message is null and the response is passed on; on failure the
                // response is null.
                EventBus.getDefault().post(new EventBus_WX_Login_Result(null, resp));
            } else {
                EventBus.getDefault().post(new EventBus_WX_Login_Result(loginFailText(resp.errCode), null));
            }
        }
        finish();
    }

    /**
     * Returns text for cancel and denied only; for any other code the event carries neither a
     * message nor a response.
     */
    private String loginFailText(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return getString(R.string.wx_login_cancel);
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return getString(R.string.wx_login_denied);
            default:
                return null;
        }
    }
}

// Replacement of the WeChat OpenSDK's factory: hands out the WeChat app stand-in and starts the web API stand-in.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * checkSignature is ignored here; the SDK checks WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        WXWebApiStandIn.start();
        return new WXAppStandIn(context.getApplicationContext(), appId);
    }
}

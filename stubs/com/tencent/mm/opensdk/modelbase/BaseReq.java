// Replacement of the WeChat OpenSDK's request base type.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}

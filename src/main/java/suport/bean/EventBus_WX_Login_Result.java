/*
 * Pairs a result string with the WeChat SDK BaseResp it came with, so both travel together as one
 * object and can be replaced through setters.
 */
package suport.bean;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class EventBus_WX_Login_Result {

    private String mResultStr;
    private BaseResp mBaseResp;

    public EventBus_WX_Login_Result(String resultStr, BaseResp baseResp) {
        mResultStr = resultStr;
        mBaseResp = baseResp;
    }

    public String getResultStr() {
        return mResultStr;
    }

    public void setResultStr(String resultStr) {
        mResultStr = resultStr;
    }

    public BaseResp getBaseResp() {
        return mBaseResp;
    }

    public void setBaseResp(BaseResp baseResp) {
        mBaseResp = baseResp;
    }
}

/*
 * Holds the access token and openid; the underscored names match the JSON keys.
 */
package suport.bean;

/**
 * 微信 sns/oauth2/access_token 接口的返回
 */
public class WXTokenBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}

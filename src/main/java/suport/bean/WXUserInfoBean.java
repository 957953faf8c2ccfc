/*
 * Holds the nickname and head image URL from the response, plus an access_token the caller can
 * attach afterwards.
 */
package suport.bean;

/**
 * 微信 sns/userinfo 接口的返回
 */
public class WXUserInfoBean {
    private String nickname;
    private String headimgurl;
    private String access_token;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    /**
     * access_token has a setter but no getter in this class.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

/*
 * Holds the nickname and the figureurl_qq_2 image address; the field names match the response
 * keys.
 */
package suport.bean;

/**
 * QQ 用户信息接口的返回
 */
public class QQUserInfoBean {
    private String nickname;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}

// Part of the replacement of the maker's cloud SDK (stand-in): accounts, sessions and profiles.
package galbetia.matrix.app;

import java.util.Map;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.cloud.Cloud;
import galbetia.matrix.model.User;

public class AccountManager {

    AccountManager() {
    }

    public boolean isLogin() {
        return Cloud.isLogin();
    }

    public void logout() {
        Cloud.logout();
    }

    public void login(String account, String pwd, MatrixCallback<User> cb) {
        Cloud.call(cb, c -> c.login(account, pwd));
    }

    public void loginWithOpenId(String provider, String openId, String accessToken, MatrixCallback<User> cb) {
        Cloud.call(cb, c -> c.loginWithOpenId(provider, openId));
    }

    public void register(String phone, String email, String pwd, String verifyCode, String name, MatrixCallback<User> cb) {
        Cloud.call(cb, c -> c.register(phone, email, pwd, verifyCode, name));
    }

    /** The code goes to the log (tag MatrixCloud), standing in for the SMS or e-mail. */
    public void requireVerifyCode(String account, int template, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.requireVerifyCode(account));
    }

    public void resetPassword(String account, String newPwd, String verifyCode, MatrixCallback<User> cb) {
        Cloud.call(cb, c -> c.resetPassword(account, newPwd, verifyCode));
    }

    public void changePassword(String oldPwd, String newPwd, MatrixCallback<User> cb) {
        Cloud.call(cb, c -> c.changePassword(oldPwd, newPwd));
    }

    public void associatePhone(String phone, String pwd, String nickName, String verifyCode, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.associatePhone(phone, pwd, nickName, verifyCode));
    }

    public void getUserProfile(MatrixCallback<Map<String, Object>> cb) {
        Cloud.call(cb, Cloud::getUserProfile);
    }

    public void setUserProfile(Map<String, Object> profile, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.setUserProfile(profile));
    }

    public void uploadAvatar(byte[] jpeg, final MatrixCallback<Integer> progress, final MatrixCallback<String> done) {
        Cloud.call(new MatrixCallback<String>() {
            @Override
            public void success(String url) {
                progress.success(100);
                done.success(url);
            }

            @Override
            public void error(MatrixError e) {
                progress.error(e);
                done.error(e);
            }
        }, c -> c.uploadAvatar(jpeg));
    }
}

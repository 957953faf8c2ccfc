/*
 * Runs the account login screen, with three sign-in routes: account and password, a WeChat
 * authorization, and a QQ authorization. Each route wraps a callback API (the account manager, the
 * WeChat HTTP client, the Tencent SDK) in an RxJava Single or Completable that starts on a new
 * thread and delivers on the main thread. A successful login stores the user in shared preferences
 * through storeUserInfo. The user then goes to MainActivity, or to phone binding when the returned
 * phone is not a mobile number. A third-party login whose user has no nickname or avatar also
 * fetches that profile from QQ or WeChat and uploads it. The WeChat result arrives as an EventBus
 * event, so registration must span the view's lifetime; the QQ result arrives through
 * onActivityResult.
 */
package galbetia.lingwei.fragment.accout;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.MainActivity;
import galbetia.lingwei.widget.LoadingProgressDialog;
import galbetia.lingwei.wxapi.net.ResultCallBack;
import galbetia.lingwei.wxapi.net.WXHttpClient;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.app.AccountStorage;
import galbetia.matrix.model.User;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import suport.bean.EventBus_WX_Login_Result;
import suport.bean.QQUserInfoBean;
import suport.bean.WXTokenBean;
import suport.bean.WXUserInfoBean;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.commonUI.WebViewFragment;
import suport.config.ErrorCodeUtils;
import suport.helper.PushHelper;
import suport.tools.DialogUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.StringUtils;
import suport.tools.ToastUtil;
import suport.widget.HaveStateButton;

public class LoginFragment extends BaseFragment {

    public static final String TAG = "LoginFragment";
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.tv_forgetpsw)
    TextView mTvForgetpsw;
    @BindView(R.id.bt_login)
    HaveStateButton mBtLogin;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.cb_is_agree)
    CheckBox mCheckBox;
    @BindView(R.id.iv_revealpassword)
    ImageView mIvRevealpassword;

    /**
     * Host activity, cast once in configFragmentView and used by every login path for its
     * mAccountManager, toasts, fragment swaps and finish(); it stays null until configFragmentView
     * has run.
     */
    private BaseActivity currentActivity;
    /**
     * Tencent SDK handle created in configFragmentView; it keeps the QQ token and openid that
     * loginListener sets, so getUserInfo can be called later.
     */
    private Tencent mTencent;
    /**
     * Created lazily by showProgressDialog and reused; onDestroyView dismisses it and drops the
     * reference so it cannot outlive the view.
     */
    private LoadingProgressDialog mProgressDialog;
    /**
     * WeChat API handle registered in configFragmentView; weixinLogin needs it to send the auth
     * request and isWeixinAvilible needs it to check installation.
     */
    private IWXAPI mWXApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration must happen before any WeChat auth request, or onEventBusWXLogin never
        // receives the result; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        // The consent check runs on every view creation but shows the dialog only while the
        // "userAgree" flag is unset.
        shouAgreeDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Dismissing first keeps the dialog from leaking its window once the view is gone.
        hideProgressDialog();
        mProgressDialog = null;
        // Pairs with the register call in onCreateView; without it a later WeChat result would
        // reach a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public String getFragmentTitle() {
        return "";
    }

    @Override
    protected void configFragmentView(View view) {
        // Both SDK handles are built from the application context so they do not hold a reference
        // to the activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        mWXApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WX_APP_ID", true);
        mWXApi.registerApp("YOUR_WX_APP_ID");

        // The cast requires the host to extend BaseActivity; the toolbar is hidden so the login
        // layout fills the screen.
        currentActivity = (BaseActivity) getActivity();
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.TOOLBAR, View.GONE);

        // One watcher instance serves both fields, because each change must re-check account,
        // password and the agreement box together.
        LoginTextWatch watch = new LoginTextWatch();
        mEtAccount.addTextChangedListener(watch);
        mEtPsw.addTextChangedListener(watch);

        // Toggling the agreement box changes the button state directly from isChecked alone,
        // without looking at the fields; the watcher re-checks all three on the next text change.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBtLogin.setActiveState(true);
                } else {
                    mBtLogin.setActiveState(false);
                }
            }
        });

        // The button click always goes to login(), which repeats the field and format checks and
        // does not rely on the active state.
        mBtLogin.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View view) {
                login();
            }
        });

        // A stored user id of zero or less means no one was logged in, so there is no push alias
        // to remove.
        long userId = AccountStorage.restoreUserId();
        if (userId <= 0) return;
        // Removes the push alias tied to the last user id so this device stops getting that user's
        // targeted pushes; the callback result is only logged.
        PushAgent.getInstance(getActivity()).deleteAlias("" + userId, "galbetia", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                L.i("delete alias:" + b + ",message:" + s);
            }
        });
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_login;
    }

    @OnClick({R.id.tv_goto_register, R.id.iv_qq, R.id.iv_weixin, R.id.tv_forgetpsw, R.id.iv_revealpassword,
            R.id.tv_user_protocol, R.id.tv_user_sec})
    public void onViewClicked(View view) {
        // Dispatches every Butter Knife click bound here by view id; the login button is not in
        // this list because it has its own HaveStateButton listener.
        switch (view.getId()) {
            case R.id.tv_goto_register:
                gotoRegister();
                break;
            case R.id.iv_qq:
                qqLogin();
                break;
            case R.id.iv_weixin:
                weixinLogin();
                break;
            case R.id.tv_forgetpsw:
                forgetPsw();
                break;
            case R.id.iv_revealpassword:
                revealPassword();
                break;
            case R.id.tv_user_protocol:
                scanUserProtocol();
                break;
            case R.id.tv_user_sec:
                scanUserSec();
                break;
        }
    }

    /**
     * 显示是否同意用户协议
     */
    private void shouAgreeDialog() {
        // A stored "userAgree" of true skips the dialog; the default is false, so a fresh install
        // always sees it.
        boolean isAgree = SPUtils.getBooleanShareData(getActivity(), "userAgree", false);
        if (isAgree) return;
        DialogUtils.showAgreeDialog((AccountActivity) getActivity(), new DialogUtils.OnDialogClick() {
            @Override
            public void onConfirm(Dialog dialog) {
                SPUtils.setBooleanShareData(getActivity(), "userAgree", true);
                dialog.dismiss();
                // Push and crash reporting are set up only after the user agrees, and the flag is
                // saved first so a later launch skips the dialog.
                PushHelper.init(getActivity());
                CrashReport.initCrashReport(getActivity(), "YOUR_BUGLY_APP_ID", false);
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Refusing the agreement ends the activity and then the whole process, so no
                // screen of the app stays usable without consent.
                dialog.dismiss();
                getActivity().finish();
                System.exit(0);
            }
        });
    }

    /**
     * 显示登录dialog
     */
    private void showProgressDialog() {
        // The dialog is built once against currentActivity and reused for every later login
        // attempt.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingProgressDialog.createDialog(currentActivity);
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * 取消显示登录dialog
     */
    private void hideProgressDialog() {
        // Checks isShowing so that a call when nothing is shown, such as from onDestroyView, does
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 查看用户协议
     */
    private void scanUserProtocol() {
        // Opens a bundled HTML page in a WebViewFragment; the "h5_title" and "h5_url" keys are the
        // arguments that fragment reads.
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("h5_title", getString(R.string.user_protocol));
        bundle.putString("h5_url", "file:///android_asset/user_protocol.html");
        webViewFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, webViewFragment, "WebViewFragment", true, false);
    }

    /**
     * 查看 user_sec 页面
     */
    private void scanUserSec() {
        // Same flow as scanUserProtocol, with the other asset page and title.
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("h5_title", getString(R.string.user_sec));
        bundle.putString("h5_url", "file:///android_asset/user_sec.html");
        webViewFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, webViewFragment, "WebViewFragment", true, false);
    }

    /**
     * 跳转注册页面
     */
    private void gotoRegister() {
        // Leaves without navigating when the host activity cannot be used, so no fragment
        // transaction runs on a detached fragment.
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, RegisterFragment.class, "RegisterFragment", true, true);
    }

    /**
     * 微信登录
     */
    private void weixinLogin() {
        // With WeChat missing or too old, only a toast is shown; otherwise the answer comes back
        // later as an EventBus_WX_Login_Result handled by onEventBusWXLogin.
        if (isWeixinAvilible()) {
            SendAuth.Req req = new SendAuth.Req();
            // The "snsapi_userinfo" scope is what later lets setUserProfileForWX read the user's
            // nickname and avatar with the returned access token.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_lingwei";
            mWXApi.sendReq(req);
        } else {
            ToastUtil.showToast(currentActivity, "微信未安装或版本过低");
        }
    }

    private void getUserProfile() {
        // Turns the account manager's callback into a Single so the request runs on a new thread
        // and the result is handled on the main thread; the result is only logged.
        Single<Map<String, Object>> single = Single.create(new SingleOnSubscribe<Map<String, Object>>() {
            @Override
            public void subscribe(final SingleEmitter<Map<String, Object>> emitter) throws Exception {
                currentActivity.mAccountManager.getUserProfile(new MatrixCallback<Map<String, Object>>() {
                    @Override
                    public void success(Map<String, Object> objectMap) {
                        emitter.onSuccess(objectMap);
                    }

                    @Override
                    public void error(MatrixError error) {
                        emitter.onError(error);
                    }
                });
            }
        });
        single.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, Object>>() {
                               @Override
                               public void accept(Map<String, Object> objectMap) throws Exception {
                                   L.i("用户数据获取成功" + objectMap.toString());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   L.e("获取用户数据失败");
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    /**
     * 启动绑定手机页面
     */
    private void startMobileBind() {
        // Guarded like the other navigation helpers; used when a logged-in user's phone is not a
        // mobile number.
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, MobileBindFragment.class, "MobileBindFragment", true, true);
    }

    /**
     * 判断用户是否缺少资料（昵称和头像都没有）
     */
    private boolean noneUserProfile(User user) {
        // True when the profile map is missing, or when it has neither "nick_name" nor "_avatar".
        // For example, a map holding only "_avatar" gives false, and an empty map gives true.
        if (user.userProfile == null) {
            return true;
        } else if (user.userProfile.get("nick_name") != null || user.userProfile.get("_avatar") != null) {
            return false;
        }
        return true;
    }

    /**
     * 监听微信登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWXLogin(EventBus_WX_Login_Result wxLoginResult) {
        // Only a SendAuth.Resp carries the authorization code; any other or missing response falls
        // to the failure toast.
        if (wxLoginResult != null && wxLoginResult.getBaseResp() != null && wxLoginResult.getBaseResp() instanceof SendAuth.Resp) {
            SendAuth.Resp baseResp = (SendAuth.Resp) wxLoginResult.getBaseResp();
            String code = baseResp.code;
            getWXUserInfo(code);
        } else {
            // Shows the event's own result text when there is one, else the generic WeChat failure
            // string.
            String message = wxLoginResult != null && wxLoginResult.getResultStr() != null ? wxLoginResult.getResultStr()
                    : getString(R.string.weixin_login_failure);
            ToastUtil.showToast(currentActivity, message);
        }
    }

    /**
     * Three steps: exchange the authorization code for an access token and openid over HTTP, log
     * into the account backend with them, then store the user and choose the next screen.
     */
    private void getWXUserInfo(String code) {
        Single<WXTokenBean> single = Single.create(new SingleOnSubscribe<WXTokenBean>() {
            @Override
            public void subscribe(final SingleEmitter<WXTokenBean> emitter) throws Exception {
                new WXHttpClient.Builder()
                        .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                        .addParam("appid", "YOUR_WX_APP_ID")
                        .addParam("secret", "YOUR_WX_APP_SECRET")
                        .addParam("code", code)
                        .addParam("grant_type", "authorization_code")
                        .get(new ResultCallBack() {
                            @Override
                            public void onSuccess(String response) throws JSONException {
                                // Gson maps the token response onto WXTokenBean; getOpenid and
                                // getAccess_token from it feed the backend login below.
                                WXTokenBean wxTokenBean = new Gson().fromJson(response, WXTokenBean.class);
                                emitter.onSuccess(wxTokenBean);
                            }

                            @Override
                            public void onError(String error) {
                                // The HTTP error text is dropped, so the subscriber only sees a
                                // plain Exception and shows the generic failure toast.
                                emitter.onError(new Exception());
                            }
                        });
            }
        });
        single.subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress dialog appears as soon as the chain is subscribed;
                        // doFinally below hides it on both success and error.
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<WXTokenBean, SingleSource<User>>() {
                    @Override
                    public SingleSource<User> apply(final WXTokenBean wxTokenBean) throws Exception {
                        return Single.create(new SingleOnSubscribe<User>() {
                            @Override
                            public void subscribe(final SingleEmitter<User> emitter) throws Exception {
                                // The backend account is keyed by the "weixin" provider plus the
                                // openid, with the access token given as proof.
                                currentActivity.mAccountManager.loginWithOpenId("weixin", wxTokenBean.getOpenid(), wxTokenBean.getAccess_token(), new MatrixCallback<User>() {
                                    @Override
                                    public void success(User user) {
                                        // The user is emitted first so the UI can move on; filling
                                        // in a missing profile runs as a separate chain that does
                                        // not hold up this one.
                                        emitter.onSuccess(user);
                                        if (noneUserProfile(user)) {
                                            setUserProfileForWX(user, wxTokenBean);
                                        }
                                    }

                                    @Override
                                    public void error(MatrixError error) {
                                        // Checks isDisposed so an error after the chain was
                                        // cancelled is not delivered to a dead subscriber.
                                        if (!emitter.isDisposed())
                                            emitter.onError(error);
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on either outcome, so a failed login does not leave the dialog
                        // spinning.
                        hideProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                               @Override
                               public void accept(User user) throws Exception {
                                   // Stops when the activity is gone, since storing and navigating
                                   // both need currentActivity.
                                   if (!FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) return;
                                   if (user != null && FragmentUtil.judgeGetActivityCanUse(LoginFragment.this))
                                       storeUserInfo(user);
                                   // A valid mobile number means the account is complete: go to
                                   // MainActivity. Otherwise the user goes to the phone binding
                                   // screen.
                                   if (StringUtils.isMobileNO(user.phone)) {
                                       Toast.makeText(currentActivity, R.string.login_success, Toast.LENGTH_SHORT).show();
                                       startActivity(new Intent(currentActivity, MainActivity.class));
                                       // When the profile is missing, the activity stays open,
                                       // because setUserProfileForWX finishes it once the upload
                                       // settles.
                                       if (!noneUserProfile(user))
                                           currentActivity.finish();
                                   } else {
                                       startMobileBind();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.i("WXLogin", throwable.toString());
                                ToastUtil.showToast(currentActivity, getString(R.string.login_failure));
                            }
                        });
    }

    /**
     * Reads the WeChat nickname and avatar with the login's token, caches them in preferences,
     * uploads them as the backend profile, then closes the activity when the user's phone is a
     * valid mobile number.
     */
    private void setUserProfileForWX(final User user, final WXTokenBean wxTokenBean) {
        Single<WXUserInfoBean> single = Single.create(new SingleOnSubscribe<WXUserInfoBean>() {
            @Override
            public void subscribe(final SingleEmitter<WXUserInfoBean> emitter) throws Exception {
                new WXHttpClient.Builder()
                        .url("https://api.weixin.qq.com/sns/userinfo")
                        .addParam("access_token", wxTokenBean.getAccess_token())
                        .addParam("openid", wxTokenBean.getOpenid())
                        .get(new ResultCallBack() {
                            @Override
                            public void onSuccess(String response) throws JSONException {
                                WXUserInfoBean wxUserInfoBean = new Gson().fromJson(response, WXUserInfoBean.class);
                                // The token is copied onto the user-info bean, since the userinfo
                                // response body does not carry it.
                                wxUserInfoBean.setAccess_token(wxTokenBean.getAccess_token());
                                emitter.onSuccess(wxUserInfoBean);
                            }

                            @Override
                            public void onError(String error) {
                                emitter.onError(new Exception());
                            }
                        });
            }
        });
        single.flatMapCompletable(new Function<WXUserInfoBean, CompletableSource>() {
            @Override
            public CompletableSource apply(final WXUserInfoBean wxUserInfoBean) throws Exception {
                // Caches nickname and avatar locally before the upload, so the cached values are
                // written even if setUserProfile fails.
                if (wxUserInfoBean != null && FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) {
                    SPUtils.setShareData(currentActivity, "nickname", wxUserInfoBean.getNickname());
                    SPUtils.setShareData(currentActivity, "_avatar", wxUserInfoBean.getHeadimgurl());
                }
                return Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter emitter) throws Exception {
                        // With an unusable activity it returns without calling the emitter, so the
                        // Completable never ends and neither subscriber callback runs.
                        if (!FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) return;
                        // Builds the profile with the same "_avatar" and "nick_name" keys that
                        // noneUserProfile and storeUserInfo read.
                        HashMap<String, Object> userProfile = new HashMap<>();
                        userProfile.put("_avatar", wxUserInfoBean.getHeadimgurl());
                        userProfile.put("nick_name", wxUserInfoBean.getNickname());
                        currentActivity.mAccountManager.setUserProfile(userProfile, new MatrixCallback<Void>() {
                            @Override
                            public void success(Void aVoid) {
                                emitter.onComplete();
                            }

                            @Override
                            public void error(MatrixError error) {
                                if (!emitter.isDisposed())
                                    emitter.onError(error);
                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                               @Override
                               public void run() throws Exception {
                                   L.i("上传weixin信息成功");
                                   // Both outcomes finish the activity when the phone is a mobile
                                   // number, which completes the close that getWXUserInfo skipped
                                   // for a user without a profile.
                                   if (StringUtils.isMobileNO(user.phone) && !currentActivity.isFinishing())
                                       currentActivity.finish();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                L.e("上传weixin信息失败");
                                if (StringUtils.isMobileNO(user.phone) && !currentActivity.isFinishing())
                                    currentActivity.finish();
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * 检测QQ客户端三方登录操作
     */
    IUiListener loginListener = new BaseUiListener() {
        // QQ login success: saves the token and openid on mTencent, logs into the backend with the
        // "qq" provider, then stores the user and chooses the next screen as the WeChat path does.
        @Override
        protected void doComplete(JSONObject values) {
            try {
                // A missing "access_token", "expires_in" or "openid" key throws JSONException,
                // which is only printed, so the user gets no message.
                final String token = values.getString("access_token");
                String expires = values.getString("expires_in");
                final String openId = values.getString("openid");
                // The token and openid must be set on mTencent before mTencent.getQQToken() is
                // read below for the user-info request.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                Single<User> single = Single.create(new SingleOnSubscribe<User>() {
                    @Override
                    public void subscribe(final SingleEmitter<User> emitter) throws Exception {
                        currentActivity.mAccountManager.loginWithOpenId("qq", openId, token, new MatrixCallback<User>() {
                            @Override
                            public void success(User user) {
                                emitter.onSuccess(user);
                            }

                            @Override
                            public void error(MatrixError error) {
                                if (!emitter.isDisposed())
                                    emitter.onError(error);
                            }
                        });
                    }
                });
                single.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<User>() {
                                       @Override
                                       public void accept(User user) throws Exception {
                                           if (!FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) return;
                                           if (user != null && FragmentUtil.judgeGetActivityCanUse(LoginFragment.this))
                                               storeUserInfo(user);
                                           // A user without nickname or avatar starts a QQ
                                           // user-info request, whose result is handled by
                                           // getUserInfoListener.
                                           if (noneUserProfile(user)) {
                                               UserInfo info = new UserInfo(getActivity().getApplicationContext(), mTencent.getQQToken());
                                               info.getUserInfo(getUserInfoListener);
                                           }
                                           // Unlike the WeChat path, user is null-checked here,
                                           // and a null user goes to phone binding.
                                           if (user != null && StringUtils.isMobileNO(user.phone)) {
                                               Toast.makeText(currentActivity, R.string.login_success, Toast.LENGTH_SHORT).show();
                                               startActivity(new Intent(currentActivity, MainActivity.class));
                                               if (!noneUserProfile(user))
                                                   currentActivity.finish();
                                           } else {
                                               startMobileBind();
                                           }
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Any backend login failure shows only the generic login
                                        // failure text.
                                        ToastUtil.showToast(currentActivity, getString(R.string.login_failure));
                                    }
                                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 基类自定义的QQ三方登录监听器
     */
    private class BaseUiListener implements IUiListener {
        /**
         * Shared base for QQ listeners: it drops null or empty JSON responses and passes the rest
         * to doComplete; errors and cancels do nothing, so a cancelled QQ login shows no message.
         */
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            // The cast assumes the SDK always delivers a JSONObject on completion; any other type
            // would throw ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Receives QQ user info, caches nickname and avatar, uploads them as the backend profile, then
     * closes the activity when the stored phone is a mobile number.
     */
    IUiListener getUserInfoListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            // The JSON is re-parsed into QQUserInfoBean through its string form; getFigureurl_qq_2
            // supplies the avatar URL.
            final QQUserInfoBean qqUserInfoBean = new Gson().fromJson(values.toString(), QQUserInfoBean.class);
            if (qqUserInfoBean != null && FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) {
                SPUtils.setShareData(currentActivity, "nickname", qqUserInfoBean.getNickname());
                SPUtils.setShareData(currentActivity, "_avatar", qqUserInfoBean.getFigureurl_qq_2());
            }
            Completable completable = Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(final CompletableEmitter emitter) throws Exception {
                    // As in the WeChat upload, an unusable activity leaves the Completable without
                    // any terminal event.
                    if (!FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) return;
                    HashMap<String, Object> userProfile = new HashMap<>();
                    userProfile.put("_avatar", qqUserInfoBean.getFigureurl_qq_2());
                    userProfile.put("nick_name", qqUserInfoBean.getNickname());
                    currentActivity.mAccountManager.setUserProfile(userProfile, new MatrixCallback<Void>() {
                        @Override
                        public void success(Void aVoid) {
                            emitter.onComplete();
                        }

                        @Override
                        public void error(MatrixError error) {
                            if (!emitter.isDisposed())
                                emitter.onError(error);
                        }
                    });
                }
            });
            completable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       L.i("上传QQ头像成功");
                                       // The User object is not in scope here, so the phone is
                                       // read back from preferences, where storeUserInfo wrote it
                                       // before this request started.
                                       if (StringUtils.isMobileNO(SPUtils.getShareData(currentActivity, "phone")) && !currentActivity.isFinishing())
                                           currentActivity.finish();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    L.e("上传QQ头像失败");
                                    if (StringUtils.isMobileNO(SPUtils.getShareData(currentActivity, "phone")) && !currentActivity.isFinishing())
                                        currentActivity.finish();
                                    throwable.printStackTrace();
                                }
                            });
        }
    };

    /**
     * 跳转QQ登录接口
     */
    private void qqLogin() {
        // The check scans installed packages by name, so an installed QQ is needed before any SDK
        // call.
        if (isQQClientAvailable(currentActivity)) {
            if (!mTencent.isSessionValid()) {
                mTencent.login(this, "all", loginListener);
            } else {
                // An existing session is logged out first so each tap runs a fresh authorization
                // and loginListener gets a new token.
                mTencent.logout(getActivity().getApplicationContext());
                mTencent.login(this, "all", loginListener);
            }
        } else {
            ToastUtil.showToast(currentActivity, "您未安装QQ，先安装才能登录哦~");
        }
    }

    private void forgetPsw() {
        // Same guard and navigation pattern as gotoRegister, here opening the password recovery
        // screen.
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, FindPasswordFragment.class, "FindPasswordFragment", true, true);
    }

    /**
     * Returns true only when both inputs are non-empty, the account looks like a mobile number or
     * an email, and the agreement box is checked.
     */
    private boolean checkAccountAndPsw(String account, String psw) {
        if ((TextUtils.isEmpty(account)) || (TextUtils.isEmpty(psw))) {
            Toast.makeText(currentActivity, R.string.login_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The first pattern takes 11 digits beginning with 1 followed by 3 to 9, so "13812345678"
        // passes and "12812345678" does not; the second accepts forms like "a.b@c-d.com".
        if (Pattern.matches("^[1][3456789]{1}[0-9]{1}\\d{8}$", account)
                || Pattern.matches("^\\w+([.-]\\w+)*@\\w+([.-]\\w+)*\\.\\w+$", account)) {
            if (mCheckBox.isChecked()) {
                return true;
            } else {
                Toast.makeText(currentActivity, R.string.no_user_agree, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // A format mismatch returns false without a toast of its own; login() then shows the
        // "input correct account" message.
        return false;
    }

    /**
     * Enables the login button only when trimmed account and password are both non-empty and the
     * agreement box is checked; whitespace-only input counts as empty.
     */
    class LoginTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = mEtAccount.getText().toString().trim();
            String psw = mEtPsw.getText().toString().trim();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw) && mCheckBox.isChecked()) {
                mBtLogin.setActiveState(true);
            } else {
                mBtLogin.setActiveState(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void login() {
        // The Butter Knife-bound fields are null once views are unbound, so a late click returns
        // early instead of throwing.
        if (mEtPsw == null || mEtAccount == null) return;
        final String account = mEtAccount.getText().toString().trim();
        final String psw = mEtPsw.getText().toString().trim();
        if (!FragmentUtil.judgeGetActivityCanUse(this)) return;
        if (checkAccountAndPsw(account, psw)) {
            Single<User> single = Single.create(new SingleOnSubscribe<User>() {
                @Override
                public void subscribe(final SingleEmitter<User> emitter) throws Exception {
                    // With no account manager, subscribe returns without emitting, so the Single
                    // stays pending and neither callback runs.
                    if (currentActivity.mAccountManager == null) return;
                    currentActivity.mAccountManager.login(account, psw, new MatrixCallback<User>() {
                        @Override
                        public void success(User user) {
                            emitter.onSuccess(user);
                            L.i("发射数据:" + Thread.currentThread().getName());
                        }

                        @Override
                        public void error(MatrixError error) {
                            emitter.onError(error);
                        }
                    });
                }
            });
            // The backend login is subscribed on a new thread while storing, toasts and navigation
            // run on the main thread, as the two thread-name logs show.
            single.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<User>() {
                                   @Override
                                   public void accept(User user) throws Exception {
                                       L.i("处理数据:" + Thread.currentThread().getName());
                                       if (!FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) return;
                                       Toast.makeText(currentActivity, R.string.login_success, Toast.LENGTH_SHORT).show();
                                       storeUserInfo(user);
                                       startActivity(new Intent(currentActivity, MainActivity.class));
                                       // isFinishing keeps finish() from being called twice on an
                                       // activity that is already closing.
                                       if (!currentActivity.isFinishing())
                                           currentActivity.finish();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    L.e(throwable.getMessage());
                                    if (!FragmentUtil.judgeGetActivityCanUse(LoginFragment.this)) return;
                                    // Only MatrixError carries a code that can be mapped to a
                                    // message; other errors are only logged.
                                    if (throwable instanceof MatrixError) {
                                        int errorCode = ((MatrixError) throwable).getErrorCode();
                                        // An error code with no mapped text falls back to the
                                        // generic login failure string.
                                        String content = ErrorCodeUtils.getErrorContent(currentActivity, errorCode);
                                        if (TextUtils.isEmpty(content)) {
                                            ToastUtil.showToast(currentActivity, getString(R.string.login_fail));
                                        } else {
                                            ToastUtil.showToast(currentActivity, content);
                                        }
                                    }
                                }
                            });
        } else {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Writes id, nickname, email and phone, then lets profile values replace them. For example,
     * nickName "a" with profile nick_name "b" leaves "b" stored under "nickname".
     */
    private void storeUserInfo(User user) {
        if (user != null && FragmentUtil.judgeGetActivityCanUse(this)) {
            SPUtils.setLongShareData(currentActivity, "user_id", user.userId);
            SPUtils.setShareData(currentActivity, "nickname", user.nickName);
            SPUtils.setShareData(currentActivity, "email", user.email);
            SPUtils.setShareData(currentActivity, "phone", user.phone);
            if (user.userProfile != null && user.userProfile.get("nick_name") != null)
                SPUtils.setShareData(currentActivity, "nickname", (String) user.userProfile.get("nick_name"));
            if (user.userProfile != null && user.userProfile.get("_avatar") != null)
                SPUtils.setShareData(currentActivity, "_avatar", (String) user.userProfile.get("_avatar"));
        }
    }

    /**
     * The image's activated state records visibility: activated shows the password as plain text,
     * inactive masks it.
     */
    private void revealPassword() {
        mIvRevealpassword.setActivated(!mIvRevealpassword.isActivated());
        mEtPsw.setTransformationMethod(
                mIvRevealpassword.isActivated() ? HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // any existing text.
        if (!mEtPsw.getText().toString().isEmpty()) {
            mEtPsw.setSelection(mEtPsw.getText().toString().length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result, then forwards only the QQ SDK codes to Tencent, which calls
        // loginListener with the outcome.
        Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ SDK login / app bar request codes
        if (requestCode == 11101 ||
                requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断是否安装微信
     */
    public boolean isWeixinAvilible() {
        // Delegates to the WeChat API registered in configFragmentView, so it may only be called
        // after that setup.
        return mWXApi.isWXAppInstalled();
    }

    /**
     * 检测系统是否安装QQ客户端
     */
    public boolean isQQClientAvailable(Context context) {
        // Lists all installed packages and looks for the QQ package name; a null list or no match
        // gives false.
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}

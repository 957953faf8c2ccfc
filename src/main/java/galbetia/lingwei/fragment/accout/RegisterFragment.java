/*
 * Registration screen that takes a phone number or email address, a verification code and a
 * password, and submits them to the activity's mAccountManager. The three text fields and the
 * agreement checkbox share one rule that turns the register button active or inactive. Tapping the
 * code label checks the account, starts a 60 s countdown on that label and requests a code. The
 * countdown is cancelled and reset if the request fails. Registering validates again, calls
 * register off the main thread, then shows the outcome as a toast on the main thread and leaves
 * the screen when it succeeds.
 */
package galbetia.lingwei.fragment.accout;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.User;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.commonUI.WebViewFragment;
import suport.config.ErrorCodeUtils;
import suport.tools.FragmentUtil;
import suport.widget.HaveStateButton;

/**
 * configFragmentView must run before any click, since the click paths use currentActivity and the
 * watched views that it wires up here.
 */
public class RegisterFragment extends BaseFragment {

    public static final String TAG = "RegisterFragment";
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_auth_code)
    TextView mAuthCode;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.bt_regist)
    HaveStateButton mBtRegist;
    Unbinder unbinder;
    @BindView(R.id.cb_is_agree)
    CheckBox mCheckBox;
    private BaseActivity currentActivity;
    /**
     * Accepts 11 digits: a leading 1, one of 3–9, then nine more digits, so "13812345678" passes
     * and "12812345678" fails on its second digit.
     */
    String phoneRegex = "^[1][3456789]{1}[0-9]{1}\\d{8}$";
    /**
     * Word characters, optionally joined by '.' or '-', then '@', a domain and a final dot suffix,
     * so "a.b@c-d.com" matches but "a@b" does not.
     */
    String mailRegex = "^\\w+([.-]\\w+)*@\\w+([.-]\\w+)*\\.\\w+$";

    @BindView(R.id.iv_revealpassword)
    ImageView mIvRevealpassword;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    /**
     * Replaced on each countDown call and cancelled by the code-request error handler to end the
     * countdown early.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_regist;
    }

    @Override
    protected void configFragmentView(View view) {
        // Cached so toasts, fragment navigation and mAccountManager all go through the hosting
        // BaseActivity.
        currentActivity = (BaseActivity) getActivity();
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.TOOLBAR, View.VISIBLE);
        // One watcher serves all three fields because it re-reads every field on each change
        // instead of using the changed text.
        RegisterTextWatcher registerTextWatcher = new RegisterTextWatcher();
        mEtAccount.addTextChangedListener(registerTextWatcher);
        mEtAuthCode.addTextChangedListener(registerTextWatcher);
        mEtPsw.addTextChangedListener(registerTextWatcher);
        // Ticking the box changes no text, so the watchers never fire, and the same four-part rule
        // has to be checked again here.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String account = mEtAccount.getText().toString().trim();
                String psw = mEtPsw.getText().toString().trim();
                String authCode = mEtAuthCode.getText().toString().trim();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(authCode) && mCheckBox.isChecked()) {
                    mBtRegist.setActiveState(true);
                } else {
                    mBtRegist.setActiveState(false);
                }
            }
        });
        // HaveStateButton sends its clicks through this listener, so registration starts only from
        // here and not through the @OnClick handler.
        mBtRegist.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View button) {
                startRegist();
            }
        });
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.regist);
    }

    @OnClick({R.id.tv_auth_code, R.id.iv_revealpassword, R.id.tv_user_protocol, R.id.tv_user_sec})
    public void onViewClicked(View view) {
        // The binding class routes clicks on all four views into this one method, and the view id
        // picks the action.
        switch (view.getId()) {
            case R.id.tv_auth_code:
                // While the countdown runs, the label is disabled, so this check stops a second
                // code request until onFinish re-enables it.
                if (mAuthCode.isEnabled()) {
                    obtainAuthCode();//获取验证码
                }
                break;
            case R.id.iv_revealpassword:
                revealPassword();//点击眼镜，显示密码
                break;
            case R.id.tv_user_protocol:
                scanUserProtocol();//点击用户协议
                break;
            case R.id.tv_user_sec:
                scanUserSec();//用点安全协议
                break;
        }
    }

    /**
     * 用点安全协议
     */
    private void scanUserSec() {
        // Shows a bundled asset page in a WebViewFragment that replaces the content of
        // fl_app_constrainer, passing the page title and URL as h5_title and h5_url.
        WebViewFragment userSecFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("h5_title", getString(R.string.user_sec));
        bundle.putString("h5_url", "file:///android_asset/user_sec.html");
        userSecFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, userSecFragment, "WebViewFragment", true, false);
    }

    /**
     * 点击用户协议
     */
    private void scanUserProtocol() {
        WebViewFragment userProtocolFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("h5_title", getString(R.string.user_protocol));
        bundle.putString("h5_url", "file:///android_asset/user_protocol.html");
        userProtocolFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, userProtocolFragment, "WebViewFragment", true, false);
    }

    /**
     * Makes the register button active only when account, password and code are all non-blank
     * after trimming and the agreement box is ticked, so blank or whitespace-only input leaves it
     * inactive.
     */
    class RegisterTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = mEtAccount.getText().toString().trim();
            String psw = mEtPsw.getText().toString().trim();
            String authCode = mEtAuthCode.getText().toString().trim();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(authCode) && mCheckBox.isChecked()) {
                mBtRegist.setActiveState(true);
            } else {
                mBtRegist.setActiveState(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Runs for 60 000 ms with a tick every 1 000 ms, disabling the code label on each tick and
        // restoring it when the time is up.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer can outlive the view, and unbind sets mAuthCode to null, so each
                // callback checks it before touching the label.
                if (null != mAuthCode) {
                    // Integer division drops the fraction, so 58 999 ms left shows "重新发送(58s)".
                    mAuthCode.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                    mAuthCode.setTextColor(getResources().getColor(R.color.color_bdbdbd));
                    mAuthCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                // onFinish is also called directly by the code-request error handler, and both
                // routes restore the original text, colour and enabled state.
                if (null != mAuthCode) {
                    mAuthCode.setText(getString(R.string.ask_vercode));
                    mAuthCode.setTextColor(getResources().getColor(R.color.color_d23819));
                    mAuthCode.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * 开始注册
     */
    private void startRegist() {
        // These fields are null once the bindings are cleared, so a late click does nothing.
        if (null != mEtAccount && null != mEtAuthCode && null != mEtPsw) {
            String account = mEtAccount.getText().toString().trim();
            String authCode = mEtAuthCode.getText().toString().trim();
            String psw = mEtPsw.getText().toString().trim();
            // Stops here when FragmentUtil.judgeGetActivityCanUse reports false, before any toast
            // or network call.
            if (!FragmentUtil.judgeGetActivityCanUse(this)) {
                return;
            }
            // Validation shows its own toast for the first problem it finds, so a false result
            // needs no further message here.
            if (checkAuthCodeAndPsw(account,authCode,psw)) {
                //注册
                Completable.create(new CompletableOnSubscribe() {
                    // With subscribeOn(Schedulers.newThread()) this body runs on a new thread, and
                    // observeOn sends the result callbacks to the main thread. If mAccountManager
                    // is null, nothing is emitted.
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        Log.i("register", "1111111111111111");
                        if (currentActivity.mAccountManager != null) {
                            Log.i("register", "22222222222222222");
                            // The account goes in the phone slot if it matches phoneRegex,
                            // otherwise in the email slot, and the other slot gets "". For
                            // example, "13812345678" gives phone "13812345678" and email "". The
                            // raw account is also passed as the fifth argument.
                            currentActivity.mAccountManager.register(Pattern.matches(phoneRegex, account) ? account : "",
                                    Pattern.matches(mailRegex, account) ? account : "", psw, authCode, account, new MatrixCallback<User>() {
                                        @Override
                                        public void success(User user) {
                                            Log.i("register", "3333333333333333");
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void error(MatrixError error) {
                                            Log.i("register", "4444444444444444" + error.getMessage());
                                            emitter.onError(error);
                                        }
                                    });
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // On success it shows a toast and pops back via onBackPressed, which
                        // leaves the registration screen.
                        if (null != currentActivity) {
                            Toast.makeText(currentActivity,R.string.regist_sucess,Toast.LENGTH_SHORT).show();
                            currentActivity.onBackPressed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("register", "6666666666666666");
                        if (null != currentActivity) {
                            // A MatrixError's code is turned into text by ErrorCodeUtils, and any
                            // other throwable gets the generic failure toast.
                            if (throwable instanceof MatrixError) {
                                String errorContent = ErrorCodeUtils.getErrorContent(currentActivity, ((MatrixError) throwable).getErrorCode());
                                Log.i("register", "7777777777777" + errorContent);
                                // If the error code maps to no text, it falls back to the generic
                                // registration-failed message.
                                if (TextUtils.isEmpty(errorContent)) {
                                    Toast.makeText(currentActivity, R.string.regist_fail, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(currentActivity, errorContent, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(currentActivity, R.string.regist_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 判断验证码和密码是非合格
     */
    private boolean checkAuthCodeAndPsw(String account, String authCode, String psw) {
        // Checks run in a fixed order: empty account, empty code, empty password, account format,
        // then agreement. Only the first failing check shows a toast.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(currentActivity, getString(R.string.input_auth_code), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(currentActivity, getString(R.string.please_input_psw), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The account must fully match either the phone or the email pattern, and Pattern.matches
        // tests the whole string.
        if (!Pattern.matches(phoneRegex, account) && !Pattern.matches(mailRegex, account)) {
            Toast.makeText(currentActivity, getString(R.string.input_correct_account), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The button already needs the box ticked to become active, but this check rejects an
        // unticked box on its own.
        if (mCheckBox.isChecked()) {
            return true;
        } else {
            Toast.makeText(currentActivity, R.string.no_user_agree, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 获取手机验证码
     */
    private void obtainAuthCode() {
        // Only the account is read here. The mEtPsw check just confirms the bindings are still in
        // place.
        if (null != mEtPsw && null != mEtAccount) {
            String account = mEtAccount.getText().toString().trim();
            if (checkAccount(account)) {
                // The countdown starts before the request is sent, so the label locks at once, and
                // the error handler below undoes it if the request fails.
                countDown();//开始计时

                Toast.makeText(currentActivity, R.string.auth_code_sending, Toast.LENGTH_SHORT).show();
                // There is no subscribeOn, so requireVerifyCode is called on the thread that
                // subscribes, which is the main thread of this click. Only the result callbacks
                // are moved with observeOn.
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        // If there is no account manager, neither callback fires, so no result
                        // toast appears and the countdown runs its full 60 s.
                        if (currentActivity.mAccountManager != null) {
                            currentActivity.mAccountManager.requireVerifyCode(account, 1, new MatrixCallback<Void>() {
                                @Override
                                public void success(Void aVoid) {
                                    emitter.onComplete();
                                }

                                @Override
                                public void error(MatrixError error) {
                                    emitter.onError(error);
                                }
                            });
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != currentActivity) {
                            Toast.makeText(currentActivity, R.string.auth_code_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != currentActivity) {
                            Toast.makeText(currentActivity, R.string.auth_code_fail, Toast.LENGTH_SHORT).show();
                        }
                        // Cancelling stops further ticks, and calling onFinish directly re-enables
                        // the label at once so the user can ask again.
                        mCountDownTimer.cancel();
                        mCountDownTimer.onFinish();
                    }
                });
            }
        }
    }

    /**
     * 判断帐户
     */
    private boolean checkAccount(String account) {
        // Same account rules as checkAuthCodeAndPsw, without the code, password and agreement
        // checks.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!Pattern.matches(phoneRegex, account) && !Pattern.matches(mailRegex, account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 显示密码
     */
    private void revealPassword() {
        // The icon's activated state records whether the password is shown. Each tap flips it, and
        // the next line follows the new state.
        mIvRevealpassword.setActivated(!mIvRevealpassword.isActivated());
        // Activated shows plain text through HideReturnsTransformationMethod, otherwise the field
        // masks it with PasswordTransformationMethod.
        mEtPsw.setTransformationMethod(mIvRevealpassword.isActivated() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end of the text after the display changes, and is skipped
        // when the field is empty.
        if (!mEtPsw.getText().toString().isEmpty()) {
            mEtPsw.setSelection(mEtPsw.getText().toString().length());
        }
    }

}

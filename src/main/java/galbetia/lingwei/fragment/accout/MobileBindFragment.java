/*
 * Lets a user bind a phone number to their account using three text fields, a code-request link
 * and a bind button. One shared text watcher makes the bind button active only when all three
 * fields are non-empty, and confirmBind still validates again before it calls the account manager.
 * Requesting a verification code starts a 60-second countdown that disables the link, and a failed
 * request ends the countdown at once. Both server calls are wrapped in RxJava Completables that
 * the manager's callback completes or fails, and their results appear as toasts on the main
 * thread. A successful bind stores the number and opens the main screen.
 */
package galbetia.lingwei.fragment.accout;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.MainActivity;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import suport.config.ErrorCodeUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;
import suport.widget.HaveStateButton;

/**
 * Views are injected by the generated binding class, so they are null before binding and again
 * after unbind; confirmBind, obtainAuthCode and the timer callbacks check for that.
 */
public class MobileBindFragment extends BaseFragment {
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_auth_code)
    TextView mAuthCode;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.btn_bind)
    HaveStateButton mBtnBind;
    @BindView(R.id.iv_revealpassword)
    ImageView mIvRevealpassword;

    /**
     * Set in configFragmentView and used as the context for toasts, preferences and the account
     * manager; the other methods assume it is already set.
     */
    private BaseActivity currentActivity;

    /**
     * Eleven digits: a leading 1, then one of 3 to 9, then nine more digits.
     * "13812345678" matches, but "12812345678" and "1381234567" do not.
     */
    String phoneRegex = "^[1][3456789]{1}[0-9]{1}\\d{8}$";
    /**
     * Holds only the most recent timer made by countDown; onDestroy and the code request's error
     * path cancel it.
     */
    private CountDownTimer mCountDownTimer;
    public static final String TAG = "MobileBindFragment";

    @Override
    protected void configFragmentView(View view) {
        // The cast assumes the host is a BaseActivity; any other host throws a ClassCastException
        // here.
        currentActivity = (BaseActivity) getActivity();
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.TOOLBAR, View.VISIBLE);
        // One watcher instance serves all three fields, because it reads every field on each
        // change instead of only the edited text.
        MobileBindTextWatcher watcher = new MobileBindTextWatcher();
        mEtAccount.addTextChangedListener(watcher);
        mEtAuthCode.addTextChangedListener(watcher);
        mEtPsw.addTextChangedListener(watcher);
        mBtnBind.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View v) {
                confirmBind();
            }
        });
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_mobile_bind;
    }

    @Override
    public void onDestroy() {
        // A countdown still running would hold this fragment until it ends.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mobile_bind);
    }

    @OnClick({R.id.tv_auth_code, R.id.iv_revealpassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_auth_code:
                // The link is disabled while the countdown runs, so taps during those seconds are
                // ignored here too.
                if (mAuthCode.isEnabled())
                    obtainAuthCode();
                break;
            case R.id.iv_revealpassword:
                revealPassword();
                break;
        }
    }

    private void countDown() {
        // Runs 60,000 ms with a 1,000 ms tick, and the label shows whole seconds by integer
        // division; for example, 45,300 ms left shows 45s.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Null once the views are unbound, so a tick after the view is gone changes
                // nothing.
                if (mAuthCode != null) {
                    mAuthCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s)");
                    mAuthCode.setTextColor(getResources().getColor(R.color.color_bdbdbd));
                    mAuthCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (mAuthCode != null) {
                    // Restores the original label, color and clickability so another code can be
                    // requested.
                    mAuthCode.setText(getString(R.string.ask_vercode));
                    mAuthCode.setTextColor(getResources().getColor(R.color.color_d23819));
                    mAuthCode.setEnabled(true);
                }
            }
        }.start();
    }

    private void confirmBind() {
        // After unbind the views are null, and then the tap does nothing.
        if (mEtAccount == null || mEtAuthCode == null || mEtPsw == null)
            return;
        final String account = mEtAccount.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();
        String psw = mEtPsw.getText().toString().trim();
        // The stored nickname is sent with the bind request together with the typed values.
        String nickName = SPUtils.getShareData(currentActivity, "nickname");
        // Stops if the fragment has no usable activity or any check fails; each failed check has
        // already shown its own toast.
        if (!FragmentUtil.judgeGetActivityCanUse(this) ||
                !(checkAuthCodeAndPsw(account, authCode, psw))) return;
        // The subscribe body runs on a new thread, and the manager's success or error callback
        // ends the Completable; both outcomes are handled on the main thread.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                currentActivity.mAccountManager.associatePhone(account, psw, nickName, authCode, new MatrixCallback<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        e.onComplete();
                    }

                    @Override
                    public void error(MatrixError error) {
                        e.onError(error);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("绑定手机号成功");
                        SPUtils.setShareData(currentActivity, "phone", account);//SP修改手机号
                        ToastUtil.showToast(currentActivity, "手机号绑定成功!");
                        // Opens main only while this screen is still shown; the user may have left it.
                        if (FragmentUtil.judgeGetActivityCanUse(MobileBindFragment.this)) {
                            Intent intent = new Intent(currentActivity, MainActivity.class);
                            startActivity(intent);
                            currentActivity.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        /*绑定失败*/
                        L.i("绑定手机号失败");
                        // Only a MatrixError carries a server code; any other throwable gets the
                        // generic failure toast.
                        if (throwable instanceof MatrixError) {
                            String errorStr = ErrorCodeUtils.getErrorContent(currentActivity, ((MatrixError) throwable).getErrorCode());
                            // Code 3510 gets its own fixed message before the looked-up text is
                            // tried; otherwise the looked-up text is shown if it is non-empty, and
                            // the generic message if it is empty.
                            if (((MatrixError) throwable).getErrorCode() == 3510) {
                                ToastUtil.showToast(currentActivity, "该手机号已注册，请更换未注册的手机号进行绑定");
                            } else if (!TextUtils.isEmpty(errorStr)) {
                                ToastUtil.showToast(currentActivity, errorStr);
                            } else {
                                ToastUtil.showToast(currentActivity, "手机号绑定失败!");
                            }
                        } else {
                            ToastUtil.showToast(currentActivity, "手机号绑定失败!");
                        }
                    }
                });
    }

    class MobileBindTextWatcher implements TextWatcher {    //利用监听方法使得三个条件都满足才使按钮颜色改变

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Because of trim, a field holding only spaces counts as empty; for example, a code of
            // "   " keeps the button inactive.
            String account = mEtAccount.getText().toString().trim();
            String psw = mEtPsw.getText().toString().trim();
            String authCode = mEtAuthCode.getText().toString().trim();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw) && !TextUtils.isEmpty(authCode)) {
                mBtnBind.setActiveState(true);
            } else {
                mBtnBind.setActiveState(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Checks run in this order, empty account, empty code, empty password, then format, and the
     * first failure stops with one toast; for example, a ten-digit account with both other fields
     * filled fails only the regex check.
     */
    private boolean checkAuthCodeAndPsw(String account, String authCode, String psw) {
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
        if (!Pattern.matches(phoneRegex, account)) {
            Toast.makeText(currentActivity, getString(R.string.input_correct_account), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //获取验证码
    private void obtainAuthCode() {
        // Only the account is read here, but the password-field check also returns early when
        // views are unbound.
        if (mEtPsw == null || mEtAccount == null) return;
        final String account = mEtAccount.getText().toString().trim();
        if (!checkAccount(account))
            return;
        // The countdown starts before the request is sent, so the link is disabled at once even if
        // the request later fails.
        countDown();
        Toast.makeText(currentActivity, R.string.auth_code_sending, Toast.LENGTH_SHORT).show();
        // There is no subscribeOn, so the request is made on the thread that subscribes, which is
        // the click handler's thread.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                // With a null manager, neither emitter method is called, so neither toast appears
                // and the countdown keeps running.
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
                if (currentActivity != null) {
                    Toast.makeText(currentActivity, R.string.auth_code_success, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (currentActivity != null) {
                    Toast.makeText(currentActivity, R.string.auth_code_fail, Toast.LENGTH_SHORT).show();
                }
                // Cancelling and then calling onFinish directly restores the link's text, color
                // and enabled state now instead of when the remaining seconds run out.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
            }
        });
    }

    //检验手机号是否是正确的
    private boolean checkAccount(String account) {
        // Uses the same rules as checkAuthCodeAndPsw for the account alone, so a code can be
        // requested before the other fields are filled.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Pattern.matches(phoneRegex, account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The eye icon's activated state records whether the password is visible; each tap flips it
     * and picks the matching transformation.
     */
    private void revealPassword() {
        mIvRevealpassword.setActivated(!mIvRevealpassword.isActivated());//控制密码输入框的 可见
        mEtPsw.setTransformationMethod(mIvRevealpassword.isActivated() ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (!mEtPsw.getText().toString().isEmpty())    //千万记着要把光标置后
            mEtPsw.setSelection(mEtPsw.getText().toString().length());
    }
}

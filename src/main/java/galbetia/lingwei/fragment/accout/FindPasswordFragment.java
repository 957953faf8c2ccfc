/*
 * Lets a user reset a forgotten password by entering an account (a mobile number or an email),
 * requesting a verification code for it, and submitting a new password. One shared watcher on the
 * three text fields turns the submit button's active state on only while all of them are
 * non-empty. Taps on the code label and on the eye icon both go through onViewClicked. Requesting
 * a code checks the account, starts a 60-second lockout on the label, then asks the account
 * manager to send it; submitting checks every field and calls resetPassword on a new thread, with
 * results shown as toasts on the main thread. configFragmentView must run first, because it sets
 * currentActivity, which both requests and every toast depend on.
 */
package galbetia.lingwei.fragment.accout;

import galbetia.lingwei.R;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.User;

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
import suport.widget.HaveStateButton;

public class FindPasswordFragment extends BaseFragment {
    public static final String TAG = "FindPasswordFragment";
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
    @BindView(R.id.iv_revealpassword)
    ImageView mIvRevealpassword;

    //正则判断手机号码
    String phoneRegex = "^[1][3456789]{1}[0-9]{1}\\d{8}$";
    //正则判断邮箱
    String mailRegex = "^\\w+([.-]\\w+)*@\\w+([.-]\\w+)*\\.\\w+$";

    /**
     * Typed as BaseActivity so the code can reach its account manager and toolbar control. It is
     * only set in configFragmentView.
     */
    private BaseActivity currentActivity;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_findpsw;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.find_psw);
    }


    @Override
    protected void configFragmentView(View mFragmentView) {
        // The label starts activated; later the countdown controls its enabled state and colour.
        mAuthCode.setActivated(true);
        currentActivity = (BaseActivity) getActivity();
        currentActivity.setBaseViewVisibility(BaseActivity.BASEVIEWTYPE.TOOLBAR, View.VISIBLE);

        // One instance can serve all three fields because its check re-reads every field rather
        // than using the edited text.
        FindPasswordTextWatcher findPasswordTextWatcher = new FindPasswordTextWatcher();
        mEtAccount.addTextChangedListener(findPasswordTextWatcher);
        mEtAuthCode.addTextChangedListener(findPasswordTextWatcher);
        mEtPsw.addTextChangedListener(findPasswordTextWatcher);

        mBtRegist.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View v) {
               findPassword();
            }
        });
    }

    /**
     * The eye icon's activated flag decides the mode: activated shows plain text, otherwise the
     * text is masked.
     */
    private void revealPassword() {
        mIvRevealpassword.setActivated(!mIvRevealpassword.isActivated());
        mEtPsw.setTransformationMethod(mIvRevealpassword.isActivated() ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character once the mode has switched; empty text is
        // skipped.
        if (!mEtPsw.getText().toString().isEmpty())
            mEtPsw.setSelection(mEtPsw.getText().toString().length());
    }

    @OnClick({R.id.tv_auth_code, R.id.iv_revealpassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_auth_code:
                // The countdown disables the label, so taps during the 60 seconds do not request
                // another code.
                if(mAuthCode.isEnabled()){
                    obtainAuthCode();
                }
                break;
            case R.id.iv_revealpassword:
                revealPassword();
                break;
        }
    }

    private void findPassword() {
        // unbind sets these fields to null, so a click after the views are released returns here.
        if (mEtAccount == null || mEtAuthCode == null || mEtPsw == null)
            return;

        final String account = mEtAccount.getText().toString().trim();
        final String authCode = mEtAuthCode.getText().toString().trim();
        // The password is trimmed as well, so surrounding spaces are not part of the new password
        // and do not count toward its 6 to 18 length limit.
        final String psw = mEtPsw.getText().toString().trim();

        // Stops if the fragment's activity cannot be used or if validation fails; validation shows
        // its own toast.
        if (!FragmentUtil.judgeGetActivityCanUse(this) ||
                !checkAuthCodeAndPsw(account, authCode, psw)) {
            return;
        }

        // The account manager's callback completes or fails this Completable. subscribeOn runs the
        // call on a new thread, and observeOn delivers both handlers on the main thread, where
        // toasts and navigation are allowed.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                if (currentActivity.mAccountManager != null) {
                    currentActivity.mAccountManager.resetPassword(account, psw, authCode, new MatrixCallback<User>() {
                        @Override
                        public void success(User user) {
                            emitter.onComplete();
                        }

                        @Override
                        public void error(MatrixError error) {
                            emitter.onError(error);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                if (currentActivity != null) {
                    Toast.makeText(currentActivity,R.string.change_psw_success, Toast.LENGTH_SHORT).show();
                    // After a successful reset this leaves the screen.
                    currentActivity.onBackPressed();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (currentActivity != null) {
                    if (throwable instanceof MatrixError) {
                        MatrixError error = (MatrixError) throwable;
                        // Looks up the text for the server's error code. If that text is empty,
                        // the generic failure toast is shown instead.
                        String errorContent = ErrorCodeUtils.getErrorContent(currentActivity, error.getErrorCode());
                        if(TextUtils.isEmpty(errorContent)){
                            Toast.makeText(currentActivity, R.string.change_psw_fail, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(currentActivity, errorContent, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(currentActivity, R.string.change_psw_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });




    }

    private void countDown() {
        // Runs 60000 ms in total, ticking every 1000 ms. The label shows whole seconds because of
        // integer division, so 59500 ms left displays as 59s.
        CountDownTimer countDownTimer = new CountDownTimer(60000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer keeps running after the views are released, so these null checks skip
                // updates once unbind has cleared the field.
                if(mAuthCode != null){
                    mAuthCode.setText("重新发送("+ millisUntilFinished/1000 +"s)");
                    mAuthCode.setTextColor(getResources().getColor(R.color.color_bdbdbd));
                    mAuthCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if(mAuthCode != null){
                    mAuthCode.setText(getString(R.string.ask_vercode));
                    mAuthCode.setTextColor(getResources().getColor(R.color.color_d23819));
                    mAuthCode.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }


    /**
     * Checks run in this order: empty account, empty code, empty password, password length outside
     * 6 to 18, then the account format. The first failure shows its toast and returns false. For
     * example a 5-character password fails, 6 and 18 pass, and 19 fails.
     */
    private boolean checkAuthCodeAndPsw(String account, String authCode, String psw) {
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }else if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(currentActivity, getString(R.string.input_auth_code), Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(psw)) {
            Toast.makeText(currentActivity,  getString(R.string.please_input_psw), Toast.LENGTH_SHORT).show();
            return false;
        } else if ((psw.length() < 6) || (psw.length() > 18)) {
            Toast.makeText(currentActivity,  getString(R.string.please_input_psw_hint), Toast.LENGTH_SHORT).show();
            return false;
        }else if(Pattern.matches(phoneRegex, account)){
            return true;
        }else if(Pattern.matches(mailRegex, account)){
            return true;
        }else{
            Toast.makeText(currentActivity,  getString(R.string.input_correct_account), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void obtainAuthCode() {
        // These fields are null after unbind, so the method returns early once the views are
        // released.
        if (mEtPsw == null || mEtAccount == null)
            return;

        final String account = mEtAccount.getText().toString().trim();
        if (!checkAccount(account)) {
            return;
        }

        // The countdown and the "sending" toast start before the request is made, and the
        // countdown runs its full 60 seconds even if the request fails.
        countDown();
        Toast.makeText(currentActivity, R.string.auth_code_sending, Toast.LENGTH_SHORT).show();
        // There is no subscribeOn here, so requireVerifyCode is called on the thread that
        // subscribes, which is the click's main thread. Only the result handlers are moved by
        // observeOn.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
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
            }
        });
    }

    /**
     * A non-empty account that matches neither pattern returns false with the same toast.
     */
    private boolean checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }else if(Pattern.matches(phoneRegex, account)){
            return true;
        }else if(Pattern.matches(mailRegex, account)){
            return true;
        }else{
            Toast.makeText(currentActivity, R.string.input_correct_account, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Runs the same check whichever field changed. The button is active only when every trimmed
     * field is non-empty, so input made only of spaces counts as empty. Format and length are
     * checked only on submit.
     */
    class FindPasswordTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String account = mEtAccount.getText().toString().trim();
            String password = mEtPsw.getText().toString().trim();
            String authCode = mEtAuthCode.getText().toString().trim();
            if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(authCode)){
                mBtRegist.setActiveState(true);
            }else{
                mBtRegist.setActiveState(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}

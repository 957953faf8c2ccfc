/*
 * Changes the signed-in user's password and then forces a new login. Three fields feed one text
 * watcher that activates the submit button only when all three are non-empty. A click runs
 * checkPsw and, if it passes, sends the old and new passwords through the activity's account
 * manager on a new thread. On success, observed on the main thread, it opens AccountActivity,
 * finishes this activity and MainActivity, and blanks the stored profile keys; on failure it only
 * shows a toast. The eye icon toggles whether the old-password text is shown.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.MainActivity;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.model.User;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.ActivityUtils;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;
import suport.widget.HaveStateButton;

public class ChangePswFragment extends BaseFragment {
  public static final String TAG = "ChangePswFragment";
  /**
   * Set in configFragmentView and used by every later callback; it is null before that method
   * runs.
   */
  private BaseActivity currentActivity;


  @BindView(R.id.et_old_psw)
  EditText mEtOldPsw;
  @BindView(R.id.iv_revealpassword)
  ImageView mIvRevealpassword;
  @BindView(R.id.et_new_psw)
  EditText mEtNewPsw;
  @BindView(R.id.et_again_new_psw)
  EditText mEtAgainNewPsw;
  @BindView(R.id.bt_regist)
  HaveStateButton mBtRegist;

  @Override
  protected void configFragmentView(View rootView) {
    currentActivity = (BaseActivity) getActivity();

    // One listener instance watches all three fields, since each change re-checks the full set.
    ChangePswListener listener = new ChangePswListener();
    mEtAgainNewPsw.addTextChangedListener(listener);
    mEtNewPsw.addTextChangedListener(listener);
    mEtOldPsw.addTextChangedListener(listener);
    mIvRevealpassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        revealPassword();
      }
    });
    mBtRegist.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
      @Override
      public void click(View view) {
        // The button's active state only signals readiness; checkPsw still rejects bad input with
        // a toast before any request is sent.
        if (checkPsw()) {
          Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
              // Both passwords are trimmed here just as in checkPsw, so the checked values and the
              // sent values match.
              currentActivity.mAccountManager.changePassword(mEtOldPsw.getText().toString().trim(), mEtNewPsw.getText().toString().trim(), new MatrixCallback<User>() {
                @Override
                public void success(User data) {
                  // The disposed checks drop a late callback if the subscription was cancelled
                  // while the request was in flight.
                  if (!e.isDisposed()) {
                    e.onComplete();
                  }
                }

                @Override
                public void error(MatrixError error) {
                  if (!e.isDisposed()) {
                    e.onError(error);
                  }
                }
              });
            }
          }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action() {
                               @Override
                               public void run() throws Exception {
                                 L.i("修改密码成功");
                                 if (FragmentUtil.judgeGetActivityCanUse(ChangePswFragment.this)) {
                                   //修改成功后，重新登录
                                   ToastUtil.showToast(currentActivity, getString(R.string.change_psw_success));
                                   // The toast and the new activity use currentActivity before it
                                   // is finished; the preference clears below still use it as a
                                   // Context after finish().
                                   currentActivity.startActivity(new Intent(currentActivity, AccountActivity.class));
                                   currentActivity.finish();
                                   //删除MainActivity
                                   ActivityUtils.finishSingleActivityByClass(MainActivity.class);
                                   //清除sp里保存的数据
                                   SPUtils.setShareData(currentActivity, "_avatar", "");
                                   // user_id is cleared to 0 with the long setter, while the other
                                   // keys are blanked to empty strings.
                                   SPUtils.setLongShareData(currentActivity, "user_id", 0L);
                                   SPUtils.setShareData(currentActivity, "nickname", "");
                                   SPUtils.setShareData(currentActivity, "email", "");
                                   SPUtils.setShareData(currentActivity, "phone", "");
                                   SPUtils.setShareData(currentActivity, "account", "");

                                 }

                               }
                             },
                          new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                              L.i("修改密码失败");
                              // Every error type gets the same failure toast, and the throwable
                              // itself is not logged.
                              if (FragmentUtil.judgeGetActivityCanUse(ChangePswFragment.this)) {
                                ToastUtil.showToast(currentActivity, getString(R.string.change_psw_fail));
                              }

                            }
                          });
        }

      }
    });
  }

  private void revealPassword() {
    // Flips the icon's activated state first and then reads it back, so activated means shown and
    // inactive means masked.
    mIvRevealpassword.setActivated(!mIvRevealpassword.isActivated());
    // Only the old-password field switches; the two new-password fields keep whatever
    // transformation the layout gives them.
    mEtOldPsw.setTransformationMethod(mIvRevealpassword.isActivated() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
  }

  /**
   * Checks run in order and stop at the first failure, each with its own toast: any trimmed field
   * empty, then either new password shorter than 6 characters, then a mismatch. For example, old
   * "a" with new "abc12" fails the length check, and new "abc123" with repeat "abc124" fails only
   * the last check.
   */
  private boolean checkPsw() {
    String oldPsw = mEtOldPsw.getText().toString().trim();
    String newPsw = mEtNewPsw.getText().toString().trim();
    String againNewPsw = mEtAgainNewPsw.getText().toString().trim();
    if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(againNewPsw)) {
      ToastUtil.showToast(currentActivity, getString(R.string.psw_not_empty));
      return false;
    }
    if (newPsw.length() < 6 || againNewPsw.length() < 6) {
      ToastUtil.showToast(currentActivity, getString(R.string.new_psw_hint));
      return false;
    }
    if (!TextUtils.equals(againNewPsw, newPsw)) {
      ToastUtil.showToast(currentActivity, getString(R.string.two_psw_not_same));
      return false;
    }
    return true;
  }

  class ChangePswListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Whitespace-only text is trimmed to empty, so "   " in any field keeps the button inactive.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      String oldPsw = mEtOldPsw.getText().toString().trim();
      String newPsw = mEtNewPsw.getText().toString().trim();
      String againNewPsw = mEtAgainNewPsw.getText().toString().trim();
      if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(againNewPsw)) {
        mBtRegist.setActiveState(false);
      } else {
        mBtRegist.setActiveState(true);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  }

  @Override
  public String getFragmentTitle() {
    return getString(R.string.change_psw);
  }

  @Override
  public int getFragmentView() {
    return R.layout.fragment_change_psw;
  }
}

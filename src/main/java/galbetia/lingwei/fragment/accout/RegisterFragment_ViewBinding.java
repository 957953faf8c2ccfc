/*
 * Connects a RegisterFragment to its inflated layout: it looks up each required view by id, checks
 * its type, and stores it in the fragment's fields. It also gives four views debouncing click
 * listeners that all call the fragment's onViewClicked. unbind undoes all of this, and calling it
 * a second time throws.
 */
package galbetia.lingwei.fragment.accout;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private RegisterFragment target;

  private View view7f0900df;

  private View view7f09020d;

  private View view7f09020c;

  private View view7f0901a5;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    // This view serves as both the mAuthCode field and a click target, so it is found once and
    // then cast, and it is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mAuthCode' and method 'onViewClicked'");
    target.mAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mAuthCode'", TextView.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mBtRegist = Utils.findRequiredViewAsType(source, R.id.bt_regist, "field 'mBtRegist'", HaveStateButton.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_is_agree, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_revealpassword, "field 'mIvRevealpassword' and method 'onViewClicked'");
    target.mIvRevealpassword = Utils.castView(view, R.id.iv_revealpassword, "field 'mIvRevealpassword'", ImageView.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onViewClicked'");
    target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    view7f09020c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_user_sec has no field in the fragment, so this view is only looked up and kept for its
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_user_sec, "method 'onViewClicked'");
    view7f09020d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Called twice, it throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's view fields to null is what makes its null checks, such as the
    // timer's check on mAuthCode, skip work once the view is gone.
    target.mEtAccount = null;
    target.mEtAuthCode = null;
    target.mAuthCode = null;
    target.mEtPsw = null;
    target.mBtRegist = null;
    target.mCheckBox = null;
    target.mIvRevealpassword = null;
    target.mTvUserProtocol = null;

    // Removes each listener before dropping the stored view, so the views stop calling into the
    // fragment.
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f09020c.setOnClickListener(null);
    view7f09020c = null;
    view7f09020d.setOnClickListener(null);
    view7f09020d = null;
  }
}

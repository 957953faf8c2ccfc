/*
 * Binds FindPasswordFragment's six view fields to views found in the source layout, and sends
 * clicks on the code label and the eye icon to onViewClicked. unbind undoes both steps. Each
 * instance binds once in its constructor and can be unbound only once.
 */
package galbetia.lingwei.fragment.accout;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View view2131296677;

  private View view2131296479;

  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if a view is missing or has the wrong type, so the layout
    // must contain all six ids.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mAuthCode' and method 'onViewClicked'");
    target.mAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mAuthCode'", TextView.class);
    view2131296677 = view;
    // The debouncing listener ignores clicks that arrive in quick succession before passing one on
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mBtRegist = Utils.findRequiredViewAsType(source, R.id.bt_regist, "field 'mBtRegist'", HaveStateButton.class);
    view = Utils.findRequiredView(source, R.id.iv_revealpassword, "field 'mIvRevealpassword' and method 'onViewClicked'");
    target.mIvRevealpassword = Utils.castView(view, R.id.iv_revealpassword, "field 'mIvRevealpassword'", ImageView.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtAuthCode = null;
    target.mAuthCode = null;
    target.mEtPsw = null;
    target.mBtRegist = null;
    target.mIvRevealpassword = null;

    // Removing the listeners stops the views from keeping references back to the fragment.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}

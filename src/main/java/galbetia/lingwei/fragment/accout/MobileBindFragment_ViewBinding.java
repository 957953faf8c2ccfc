/*
 * Connects MobileBindFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it in that field. It also sends clicks on the code
 * link and the eye icon to onViewClicked through debouncing listeners. unbind clears the fields
 * and listeners, and a second call throws.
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

public class MobileBindFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MobileBindFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f0901a5;

  private View view7f0900df;

  public MobileBindFragment_ViewBinding(final MobileBindFragment target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    // Found as a plain view first, because the same reference is stored in a field and also given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tv_auth_code, "field 'mAuthCode' and method 'onViewClicked'");
    target.mAuthCode = Utils.castView(view, R.id.tv_auth_code, "field 'mAuthCode'", TextView.class);
    view7f0901a5 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the code link
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mBtnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'mBtnBind'", HaveStateButton.class);
    view = Utils.findRequiredView(source, R.id.iv_revealpassword, "field 'mIvRevealpassword' and method 'onViewClicked'");
    target.mIvRevealpassword = Utils.castView(view, R.id.iv_revealpassword, "field 'mIvRevealpassword'", ImageView.class);
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MobileBindFragment target = this.target;
    // A second unbind finds the target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtAuthCode = null;
    target.mAuthCode = null;
    target.mEtPsw = null;
    target.mBtnBind = null;
    target.mIvRevealpassword = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}

/*
 * Wires LoginFragment's login form to its layout. It assigns the input, checkbox, button and image
 * fields, and attaches a debounced click listener to seven views. All seven call the same
 * onViewClicked, which must tell them apart by the view it receives. Views bound only for clicks
 * get no fragment field and are kept here just so unbind can detach their listeners. Lookups run
 * in order, so a missing or mistyped view throws partway through and leaves the later fields
 * unassigned.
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

/**
 * Binds the login form and routes its clicks to onViewClicked.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each of these fields holds one clickable view until unbind, which needs it to remove that
   * view's listener.
   */
  private View view7f080154;

  private View view7f08014d;

  private View view7f080153;

  private View view7f08011b;

  private View view7f080152;

  private View view7f080150;

  private View view7f080151;

  /**
   * source is the fragment's inflated view, and every id below must exist in it.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'mIvQq' and method 'onViewClicked'");
    target.mIvQq = Utils.castView(view, R.id.iv_qq, "field 'mIvQq'", ImageView.class);
    view7f080154 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous one. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpsw, "field 'mTvForgetpsw' and method 'onViewClicked'");
    target.mTvForgetpsw = Utils.castView(view, R.id.tv_forgetpsw, "field 'mTvForgetpsw'", TextView.class);
    view7f08014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only. Unlike the image views around it, this view gets no listener from the
    // binding.
    target.mBtLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtLogin'", HaveStateButton.class);
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'mIvWeixin' and method 'onViewClicked'");
    target.mIvWeixin = Utils.castView(view, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_is_agree, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_revealpassword, "field 'mIvRevealpassword' and method 'onViewClicked'");
    target.mIvRevealpassword = Utils.castView(view, R.id.iv_revealpassword, "field 'mIvRevealpassword'", ImageView.class);
    view7f08011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only view: there is no fragment field, so view7f080152 is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_goto_register, "method 'onViewClicked'");
    view7f080152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    view7f080150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_sec, "method 'onViewClicked'");
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mIvQq = null;
    target.mTvForgetpsw = null;
    target.mBtLogin = null;
    target.mIvWeixin = null;
    target.mEtPsw = null;
    target.mCheckBox = null;
    target.mIvRevealpassword = null;

    // Removing each listener breaks the link from the view back to the fragment captured in that
    // listener. A view that outlives the fragment then no longer keeps the fragment reachable.
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f08014d.setOnClickListener(null);
    view7f08014d = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
    view7f080152.setOnClickListener(null);
    view7f080152 = null;
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
  }
}

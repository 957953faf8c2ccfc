/*
 * Binds ChangePswFragment's three password fields, reveal icon and submit button from its layout
 * and nulls them on unbind. Each typed lookup fails in the constructor if the id is missing or
 * holds another view class, and names the field in the message.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class ChangePswFragment_ViewBinding implements Unbinder {
  private ChangePswFragment target;

  public ChangePswFragment_ViewBinding(ChangePswFragment target, View source) {
    this.target = target;

    target.mEtOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'mEtOldPsw'", EditText.class);
    target.mIvRevealpassword = Utils.findRequiredViewAsType(source, R.id.iv_revealpassword, "field 'mIvRevealpassword'", ImageView.class);
    target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
    target.mEtAgainNewPsw = Utils.findRequiredViewAsType(source, R.id.et_again_new_psw, "field 'mEtAgainNewPsw'", EditText.class);
    target.mBtRegist = Utils.findRequiredViewAsType(source, R.id.bt_regist, "field 'mBtRegist'", HaveStateButton.class);
  }

  @Override
  public void unbind() {
    ChangePswFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no fragment reference afterwards.
    this.target = null;

    target.mEtOldPsw = null;
    target.mIvRevealpassword = null;
    target.mEtNewPsw = null;
    target.mEtAgainNewPsw = null;
    target.mBtRegist = null;
  }
}

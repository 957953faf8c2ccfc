/*
 * Binds LinkingSuccessFragment's nickname field and confirm button from its layout and nulls them
 * on unbind; a missing or wrongly typed view fails in the constructor.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class LinkingSuccessFragment_ViewBinding implements Unbinder {
  private LinkingSuccessFragment target;

  public LinkingSuccessFragment_ViewBinding(LinkingSuccessFragment target, View source) {
    this.target = target;

    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    target.mBtImmediatelyUse = Utils.findRequiredViewAsType(source, R.id.bt_immediately_use, "field 'mBtImmediatelyUse'", HaveStateButton.class);
  }

  @Override
  public void unbind() {
    LinkingSuccessFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;
    target.mBtImmediatelyUse = null;
  }
}

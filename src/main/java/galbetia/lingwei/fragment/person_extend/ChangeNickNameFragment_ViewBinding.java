/*
 * Binds ChangeNickNameFragment's nickname EditText from its layout, failing if the id is missing
 * or is not an EditText, and nulls it on unbind; a second unbind throws.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangeNickNameFragment_ViewBinding implements Unbinder {
  private ChangeNickNameFragment target;

  public ChangeNickNameFragment_ViewBinding(ChangeNickNameFragment target, View source) {
    this.target = target;

    // Only the input field is bound; the save and cancel views belong to the activity.
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;
  }
}

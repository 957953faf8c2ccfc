/*
 * Binds the fragment's name field when constructed and clears it on unbind; the target is nulled
 * on the first unbind, so a second call throws IllegalStateException.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangeDeviceNameFragment_ViewBinding implements Unbinder {
  private ChangeDeviceNameFragment target;

  public ChangeDeviceNameFragment_ViewBinding(ChangeDeviceNameFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an EditText.
    target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeDeviceNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDeviceName = null;
  }
}

/*
 * Assigns TipUserFragment's icon, tip text and next button from its layout and clears them on
 * unbind. No listener is attached here; the fragment sets the button's click listener itself in
 * configFragmentView.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

/**
 * Binds the pairing tip, its picture and the next button.
 */
public class TipUserFragment_ViewBinding implements Unbinder {
  private TipUserFragment target;

  public TipUserFragment_ViewBinding(TipUserFragment target, View source) {
    this.target = target;

    target.mIvDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'mIvDeviceIcon'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Must be a HaveStateButton, or this throws IllegalStateException.
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", HaveStateButton.class);
  }

  @Override
  public void unbind() {
    TipUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws.
    this.target = null;

    target.mIvDeviceIcon = null;
    target.mTvTip = null;
    target.btNext = null;
  }
}

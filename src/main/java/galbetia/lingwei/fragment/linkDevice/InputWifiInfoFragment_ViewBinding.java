/*
 * Finds InputWifiInfoFragment's four views in its inflated layout and assigns them to the
 * fragment's fields. It also routes clicks on the reveal-password icon to onViewClicked, and
 * unbind reverses all of it.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class InputWifiInfoFragment_ViewBinding implements Unbinder {
  private InputWifiInfoFragment target;

  /**
   * Kept so that unbind can remove the icon's click listener after the fragment's own field is
   * nulled.
   */
  private View view7f0900df;

  public InputWifiInfoFragment_ViewBinding(final InputWifiInfoFragment target, View source) {
    this.target = target;

    View view;
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    // findRequiredView throws if the layout lacks the id. The message names both the field and the
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_revealpassword, "field 'ivRevealpassword' and method 'onViewClicked'");
    target.ivRevealpassword = Utils.castView(view, R.id.iv_revealpassword, "field 'ivRevealpassword'", ImageView.class);
    view7f0900df = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a fast double tap toggles the
    // password only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", HaveStateButton.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
  }

  @Override
  public void unbind() {
    InputWifiInfoFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.ivRevealpassword = null;
    target.btNext = null;
    target.tvWifiSsid = null;

    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}

/*
 * Binds LinkingFragment's device icon, three description texts and three description icons from an
 * inflated layout, and clears them again on unbind. The constructor must run before the fragment
 * uses those fields, and each binding can be unbound only once.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.LoadingCountDownView;

public class LinkingFragment_ViewBinding implements Unbinder {
  private LinkingFragment target;

  public LinkingFragment_ViewBinding(LinkingFragment target, View source) {
    this.target = target;

    // Each typed lookup fails at bind time if the id is absent from the layout or holds a view of
    // another class, and the quoted field name goes into that failure message.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", LoadingCountDownView.class);
    target.tvDescOne = Utils.findRequiredViewAsType(source, R.id.tv_desc_one, "field 'tvDescOne'", TextView.class);
    target.tvDescTwo = Utils.findRequiredViewAsType(source, R.id.tv_desc_two, "field 'tvDescTwo'", TextView.class);
    target.tvDescThree = Utils.findRequiredViewAsType(source, R.id.tv_desc_three, "field 'tvDescThree'", TextView.class);
    // The three icons are bound as plain View, so only their presence is checked, not their class.
    target.mIconDescOne = Utils.findRequiredView(source, R.id.icon_desc_one, "field 'mIconDescOne'");
    target.mIconDescTwo = Utils.findRequiredView(source, R.id.icon_desc_two, "field 'mIconDescTwo'");
    target.mIconDescThree = Utils.findRequiredView(source, R.id.icon_desc_three, "field 'mIconDescThree'");
  }

  @Override
  public void unbind() {
    LinkingFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceIcon = null;
    target.tvDescOne = null;
    target.tvDescTwo = null;
    target.tvDescThree = null;
    target.mIconDescOne = null;
    target.mIconDescTwo = null;
    target.mIconDescThree = null;
  }
}

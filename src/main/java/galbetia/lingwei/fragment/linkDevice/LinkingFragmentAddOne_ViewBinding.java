/*
 * Assigns LinkingFragmentAddOne's next button and instruction text from its inflated layout,
 * throwing if either id is missing. unbind nulls both.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class LinkingFragmentAddOne_ViewBinding implements Unbinder {
  private LinkingFragmentAddOne target;

  public LinkingFragmentAddOne_ViewBinding(LinkingFragmentAddOne target, View source) {
    this.target = target;

    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", HaveStateButton.class);
    target.aplink_texttwo = Utils.findRequiredViewAsType(source, R.id.aplink_texttwo, "field 'aplink_texttwo'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkingFragmentAddOne target = this.target;
    // A second unbind throws. No click listeners are set here, so fields are all that unbind
    // clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNext = null;
    target.aplink_texttwo = null;
  }
}

/*
 * Wires ShareDeviceHomeFragment's two choice views, mViewOne and mViewTwo, to one shared
 * onViewClicked handler. The handler receives the tapped view and must branch on it. Clicks are
 * debounced, so a rapid double tap invokes the handler once.
 */
package galbetia.lingwei.fragment.deviceShare;

import galbetia.lingwei.R;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two share choices and routes their clicks to onViewClicked.
 */
public class ShareDeviceHomeFragment_ViewBinding implements Unbinder {
  private ShareDeviceHomeFragment target;

  /**
   * Held apart from the fragment's fields so unbind can still reach the views after nulling those
   * fields.
   */
  private View view7f080139;

  private View view7f08013b;

  public ShareDeviceHomeFragment_ViewBinding(final ShareDeviceHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_one, "field 'mViewOne' and method 'onViewClicked'");
    target.mViewOne = view;
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_two, "field 'mViewTwo' and method 'onViewClicked'");
    target.mViewTwo = view;
    view7f08013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws.
    this.target = null;

    target.mViewOne = null;
    target.mViewTwo = null;

    // Without this step, the listeners would keep the fragment referenced from the views.
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f08013b.setOnClickListener(null);
    view7f08013b = null;
  }
}

/*
 * Wires DeviceMoreFragment's detail page. Four text fields are for display only, and four
 * clickable views (three plain rows and a remove button) get debounced listeners that all call
 * onViewClicked with the tapped view. The binding keeps its own reference to each clickable view
 * so unbind can detach the listeners after clearing the fragment's fields. unbind may run only
 * once.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds DeviceMoreFragment's views and routes their clicks to onViewClicked.
 */
public class DeviceMoreFragment_ViewBinding implements Unbinder {
  private DeviceMoreFragment target;

  /**
   * viewOne, viewFive, viewSix and removeView mirror the clickable fragment fields. unbind needs
   * them because the fragment's copies are nulled first.
   */
  private View viewOne;

  private View viewFive;

  private View viewSix;

  private View removeView;

  public DeviceMoreFragment_ViewBinding(final DeviceMoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_one, "field 'mViewOne' and method 'onViewClicked'");
    // Kept as a plain View with no cast, since the row is only tapped.
    target.mViewOne = view;
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are display-only and get no listener.
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
    target.mTvLinkTime = Utils.findRequiredViewAsType(source, R.id.tv_link_time, "field 'mTvLinkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_five, "field 'mViewFive' and method 'onViewClicked'");
    target.mViewFive = view;
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_six, "field 'mViewSix' and method 'onViewClicked'");
    target.mViewSix = view;
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_remove_devce, "field 'mBtRemoveDevce' and method 'onViewClicked'");
    // castView checks that the view is a Button and throws IllegalStateException with the
    // description string if it is not.
    target.mBtRemoveDevce = Utils.castView(view, R.id.bt_remove_devce, "field 'mBtRemoveDevce'", Button.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMoreFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewOne = null;
    target.mTvNickname = null;
    target.mTvBrand = null;
    target.mTvDeviceType = null;
    target.mTvLinkTime = null;
    target.mViewFive = null;
    target.mViewSix = null;
    target.mBtRemoveDevce = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // captured target.
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}

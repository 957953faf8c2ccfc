/*
 * Connects the shared-device fragment to its layout: four TextViews are bound by id and type, and
 * the remove button is bound and given a listener. That listener calls the no-argument
 * onViewClicked(), so the fragment does not learn which view was clicked. unbind nulls the fields
 * and removes the button's listener, and calling it twice throws.
 */
package galbetia.lingwei.fragment.shareControl;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the shared device's details and its remove button.
 */
public class ShareControlAcceptFragment_ViewBinding implements Unbinder {
  private ShareControlAcceptFragment target;

  private View view7f080162;

  public ShareControlAcceptFragment_ViewBinding(final ShareControlAcceptFragment target, View source) {
    this.target = target;

    View view;
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
    target.mTvShareUserName = Utils.findRequiredViewAsType(source, R.id.tv_share_user_name, "field 'mTvShareUserName'", TextView.class);
    // The quoted text only names the field and method in the exception thrown when
    // btn_remove_share is missing or is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_remove_share, "field 'mBtnRemove' and method 'onViewClicked'");
    target.mBtnRemove = Utils.castView(view, R.id.btn_remove_share, "field 'mBtnRemove'", Button.class);
    view7f080162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareControlAcceptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mTvBrand = null;
    target.mTvDeviceType = null;
    target.mTvShareUserName = null;
    target.mBtnRemove = null;

    // The listener holds the fragment, so removing it here stops the button from keeping a
    // reference to it.
    view7f080162.setOnClickListener(null);
    view7f080162 = null;
  }
}

/*
 * Binds the fragment's RecyclerView and LoadingView by id from the inflated layout, then sets both
 * back to null on unbind.
 */
package galbetia.lingwei.fragment.shareControl;

import galbetia.lingwei.R;
import galbetia.lingwei.widget.LoadingView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareDeviceListFragment_ViewBinding implements Unbinder {
  private ShareDeviceListFragment target;

  public ShareDeviceListFragment_ViewBinding(ShareDeviceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message.
    target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mRvDeviceList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    ShareDeviceListFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDeviceList = null;
    target.mLoadingView = null;
  }
}

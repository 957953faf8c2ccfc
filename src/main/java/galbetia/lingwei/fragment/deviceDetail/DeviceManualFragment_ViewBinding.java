/*
 * Assigns DeviceManualFragment's mRecyclerview from the layout id recyclerview and clears it again
 * on unbind.
 */
package galbetia.lingwei.fragment.deviceDetail;

import galbetia.lingwei.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds DeviceManualFragment's list of manual pages.
 */
public class DeviceManualFragment_ViewBinding implements Unbinder {
  private DeviceManualFragment target;

  public DeviceManualFragment_ViewBinding(DeviceManualFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no such view or the view is not a
    // RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so a repeated unbind throws.
    this.target = null;

    target.mRecyclerview = null;
  }
}

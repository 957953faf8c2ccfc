/*
 * Assigns LinkChooseDeviceFragment's mRecycleview from the layout id recycleview and drops it
 * again on unbind.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the model list.
 */
public class LinkChooseDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private LinkChooseDeviceFragment target;

  public LinkChooseDeviceFragment_ViewBinding(LinkChooseDeviceFragment target, View source) {
    this.target = target;

    // A missing view, or one that is not a RecyclerView, makes this throw IllegalStateException.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LinkChooseDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so calling unbind twice throws.
    this.target = null;

    target.mRecycleview = null;
  }
}

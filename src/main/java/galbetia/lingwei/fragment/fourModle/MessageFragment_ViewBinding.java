/*
 * Assigns MessageFragment's RecyclerView and LoadingView from the layout and clears both on
 * unbind. Neither view gets a listener here.
 */
package galbetia.lingwei.fragment.fourModle;

import galbetia.lingwei.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import galbetia.lingwei.widget.LoadingView;

/**
 * Binds the message list and its empty-state view.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // The id here is recycleview, not recyclerview. A layout without it makes this constructor
    // throw IllegalStateException before mLoadingView is assigned.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
  }
}

/*
 * Assigns SystemMessageFragment's title, time and content text views from the layout and clears
 * them on unbind. None of them gets a listener.
 */
package galbetia.lingwei.fragment.message;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the message's title, date and text.
 */
public class SystemMessageFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private SystemMessageFragment target;

  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or is not a TextView, which
    // leaves the later fields unassigned.
    target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
    target.mTvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mTvMsgTime'", TextView.class);
    target.mTvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mTvMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.mTvMsgTitle = null;
    target.mTvMsgTime = null;
    target.mTvMsgContent = null;
  }
}

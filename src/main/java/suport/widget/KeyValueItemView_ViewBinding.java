/*
 * Assigns the four views of KeyValueItemView from a source view and clears them again on unbind.
 * This is the binder ButterKnife.bind uses for that class.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KeyValueItemView_ViewBinding implements Unbinder {
  private KeyValueItemView target;

  public KeyValueItemView_ViewBinding(KeyValueItemView target) {
    this(target, target);
  }

  public KeyValueItemView_ViewBinding(KeyValueItemView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws instead of leaving the
    // field null.
    target.mLeftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, butterknife.R.id.right_icon, "field 'mRightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    KeyValueItemView target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mLeftText = null;
    target.mRightText = null;
    target.mRightIcon = null;
  }
}

/*
 * Connects CF25TwoPageFragment's three image views and three text views to the inflated layout and
 * routes taps on the image views to onViewClicked through debouncing listeners. unbind reverses
 * this: it clears the fragment's fields and the listeners and can run only once.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CF25TwoPageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private CF25TwoPageFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view7f0900eb;

  private View view7f0900bf;

  private View view7f0900d8;

  public CF25TwoPageFragment_ViewBinding(final CF25TwoPageFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails if the ID is missing, and the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'mIvTiming' and method 'onViewClicked'");
    target.mIvTiming = Utils.castView(view, R.id.iv_timing, "field 'mIvTiming'", ImageView.class);
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_child_lock, "field 'mIvChildLock' and method 'onViewClicked'");
    target.mIvChildLock = Utils.castView(view, R.id.iv_child_lock, "field 'mIvChildLock'", ImageView.class);
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_negative_ions, "field 'mIvNegativeIons' and method 'onViewClicked'");
    target.mIvNegativeIons = Utils.castView(view, R.id.iv_negative_ions, "field 'mIvNegativeIons'", ImageView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The text views only get fields, with no listeners.
    target.mTvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
    target.mTvChildLock = Utils.findRequiredViewAsType(source, R.id.tv_child_lock, "field 'mTvChildLock'", TextView.class);
    target.mTvIon = Utils.findRequiredViewAsType(source, R.id.tv_ion, "field 'mTvIon'", TextView.class);
  }

  @Override
  public void unbind() {
    CF25TwoPageFragment target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTiming = null;
    target.mIvChildLock = null;
    target.mIvNegativeIons = null;
    target.mTvTiming = null;
    target.mTvChildLock = null;
    target.mTvIon = null;

    // Removing the listeners drops their references to the fragment.
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
  }
}

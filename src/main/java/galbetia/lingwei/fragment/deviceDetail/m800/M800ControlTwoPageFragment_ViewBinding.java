/*
 * Binds the fragment's three icons and three labels by view id and routes clicks on the icons to
 * onViewClicked. The constructor fills the fragment fields and attaches click listeners; unbind
 * reverses both and may be called only once.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class M800ControlTwoPageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings have been cleared.
   */
  private M800ControlTwoPageFragment target;

  /**
   * Kept apart from the fragment fields so that unbind can still detach their click listeners
   * after those fields are nulled.
   */
  private View timingView;
  private View childLockView;
  private View negativeIonsView;

  @UiThread
  public M800ControlTwoPageFragment_ViewBinding(final M800ControlTwoPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and its message names the field and
    // method, so the layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'mIvTiming' and method 'onViewClicked'");
    target.mIvTiming = Utils.castView(view, R.id.iv_timing, "field 'mIvTiming'", ImageView.class);
    timingView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap sends one command rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_child_lock, "field 'mIvChildLock' and method 'onViewClicked'");
    target.mIvChildLock = Utils.castView(view, R.id.iv_child_lock, "field 'mIvChildLock'", ImageView.class);
    childLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_negative_ions, "field 'mIvNegativeIons' and method 'onViewClicked'");
    target.mIvNegativeIons = Utils.castView(view, R.id.iv_negative_ions, "field 'mIvNegativeIons'", ImageView.class);
    negativeIonsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The labels only change colour, so they get no listener.
    target.mTvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
    target.mTvChildLock = Utils.findRequiredViewAsType(source, R.id.tv_child_lock, "field 'mTvChildLock'", TextView.class);
    target.mTvIon = Utils.findRequiredViewAsType(source, R.id.tv_ion, "field 'mTvIon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    M800ControlTwoPageFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTiming = null;
    target.mIvChildLock = null;
    target.mIvNegativeIons = null;
    target.mTvTiming = null;
    target.mTvChildLock = null;
    target.mTvIon = null;

    // Removing the listeners stops clicks after onDestroyView from calling into a fragment whose
    // view fields are null.
    timingView.setOnClickListener(null);
    timingView = null;
    childLockView.setOnClickListener(null);
    childLockView = null;
    negativeIonsView.setOnClickListener(null);
    negativeIonsView = null;
  }
}

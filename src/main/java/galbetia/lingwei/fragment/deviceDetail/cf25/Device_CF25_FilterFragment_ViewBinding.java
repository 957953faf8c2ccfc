/*
 * Wires a filter fragment's views to its fields and click handlers through ButterKnife. The
 * constructor looks up each required view in source, casts it and assigns it to the target, then
 * attaches debounced listeners that call onBuy or onReplace. unbind may run only once: it clears
 * the target's view fields and detaches both listeners, and a second call throws.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Device_CF25_FilterFragment_ViewBinding implements Unbinder {
  private Device_CF25_FilterFragment target;

  /**
   * Kept so unbind can remove the buy button's listener; the same view is also stored on the
   * target.
   */
  private View view2131296328;

  /**
   * Holds the replace view, which has no field on the target, so this is the only reference unbind
   * has for detaching the onReplace listener.
   */
  private View view2131296760;

  public Device_CF25_FilterFragment_ViewBinding(final Device_CF25_FilterFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvFilterFree = Utils
        .findRequiredViewAsType(source, R.id.iv_filter_free, "field 'mIvFilterFree'",
            ImageView.class);
    target.mTvFilterFreeTime = Utils
        .findRequiredViewAsType(source, R.id.tv_filter_free_time, "field 'mTvFilterFreeTime'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_cleaner_element, "field 'mBtnBuyCleanerElement' and method 'onBuy'");
    target.mBtnBuyCleanerElement = Utils
        .castView(view, R.id.btn_buy_cleaner_element, "field 'mBtnBuyCleanerElement'",
            Button.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replace_filter, "method 'onReplace'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplace();
      }
    });
  }

  @Override
  public void unbind() {
    Device_CF25_FilterFragment target = this.target;
    // Nulling target first makes a repeated unbind throw instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFilterFree = null;
    target.mTvFilterFreeTime = null;
    target.mBtnBuyCleanerElement = null;

    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}

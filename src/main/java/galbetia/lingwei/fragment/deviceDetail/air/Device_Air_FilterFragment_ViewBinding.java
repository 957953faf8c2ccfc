/*
 * Binds Device_Air_FilterFragment's icon, remaining-time text and buy button, and sends clicks on
 * the buy button to onBuy and clicks on the replace-filter view to onReplace, implementing
 * ButterKnife's Unbinder. unbind may be called only once; it nulls the three fields and detaches
 * both listeners.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Device_Air_FilterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which makes a second call throw.
   */
  private Device_Air_FilterFragment target;

  private View buyButtonClickView;

  private View replaceClickView;

  public Device_Air_FilterFragment_ViewBinding(final Device_Air_FilterFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has another type, and the message names
    // the field.
    target.mIvFilterFree = Utils.findRequiredViewAsType(source, R.id.iv_filter_free, "field 'mIvFilterFree'", ImageView.class);
    target.mTvFilterFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_filter_free_time, "field 'mTvFilterFreeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy_cleaner_element, "field 'mBtnBuyCleanerElement' and method 'onBuy'");
    target.mBtnBuyCleanerElement = Utils.castView(view, R.id.btn_buy_cleaner_element, "field 'mBtnBuyCleanerElement'", Button.class);
    buyButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy();
      }
    });
    // The replace-filter view has no field; it is found only to attach onReplace, and it is stored
    // so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tv_replace_filter, "method 'onReplace'");
    replaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplace();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before the cleanup, so a repeated unbind fails fast instead of
    // clearing listeners twice.
    Device_Air_FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFilterFree = null;
    target.mTvFilterFreeTime = null;
    target.mBtnBuyCleanerElement = null;

    buyButtonClickView.setOnClickListener(null);
    buyButtonClickView = null;
    replaceClickView.setOnClickListener(null);
    replaceClickView = null;
  }
}

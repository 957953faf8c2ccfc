/*
 * Binds Device_M800_FilterFragment's annotated fields and click methods to views in a source
 * layout with ButterKnife. The constructor finds each required view, assigns it into the fragment
 * and wraps onBuy and onReplace in debouncing click listeners. The two clickable views are kept in
 * view2131296318 and view2131296688 so that unbind can detach their listeners. unbind also clears
 * the fragment's fields, and it works only once.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Device_M800_FilterFragment_ViewBinding implements Unbinder {
  private Device_M800_FilterFragment target;

  private View view2131296318;

  private View view2131296688;

  @UiThread
  public Device_M800_FilterFragment_ViewBinding(final Device_M800_FilterFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvFilterFree = Utils.findRequiredViewAsType(source, R.id.iv_filter_free, "field 'mIvFilterFree'", ImageView.class);
    target.mTvFilterFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_filter_free_time, "field 'mTvFilterFreeTime'", TextView.class);
    // The button is fetched as a plain View because it serves both a field and a click method;
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.btn_buy_cleaner_element, "field 'mBtnBuyCleanerElement' and method 'onBuy'");
    target.mBtnBuyCleanerElement = Utils.castView(view, R.id.btn_buy_cleaner_element, "field 'mBtnBuyCleanerElement'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuy();
      }
    });
    // tv_replace_filter has only a click method, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_replace_filter, "method 'onReplace'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Device_M800_FilterFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFilterFree = null;
    target.mTvFilterFreeTime = null;
    target.mBtnBuyCleanerElement = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}

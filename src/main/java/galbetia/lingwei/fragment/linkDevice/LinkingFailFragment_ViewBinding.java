/*
 * Wires LinkingFailFragment's two buttons, mBtAgainAdd and mBtBackFirstPage, to one debounced
 * onViewClicked handler, which tells them apart by the view it receives. Each button is also held
 * in a binding field so unbind can detach its listener once the fragment's fields are cleared.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the retry and leave buttons and routes their clicks to onViewClicked.
 */
public class LinkingFailFragment_ViewBinding implements Unbinder {
  private LinkingFailFragment target;

  private View view7f080142;

  private View view7f080143;

  public LinkingFailFragment_ViewBinding(final LinkingFailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_again_add, "field 'mBtAgainAdd' and method 'onViewClicked'");
    // castView requires a Button and throws IllegalStateException otherwise.
    target.mBtAgainAdd = Utils.castView(view, R.id.bt_again_add, "field 'mBtAgainAdd'", Button.class);
    view7f080142 = view;
    // Debouncing drops a second click that arrives before the main thread re-enables clicks, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back_first_page, "field 'mBtBackFirstPage' and method 'onViewClicked'");
    target.mBtBackFirstPage = Utils.castView(view, R.id.bt_back_first_page, "field 'mBtBackFirstPage'", Button.class);
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinkingFailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws.
    this.target = null;

    target.mBtAgainAdd = null;
    target.mBtBackFirstPage = null;

    // Clearing the listeners stops the views from keeping the fragment reachable.
    view7f080142.setOnClickListener(null);
    view7f080142 = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
  }
}

/*
 * Connects the settings fragment to its layout. The constructor finds six views in the given root
 * and stores five of them in the fragment's fields. A click on any of the six goes to the
 * fragment's single onViewClicked(View), which must tell them apart by the view it receives. Each
 * clickable view is also kept here so unbind can remove its listener. unbind may run once, and
 * after it the fragment's bound fields are null.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import suport.widget.SwitchView;

/**
 * Binds the settings rows and routes their clicks to onViewClicked; view_five is click-only.
 */
public class HelpAndSetFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings were
   * already cleared.
   */
  private HelpAndSetFragment target;

  private View view7f080159;

  private View view7f08013b;

  private View view7f08013d;

  private View view7f08013f;

  private View view7f08015b;

  private View view7f08015a;

  /**
   * findRequiredView and castView throw if an id is missing from the layout or has the wrong type,
   * and the quoted text names the field in that error, so the layout must keep these ids and
   * types.
   */
  public HelpAndSetFragment_ViewBinding(final HelpAndSetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switchview, "field 'mSwitchview' and method 'onViewClicked'");
    target.mSwitchview = Utils.castView(view, R.id.switchview, "field 'mSwitchview'", SwitchView.class);
    view7f080159 = view;
    // DebouncingOnClickListener drops further clicks until the next frame after one is handled, so
    // a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_two, "field 'mViewTwo' and method 'onViewClicked'");
    target.mViewTwo = view;
    view7f08013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_three, "field 'mViewThree' and method 'onViewClicked'");
    target.mViewThree = view;
    view7f08013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_four, "field 'mViewFour' and method 'onViewClicked'");
    target.mViewFour = view;
    view7f08013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "field 'mLogout' and method 'onViewClicked'");
    target.mLogout = Utils.castView(view, R.id.bt_logout, "field 'mLogout'", Button.class);
    view7f08015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_five only gets a listener: the fragment has no field for it, so the field here is the
    // only reference unbind can use to remove that listener.
    view = Utils.findRequiredView(source, R.id.view_five, "method 'onViewClicked'");
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes a second unbind fail at the check above instead
    // of working on fields that are already null.
    this.target = null;

    target.mSwitchview = null;
    target.mViewTwo = null;
    target.mViewThree = null;
    target.mViewFour = null;
    target.mLogout = null;

    // Each listener captures the fragment, so removing them stops the views from holding the
    // fragment after unbind.
    view7f080159.setOnClickListener(null);
    view7f080159 = null;
    view7f08013b.setOnClickListener(null);
    view7f08013b = null;
    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
    view7f08013f.setOnClickListener(null);
    view7f08013f = null;
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
  }
}

/*
 * Wires PersonalFragment's profile screen. The round head image and the four menu rows get
 * debounced click listeners that all forward to onViewClicked, while the nickname and account
 * labels are display-only. Each clickable view is also kept in a binding field so unbind can
 * detach its listener after the fragment's fields are cleared. A missing or mistyped view throws
 * during construction and leaves the later fields unassigned.
 */
package galbetia.lingwei.fragment.fourModle;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import suport.widget.RoundImageview;

/**
 * Binds the profile header and the menu rows, and routes their clicks to onViewClicked.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * One field per clickable view, in the order they are bound. unbind nulls each one after
   * removing its listener.
   */
  private View view7f080155;

  private View view7f080139;

  private View view7f08013b;

  private View view7f08013d;

  private View view7f08013f;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_headview, "field 'mIvHeadview' and method 'onViewClicked'");
    // Must be a RoundImageview; otherwise castView throws IllegalStateException.
    target.mIvHeadview = Utils.castView(view, R.id.iv_headview, "field 'mIvHeadview'", RoundImageview.class);
    view7f080155 = view;
    // The head image shares the menu rows' handler, so onViewClicked has to tell it apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only: assigned without a listener.
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_one, "field 'mViewOne' and method 'onViewClicked'");
    // The menu rows stay plain Views with no cast.
    target.mViewOne = view;
    view7f080139 = view;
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
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.mIvHeadview = null;
    target.mTvNickname = null;
    target.mTvAccount = null;
    target.mViewOne = null;
    target.mViewTwo = null;
    target.mViewThree = null;
    target.mViewFour = null;

    // Removing the listeners drops the views' references to the fragment captured in each
    // listener.
    view7f080155.setOnClickListener(null);
    view7f080155 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f08013b.setOnClickListener(null);
    view7f08013b = null;
    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
    view7f08013f.setOnClickListener(null);
    view7f08013f = null;
  }
}

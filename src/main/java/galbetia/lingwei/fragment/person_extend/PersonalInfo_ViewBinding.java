/*
 * Connects the profile fragment to its layout. Text, image and row views are found in the root and
 * written into the fragment's fields. Clicks on view_one, view_two and view_four all go to
 * onViewClicked(View). Those three views are kept here so unbind can remove their listeners, and
 * unbind then nulls every bound field.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the profile rows; view_three has no click.
 */
public class PersonalInfo_ViewBinding implements Unbinder {
  private PersonalInfo target;

  private View view7f080139;

  private View view7f08013b;

  private View view7f08013f;

  public PersonalInfo_ViewBinding(final PersonalInfo target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing or the view is not a TextView, so the layout must
    // keep both the ids and the types.
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_one, "field 'mViewOne' and method 'onViewClicked'");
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
    // view_three is bound for display only. It gets no listener, so it is not kept in this class's
    // view fields, and unbind only nulls the fragment's field.
    target.mViewThree = Utils.findRequiredView(source, R.id.view_three, "field 'mViewThree'");
    view = Utils.findRequiredView(source, R.id.view_four, "field 'mViewFour' and method 'onViewClicked'");
    target.mViewFour = view;
    view7f08013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_person_icon, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into the IllegalStateException above.
    this.target = null;

    target.mTvNickname = null;
    target.mTvPhoneNumber = null;
    target.mViewOne = null;
    target.mViewTwo = null;
    target.mViewThree = null;
    target.mViewFour = null;
    target.mImageView = null;

    // The listeners capture the fragment, so removing them releases it from the views.
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f08013b.setOnClickListener(null);
    view7f08013b = null;
    view7f08013f.setOnClickListener(null);
    view7f08013f = null;
  }
}

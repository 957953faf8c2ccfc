/*
 * Connects CityChooseActivity's fields to the views in its layout by id and routes clicks on the
 * relocation view to onViewClicked through a debouncing listener. unbind undoes this by clearing
 * the fields and the click listener.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import suport.widget.CityChooseView;

public class CityChooseActivity_ViewBinding implements Unbinder {
  private CityChooseActivity target;

  private View view7f09013a;

  public CityChooseActivity_ViewBinding(CityChooseActivity target) {
    // With no explicit root, the window's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public CityChooseActivity_ViewBinding(final CityChooseActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.relocation, "field 'mRelocation' and method 'onViewClicked'");
    target.mRelocation = view;
    // Keeps the clicked view so unbind can detach its listener after the field itself is nulled.
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvRelocation = Utils.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mCitychooseview = Utils.findRequiredViewAsType(source, R.id.citychooseview, "field 'mCitychooseview'", CityChooseView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_main, "field 'mRecyclerview'", RecyclerView.class);
    target.mEtseach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'mEtseach'", EditText.class);
  }

  @Override
  public void unbind() {
    CityChooseActivity target = this.target;
    // A second unbind is rejected because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelocation = null;
    target.mTvRelocation = null;
    target.mCitychooseview = null;
    target.mRecyclerview = null;
    target.mEtseach = null;

    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}

/*
 * Binds M800ControlOnePageFragment's eight annotated view fields and its shared click method to a
 * source layout with ButterKnife. The four icons are both fields and click targets. Each icon gets
 * a debouncing listener that forwards the clicked view to onViewClicked, which tells the icons
 * apart by id. The four description texts are fields only. Each clickable view is held in its own
 * view field, so unbind can detach its listener after clearing the fragment's fields.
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

public class M800ControlOnePageFragment_ViewBinding implements Unbinder {
  private M800ControlOnePageFragment target;

  private View view2131296461;

  private View view2131296422;

  private View view2131296459;

  private View view2131296471;

  @UiThread
  public M800ControlOnePageFragment_ViewBinding(final M800ControlOnePageFragment target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first because it serves both a field and a method; castView checks the
    // type for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 rather than a fixed id lets one handler serve all four icons.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_mode, "field 'mIvAutoMode' and method 'onViewClicked'");
    target.mIvAutoMode = Utils.castView(view, R.id.iv_auto_mode, "field 'mIvAutoMode'", ImageView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_mode, "field 'mIvSleepMode' and method 'onViewClicked'");
    target.mIvSleepMode = Utils.castView(view, R.id.iv_sleep_mode, "field 'mIvSleepMode'", ImageView.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wind_speed, "field 'mIvWindSpeed' and method 'onViewClicked'");
    target.mIvWindSpeed = Utils.castView(view, R.id.iv_wind_speed, "field 'mIvWindSpeed'", ImageView.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views are looked up with their type directly, because none of them has a click method.
    target.mTvWindSpeedDesc = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_desc, "field 'mTvWindSpeedDesc'", TextView.class);
    target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
    target.mTvAutoModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_auto_mode_desc, "field 'mTvAutoModeDesc'", TextView.class);
    target.mTvSleepModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_sleep_mode_desc, "field 'mTvSleepModeDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    M800ControlOnePageFragment target = this.target;
    // Works once: target is cleared first, so a repeat call throws rather than touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSwitch = null;
    target.mIvAutoMode = null;
    target.mIvSleepMode = null;
    target.mIvWindSpeed = null;
    target.mTvWindSpeedDesc = null;
    target.mTvSwitchDesc = null;
    target.mTvAutoModeDesc = null;
    target.mTvSleepModeDesc = null;

    // Listeners are removed so these views no longer call into the fragment.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}

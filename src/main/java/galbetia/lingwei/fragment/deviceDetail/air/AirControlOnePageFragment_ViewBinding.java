/*
 * Binds AirControlOnePageFragment's views from an inflated layout. The constructor looks up each
 * id in source, casts it and assigns it to the fragment's field. Four image views also get click
 * listeners that call the fragment's onViewClicked, and four text views are only assigned. The
 * clickable views are kept in fields so that unbind can remove their listeners. unbind works once
 * and then clears the fragment's fields.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AirControlOnePageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private AirControlOnePageFragment target;

  /**
   * Kept only so that unbind can remove the listener set here.
   */
  private View switchView;
  private View autoModeView;
  private View sleepModeView;
  private View windSpeedView;

  public AirControlOnePageFragment_ViewBinding(final AirControlOnePageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    switchView = view;
    // Butterknife's debouncing listener drops further clicks until its posted re-enable runs on
    // the main thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_mode, "field 'mIvAutoMode' and method 'onViewClicked'");
    target.mIvAutoMode = Utils.castView(view, R.id.iv_auto_mode, "field 'mIvAutoMode'", ImageView.class);
    autoModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_mode, "field 'mIvSleepMode' and method 'onViewClicked'");
    target.mIvSleepMode = Utils.castView(view, R.id.iv_sleep_mode, "field 'mIvSleepMode'", ImageView.class);
    sleepModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wind_speed, "field 'mIvWindSpeed' and method 'onViewClicked'");
    target.mIvWindSpeed = Utils.castView(view, R.id.iv_wind_speed, "field 'mIvWindSpeed'", ImageView.class);
    windSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views have no listeners, so unbind only sets their fields to null.
    target.mTvWindSpeedDesc = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_desc, "field 'mTvWindSpeedDesc'", TextView.class);
    target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
    target.mTvAutoModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_auto_mode_desc, "field 'mTvAutoModeDesc'", TextView.class);
    target.mTvSleepModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_sleep_mode_desc, "field 'mTvSleepModeDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AirControlOnePageFragment target = this.target;
    // A second call throws, so owners must unbind exactly once.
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

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the fragment.
    switchView.setOnClickListener(null);
    switchView = null;
    autoModeView.setOnClickListener(null);
    autoModeView = null;
    sleepModeView.setOnClickListener(null);
    sleepModeView = null;
    windSpeedView.setOnClickListener(null);
    windSpeedView = null;
  }
}

/*
 * Connects the fragment's views in the inflated layout to its fields and routes taps on the four
 * image buttons to onViewClicked. The constructor runs from ButterKnife.bind in onCreateView, and
 * unbind, called from onDestroyView, nulls those fields and drops the listeners. The four click
 * views are kept in their own fields because unbind still needs them after the target's fields are
 * nulled.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CF25OnePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private CF25OnePageFragment target;

  private View switchClickView;
  private View autoModeClickView;
  private View sleepModeClickView;
  private View windSpeedClickView;

  public CF25OnePageFragment_ViewBinding(final CF25OnePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a layout
    // missing any of these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    switchClickView = view;
    // DebouncingOnClickListener drops taps that come in quick succession after one it passed on,
    // so a rapid double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_mode, "field 'mIvAutoMode' and method 'onViewClicked'");
    target.mIvAutoMode = Utils.castView(view, R.id.iv_auto_mode, "field 'mIvAutoMode'", ImageView.class);
    autoModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_mode, "field 'mIvSleepMode' and method 'onViewClicked'");
    target.mIvSleepMode = Utils.castView(view, R.id.iv_sleep_mode, "field 'mIvSleepMode'", ImageView.class);
    sleepModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wind_speed, "field 'mIvWindSpeed' and method 'onViewClicked'");
    target.mIvWindSpeed = Utils.castView(view, R.id.iv_wind_speed, "field 'mIvWindSpeed'", ImageView.class);
    windSpeedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description labels are bound without listeners, so taps on them do nothing.
    target.mTvWindSpeedDesc = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_desc, "field 'mTvWindSpeedDesc'", TextView.class);
    target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
    target.mTvAutoModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_auto_mode_desc, "field 'mTvAutoModeDesc'", TextView.class);
    target.mTvSleepModeDesc = Utils.findRequiredViewAsType(source, R.id.tv_sleep_mode_desc, "field 'mTvSleepModeDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CF25OnePageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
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

    // Removing the listeners means the views no longer hold this binding and, through it, the
    // fragment.
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    autoModeClickView.setOnClickListener(null);
    autoModeClickView = null;
    sleepModeClickView.setOnClickListener(null);
    sleepModeClickView = null;
    windSpeedClickView.setOnClickListener(null);
    windSpeedClickView = null;
  }
}

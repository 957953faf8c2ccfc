/*
 * Binds the views of the air-device detail layout to fields of Device_Air_DetailFragment and
 * routes four clickable views to its handler methods, implementing ButterKnife's Unbinder. The
 * constructor looks up every view in the given source tree, casts it to the field's type, and
 * keeps the four click views in this object so that unbind can later detach their listeners.
 * unbind may run only once after construction: it clears the target reference first, then nulls
 * each bound field on the fragment, then removes the listeners. Clicks pass through
 * DebouncingOnClickListener, which ignores further clicks until the main thread runs its re-enable
 * step.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;
import galbetia.lingwei.widget.AirCurveView;
import galbetia.lingwei.widget.AirDeviceDetailCircleView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Device_Air_DetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private Device_Air_DetailFragment target;

  /**
   * Kept only so unbind can remove the listener set on the current-city text view; the other three
   * view fields serve the same purpose for their own click targets.
   */
  private View cityStateClickView;

  private View thresholdSwitchClickView;

  private View switchSetClickView;

  private View filterDetailClickView;

  /**
   * Every lookup uses the required variant, so a layout that lacks one of these ids, or holds it
   * as a different type, fails here with an exception naming the field from the description string
   * instead of leaving a null field.
   */
  public Device_Air_DetailFragment_ViewBinding(final Device_Air_DetailFragment target, View source) {
    this.target = target;

    View view;
    target.mIvFirstDot = Utils.findRequiredViewAsType(source, R.id.iv_first_dot, "field 'mIvFirstDot'", ImageView.class);
    target.mIvSecondDot = Utils.findRequiredViewAsType(source, R.id.iv_second_dot, "field 'mIvSecondDot'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mllInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'mllInfoContainer'", LinearLayout.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleView'", AirDeviceDetailCircleView.class);
    target.mCurveView = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'mCurveView'", AirCurveView.class);
    target.mTvIndoorAirState = Utils.findRequiredViewAsType(source, R.id.tv_indoor_air_state, "field 'mTvIndoorAirState'", TextView.class);
    // This view is both a field and a click target, so it is found once untyped, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_current_city_state, "field 'mTvCurrentCityState' and method 'onCitySetting'");
    target.mTvCurrentCityState = Utils.castView(view, R.id.tv_current_city_state, "field 'mTvCurrentCityState'", TextView.class);
    cityStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCitySetting();
      }
    });
    target.mTvOutPm25State = Utils.findRequiredViewAsType(source, R.id.tv_out_pm25_state, "field 'mTvOutPm25State'", TextView.class);
    target.mTvPollutionDesc = Utils.findRequiredViewAsType(source, R.id.tv_pollution_desc, "field 'mTvPollutionDesc'", TextView.class);
    target.mTvOutTempState = Utils.findRequiredViewAsType(source, R.id.tv_out_temp_state, "field 'mTvOutTempState'", TextView.class);
    target.mTvTempDesc = Utils.findRequiredViewAsType(source, R.id.tv_temp_desc, "field 'mTvTempDesc'", TextView.class);
    target.mTvOutHumidityState = Utils.findRequiredViewAsType(source, R.id.tv_out_humidity_state, "field 'mTvOutHumidityState'", TextView.class);
    target.mTvHumidityDesc = Utils.findRequiredViewAsType(source, R.id.tv_humidity_desc, "field 'mTvHumidityDesc'", TextView.class);
    target.mTvDeviceWorkTimeState = Utils.findRequiredViewAsType(source, R.id.tv_device_work_time_state, "field 'mTvDeviceWorkTimeState'", TextView.class);
    target.tvThreshold_on = Utils.findRequiredViewAsType(source, R.id.tvthreshold_on, "field 'tvThreshold_on'", TextView.class);
    target.tvThreshold_off = Utils.findRequiredViewAsType(source, R.id.tvthreshold_off, "field 'tvThreshold_off'", TextView.class);
    target.seekbar_on = Utils.findRequiredViewAsType(source, R.id.seekbar_on, "field 'seekbar_on'", SeekBar.class);
    target.seekbar_off = Utils.findRequiredViewAsType(source, R.id.seekbar_off, "field 'seekbar_off'", SeekBar.class);
    target.threshold_lay = Utils.findRequiredViewAsType(source, R.id.threshold_lay, "field 'threshold_lay'", LinearLayout.class);
    target.threshold_sec = Utils.findRequiredViewAsType(source, R.id.threshold_sec, "field 'threshold_sec'", LinearLayout.class);
    // Unlike the other handlers, onViewClicked receives the clicked view, so the fragment's method
    // can tell which view fired it.
    view = Utils.findRequiredView(source, R.id.threshold_switch, "field 'threshold_switch' and method 'onViewClicked'");
    target.threshold_switch = Utils.castView(view, R.id.threshold_switch, "field 'threshold_switch'", ImageView.class);
    thresholdSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switch_text = Utils.findRequiredViewAsType(source, R.id.switch_text, "field 'switch_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_set, "field 'switch_set' and method 'onSetting'");
    target.switch_set = Utils.castView(view, R.id.switch_set, "field 'switch_set'", TextView.class);
    switchSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    // The filter-detail row has no field on the fragment; it is looked up only to attach the click
    // handler, which is why it needs its own stored reference.
    view = Utils.findRequiredView(source, R.id.ll_filter_detail, "method 'onFilterDetail'");
    filterDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears the target before touching any field, so a repeated call throws rather than
    // running the cleanup twice.
    Device_Air_DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment
    // instance lives on.
    target.mIvFirstDot = null;
    target.mIvSecondDot = null;
    target.mViewpager = null;
    target.mllInfoContainer = null;
    target.mCircleView = null;
    target.mCurveView = null;
    target.mTvIndoorAirState = null;
    target.mTvCurrentCityState = null;
    target.mTvOutPm25State = null;
    target.mTvPollutionDesc = null;
    target.mTvOutTempState = null;
    target.mTvTempDesc = null;
    target.mTvOutHumidityState = null;
    target.mTvHumidityDesc = null;
    target.mTvDeviceWorkTimeState = null;
    target.tvThreshold_on = null;
    target.tvThreshold_off = null;
    target.seekbar_on = null;
    target.seekbar_off = null;
    target.threshold_lay = null;
    target.threshold_sec = null;
    target.threshold_switch = null;
    target.switch_text = null;
    target.switch_set = null;

    // Listeners are detached because each anonymous listener captures the fragment; the stored
    // views are then dropped as well.
    cityStateClickView.setOnClickListener(null);
    cityStateClickView = null;
    thresholdSwitchClickView.setOnClickListener(null);
    thresholdSwitchClickView = null;
    switchSetClickView.setOnClickListener(null);
    switchSetClickView = null;
    filterDetailClickView.setOnClickListener(null);
    filterDetailClickView = null;
  }
}

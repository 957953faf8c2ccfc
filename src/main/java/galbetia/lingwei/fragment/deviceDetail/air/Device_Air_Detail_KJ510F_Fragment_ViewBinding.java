/*
 * Binds the views of the KJ510F air-device detail layout to fields of
 * Device_Air_Detail_KJ510F_Fragment and wires seven clickable views to its handlers, implementing
 * ButterKnife's Unbinder. It binds the same block of indoor and outdoor readings as the general
 * air detail binding, but in place of threshold seek bars it binds off and on buttons plus their
 * value labels. The off button and the off value label both call onOffButton, and both on views
 * call onOnButton, so tapping a label acts like tapping its button. The constructor binds each
 * view and stores each click view; unbind, allowed once, nulls the fragment fields and then
 * detaches every stored listener.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;
import galbetia.lingwei.widget.AirCurveView;
import galbetia.lingwei.widget.AirDeviceDetailCircleView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Device_Air_Detail_KJ510F_Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, and a later call sees that and throws.
   */
  private Device_Air_Detail_KJ510F_Fragment target;

  private View cityStateClickView;

  /**
   * Each threshold direction keeps two views, because its button and its value label carry
   * separate listeners that unbind must remove one by one.
   */
  private View offButtonClickView;

  private View onButtonClickView;

  private View offValueClickView;

  private View onValueClickView;

  private View thresholdSwitchClickView;

  private View filterDetailClickView;

  /**
   * Every view is fetched with the required lookup, so a missing id or a view of the wrong type
   * throws here, and the message names the field or method from the description string.
   */
  public Device_Air_Detail_KJ510F_Fragment_ViewBinding(final Device_Air_Detail_KJ510F_Fragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvFirstDot = Utils.findRequiredViewAsType(source, R.id.iv_first_dot, "field 'mIvFirstDot'", ImageView.class);
    target.mIvSecondDot = Utils.findRequiredViewAsType(source, R.id.iv_second_dot, "field 'mIvSecondDot'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mllInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'mllInfoContainer'", LinearLayout.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleView'", AirDeviceDetailCircleView.class);
    target.mCurveView = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'mCurveView'", AirCurveView.class);
    target.mTvIndoorAirState = Utils.findRequiredViewAsType(source, R.id.tv_indoor_air_state, "field 'mTvIndoorAirState'", TextView.class);
    // Found once untyped because the same view both fills a field and receives a click listener.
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
    // Both the off button and the off value label route to onOffButton with no argument, so the
    // handler cannot tell which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.tv_off_button, "field 'tv_off_button' and method 'onOffButton'");
    target.tv_off_button = Utils.castView(view, R.id.tv_off_button, "field 'tv_off_button'", TextView.class);
    offButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_on_button, "field 'tv_on_button' and method 'onOnButton'");
    target.tv_on_button = Utils.castView(view, R.id.tv_on_button, "field 'tv_on_button'", TextView.class);
    onButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnButton();
      }
    });
    // Second entry point to onOffButton: the label showing the off value is clickable too and
    // behaves exactly like the off button.
    view = Utils.findRequiredView(source, R.id.tv_off_value, "field 'tv_off_value' and method 'onOffButton'");
    target.tv_off_value = Utils.castView(view, R.id.tv_off_value, "field 'tv_off_value'", TextView.class);
    offValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOffButton();
      }
    });
    // Mirrors the off pair: the on value label calls onOnButton just as the on button does.
    view = Utils.findRequiredView(source, R.id.tv_on_value, "field 'tv_on_value' and method 'onOnButton'");
    target.tv_on_value = Utils.castView(view, R.id.tv_on_value, "field 'tv_on_value'", TextView.class);
    onValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnButton();
      }
    });
    target.threshold_lay = Utils.findRequiredViewAsType(source, R.id.threshold_lay, "field 'threshold_lay'", LinearLayout.class);
    target.threshold_sec = Utils.findRequiredViewAsType(source, R.id.threshold_sec, "field 'threshold_sec'", LinearLayout.class);
    // onViewClicked is the only handler here that is passed the clicked view, so the fragment can
    // branch on it.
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
    // The filter-detail row is bound only for its click and gets no fragment field; the stored
    // reference exists so unbind can clear its listener.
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
    // The target is read and cleared before any cleanup, so calling unbind a second time throws
    // IllegalStateException.
    Device_Air_Detail_KJ510F_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    // The four on/off text views are nulled along with the shared fields; fragment code that reads
    // them after unbind will see null.
    target.tv_off_button = null;
    target.tv_on_button = null;
    target.tv_off_value = null;
    target.tv_on_value = null;
    target.threshold_lay = null;
    target.threshold_sec = null;
    target.threshold_switch = null;
    target.switch_text = null;

    // Each listener captures the fragment, so all seven are detached; the two listeners that share
    // a handler still live on separate views and are removed separately.
    cityStateClickView.setOnClickListener(null);
    cityStateClickView = null;
    offButtonClickView.setOnClickListener(null);
    offButtonClickView = null;
    onButtonClickView.setOnClickListener(null);
    onButtonClickView = null;
    offValueClickView.setOnClickListener(null);
    offValueClickView = null;
    onValueClickView.setOnClickListener(null);
    onValueClickView = null;
    thresholdSwitchClickView.setOnClickListener(null);
    thresholdSwitchClickView = null;
    filterDetailClickView.setOnClickListener(null);
    filterDetailClickView = null;
  }
}

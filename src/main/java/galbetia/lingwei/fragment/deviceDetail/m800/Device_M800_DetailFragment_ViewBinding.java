/*
 * Binds the detail fragment's view fields and its filter-detail click. The constructor looks up
 * each view in source by id and assigns it to the fragment field, then wires ll_filter_detail to
 * onFilterDetail. unbind nulls every one of those fields and removes the click listener. After
 * unbind, the fragment's async callbacks find null views, which is what their null checks test
 * for.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;
import galbetia.lingwei.widget.M800CurveView;
import galbetia.lingwei.widget.M800DeviceDetailCircleView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance per bound view; unbind may be called once only.
 */
public class Device_M800_DetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private Device_M800_DetailFragment target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View view2131296492;

  @UiThread
  public Device_M800_DetailFragment_ViewBinding(final Device_M800_DetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mIvFirstDot = Utils.findRequiredViewAsType(source, R.id.iv_first_dot, "field 'mIvFirstDot'", ImageView.class);
    target.mIvSecondDot = Utils.findRequiredViewAsType(source, R.id.iv_second_dot, "field 'mIvSecondDot'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mllInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'mllInfoContainer'", LinearLayout.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleView'", M800DeviceDetailCircleView.class);
    target.mCurveView = Utils.findRequiredViewAsType(source, R.id.curve_view, "field 'mCurveView'", M800CurveView.class);
    target.mTvIndoorAirState = Utils.findRequiredViewAsType(source, R.id.tv_indoor_air_state, "field 'mTvIndoorAirState'", TextView.class);
    target.mTvCurrentCityState = Utils.findRequiredViewAsType(source, R.id.tv_current_city_state, "field 'mTvCurrentCityState'", TextView.class);
    target.mTvOutPm25State = Utils.findRequiredViewAsType(source, R.id.tv_out_pm25_state, "field 'mTvOutPm25State'", TextView.class);
    target.mTvPollutionDesc = Utils.findRequiredViewAsType(source, R.id.tv_pollution_desc, "field 'mTvPollutionDesc'", TextView.class);
    target.mTvOutTempState = Utils.findRequiredViewAsType(source, R.id.tv_out_temp_state, "field 'mTvOutTempState'", TextView.class);
    target.mTvTempDesc = Utils.findRequiredViewAsType(source, R.id.tv_temp_desc, "field 'mTvTempDesc'", TextView.class);
    target.mTvOutHumidityState = Utils.findRequiredViewAsType(source, R.id.tv_out_humidity_state, "field 'mTvOutHumidityState'", TextView.class);
    target.mTvHumidityDesc = Utils.findRequiredViewAsType(source, R.id.tv_humidity_desc, "field 'mTvHumidityDesc'", TextView.class);
    target.mTvDeviceWorkTimeState = Utils.findRequiredViewAsType(source, R.id.tv_device_work_time_state, "field 'mTvDeviceWorkTimeState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter_detail, "method 'onFilterDetail'");
    view2131296492 = view;
    // The debouncing listener drops rapid repeat taps before it calls onFilterDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Device_M800_DetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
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

    // Removing the listener stops the view from keeping a reference to the fragment.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}

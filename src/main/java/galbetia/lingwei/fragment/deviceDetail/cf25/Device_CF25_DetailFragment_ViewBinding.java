/*
 * Binds and releases the fifteen views that Device_CF25_DetailFragment declares with @BindView.
 * The constructor looks up each id in the inflated source view and writes the typed view into the
 * fragment's field. unbind writes null back into every one of those fields. The fragment's null
 * check on mTvCurrentCityState relies on these nulls to tell that its views are gone.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;
import galbetia.lingwei.widget.CfDeviceDetailCircleView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Device_CF25_DetailFragment_ViewBinding implements Unbinder {
  private Device_CF25_DetailFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has another
   * type, so the layout and these fields must stay in step.
   */
  public Device_CF25_DetailFragment_ViewBinding(Device_CF25_DetailFragment target, View source) {
    this.target = target;

    target.mIvFirstDot = Utils.findRequiredViewAsType(source, R.id.iv_first_dot, "field 'mIvFirstDot'", ImageView.class);
    target.mIvSecondDot = Utils.findRequiredViewAsType(source, R.id.iv_second_dot, "field 'mIvSecondDot'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mllInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_info_container, "field 'mllInfoContainer'", LinearLayout.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleView'", CfDeviceDetailCircleView.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_baifen, "field 'mTvPercent'", TextView.class);
    target.mTvIndoorAirState = Utils.findRequiredViewAsType(source, R.id.tv_indoor_air_state, "field 'mTvIndoorAirState'", TextView.class);
    target.mTvCurrentCityState = Utils.findRequiredViewAsType(source, R.id.tv_current_city_state, "field 'mTvCurrentCityState'", TextView.class);
    target.mTvOutPm25State = Utils.findRequiredViewAsType(source, R.id.tv_out_pm25_state, "field 'mTvOutPm25State'", TextView.class);
    target.mTvPollutionDesc = Utils.findRequiredViewAsType(source, R.id.tv_pollution_desc, "field 'mTvPollutionDesc'", TextView.class);
    target.mTvOutTempState = Utils.findRequiredViewAsType(source, R.id.tv_out_temp_state, "field 'mTvOutTempState'", TextView.class);
    target.mTvTempDesc = Utils.findRequiredViewAsType(source, R.id.tv_temp_desc, "field 'mTvTempDesc'", TextView.class);
    target.mTvOutHumidityState = Utils.findRequiredViewAsType(source, R.id.tv_out_humidity_state, "field 'mTvOutHumidityState'", TextView.class);
    target.mTvHumidityDesc = Utils.findRequiredViewAsType(source, R.id.tv_humidity_desc, "field 'mTvHumidityDesc'", TextView.class);
    target.mTvDeviceWorkTimeState = Utils.findRequiredViewAsType(source, R.id.tv_device_work_time_state, "field 'mTvDeviceWorkTimeState'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes unbind single-use: a second call finds null and throws
    // IllegalStateException instead of touching the fragment again.
    Device_CF25_DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the discarded view hierarchy be garbage collected while
    // the fragment object lives on.
    target.mIvFirstDot = null;
    target.mIvSecondDot = null;
    target.mViewpager = null;
    target.mllInfoContainer = null;
    target.mCircleView = null;
    target.mTvPercent = null;
    target.mTvIndoorAirState = null;
    target.mTvCurrentCityState = null;
    target.mTvOutPm25State = null;
    target.mTvPollutionDesc = null;
    target.mTvOutTempState = null;
    target.mTvTempDesc = null;
    target.mTvOutHumidityState = null;
    target.mTvHumidityDesc = null;
    target.mTvDeviceWorkTimeState = null;
  }
}

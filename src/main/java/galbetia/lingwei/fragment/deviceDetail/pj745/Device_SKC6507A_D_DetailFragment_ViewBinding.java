/*
 * Connects the fragment's annotated view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source with findRequiredViewAsType, which throws if a
 * view is missing or has another type, so a bad layout fails at bind time rather than at first
 * use. unbind nulls every bound field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Device_SKC6507A_D_DetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private Device_SKC6507A_D_DetailFragment target;

  public Device_SKC6507A_D_DetailFragment_ViewBinding(
      Device_SKC6507A_D_DetailFragment target, View source) {
    this.target = target;

    // Each lookup searches within source, so every id must exist in the layout the fragment
    // inflated.
    target.mIvWaterVolume = Utils.findRequiredViewAsType(source, R.id.iv_water_volume, "field 'mIvWaterVolume'", ImageView.class);
    target.mTvWaterVolume = Utils.findRequiredViewAsType(source, R.id.tv_water_volume, "field 'mTvWaterVolume'", TextView.class);
    target.mTvWaterStatus = Utils.findRequiredViewAsType(source, R.id.tv_water_status, "field 'mTvWaterStatus'", TextView.class);
    target.tv_water_du = Utils.findRequiredViewAsType(source, R.id.tv_water_du, "field 'tv_water_du'", TextView.class);
    target.tv_water_rh = Utils.findRequiredViewAsType(source, R.id.tv_water_rh, "field 'tv_water_rh'", TextView.class);
    target.mRLContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRLContainer'", RelativeLayout.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mFlErrorLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_layout, "field 'mFlErrorLayout'", FrameLayout.class);
    target.mIvFirstDot = Utils.findRequiredViewAsType(source, R.id.iv_first_dot, "field 'mIvFirstDot'", ImageView.class);
    target.mIvSecondDot = Utils.findRequiredViewAsType(source, R.id.iv_second_dot, "field 'mIvSecondDot'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Device_SKC6507A_D_DetailFragment target = this.target;
    // Copying target into a local first lets the method clear the field and still null each of the
    // fragment's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWaterVolume = null;
    target.mTvWaterVolume = null;
    target.mTvWaterStatus = null;
    target.tv_water_du = null;
    target.tv_water_rh = null;
    target.mRLContainer = null;
    target.mTvErrorTip = null;
    target.mFlErrorLayout = null;
    target.mIvFirstDot = null;
    target.mIvSecondDot = null;
    target.mViewpager = null;
  }
}

/*
 * Binds the layout views of a Device_SKC6507A_DetailFragment to that fragment's fields and
 * connects six image buttons to its onViewClicked handler. The constructor looks up each view in
 * the given source by resource id. Utils throws if a required view is missing or has the wrong
 * type. The constructor also keeps the clickable views so that unbind can later detach their
 * listeners. unbind may run only once after construction: it clears the target's fields, removes
 * the click listeners and drops every stored reference.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.deviceDetail.MyScrollView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment while it is bound and becomes null after unbind, which is how a second unbind
 * call is detected.
 */
public class Device_SKC6507A_DetailFragment_ViewBinding implements Unbinder {
  private Device_SKC6507A_DetailFragment target;

  /**
   * These clickable views are kept only so unbind can remove their click listeners; the target's
   * own fields are nulled separately.
   */
  private View mSwitchView;
  private View mFogView;
  private View mTimingView;
  private View mChildLockView;
  private View mHimidityView;
  private View mLightView;

  /**
   * All lookups run at once, so a layout that lacks any listed id, or holds a view of another type
   * at one, makes construction throw instead of leaving a null field.
   */
  public Device_SKC6507A_DetailFragment_ViewBinding(final Device_SKC6507A_DetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvWaterVolume = Utils.findRequiredViewAsType(source, R.id.iv_water_volume, "field 'mIvWaterVolume'", ImageView.class);
    target.mTvWaterVolume = Utils.findRequiredViewAsType(source, R.id.tv_water_volume, "field 'mTvWaterVolume'", TextView.class);
    target.mTvWaterStatus = Utils.findRequiredViewAsType(source, R.id.tv_water_status, "field 'mTvWaterStatus'", TextView.class);
    target.tv_water_du = Utils.findRequiredViewAsType(source, R.id.tv_water_du, "field 'tv_water_du'", TextView.class);
    target.tv_water_rh = Utils.findRequiredViewAsType(source, R.id.tv_water_rh, "field 'tv_water_rh'", TextView.class);
    // For a clickable view, the plain View is found first and then cast into the typed field, so
    // the same object can carry the listener and be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    mSwitchView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, then passes the
    // tapped view to onViewClicked, where the target tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each button reuses the local view variable, so its value must be saved to its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_fog, "field 'mIvFog' and method 'onViewClicked'");
    target.mIvFog = Utils.castView(view, R.id.iv_fog, "field 'mIvFog'", ImageView.class);
    mFogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'mIvTiming' and method 'onViewClicked'");
    target.mIvTiming = Utils.castView(view, R.id.iv_timing, "field 'mIvTiming'", ImageView.class);
    mTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
    target.mTvFogDesc = Utils.findRequiredViewAsType(source, R.id.tv_fog_desc, "field 'mTvFogDesc'", TextView.class);
    target.mTvTimingDesc = Utils.findRequiredViewAsType(source, R.id.tv_timing_desc, "field 'mTvTimingDesc'", TextView.class);
    target.mRLContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRLContainer'", RelativeLayout.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mFlErrorLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_layout, "field 'mFlErrorLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_child_lock, "field 'mIvChildLock' and method 'onViewClicked'");
    target.mIvChildLock = Utils.castView(view, R.id.iv_child_lock, "field 'mIvChildLock'", ImageView.class);
    mChildLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChildLock = Utils.findRequiredViewAsType(source, R.id.tv_child_lock, "field 'mTvChildLock'", TextView.class);
    target.mIvFirstDot = Utils.findRequiredViewAsType(source, R.id.iv_first_dot, "field 'mIvFirstDot'", ImageView.class);
    target.mIvSecondDot = Utils.findRequiredViewAsType(source, R.id.iv_second_dot, "field 'mIvSecondDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_himidity, "field 'mIvHimidity' and method 'onViewClicked'");
    target.mIvHimidity = Utils.castView(view, R.id.iv_himidity, "field 'mIvHimidity'", ImageView.class);
    mHimidityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHimidityDesc = Utils.findRequiredViewAsType(source, R.id.tv_himidity_desc, "field 'mTvHimidityDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'mIvLight' and method 'onViewClicked'");
    target.mIvLight = Utils.castView(view, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    mLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLightDesc = Utils.findRequiredViewAsType(source, R.id.tv_light_desc, "field 'mTvLightDesc'", TextView.class);
    // The scroll view is looked up as the MyScrollView type, so the layout must declare that class
    // at this id.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local first, so its fields can still be nulled after this.target
    // is cleared.
    Device_SKC6507A_DetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWaterVolume = null;
    target.mTvWaterVolume = null;
    target.mTvWaterStatus = null;
    target.tv_water_du = null;
    target.tv_water_rh = null;
    target.mIvSwitch = null;
    target.mIvFog = null;
    target.mIvTiming = null;
    target.mTvSwitchDesc = null;
    target.mTvFogDesc = null;
    target.mTvTimingDesc = null;
    target.mRLContainer = null;
    target.mTvErrorTip = null;
    target.mFlErrorLayout = null;
    target.mIvChildLock = null;
    target.mTvChildLock = null;
    target.mIvFirstDot = null;
    target.mIvSecondDot = null;
    target.mIvHimidity = null;
    target.mTvHimidityDesc = null;
    target.mIvLight = null;
    target.mTvLightDesc = null;
    target.scrollview = null;

    // Listeners are removed from the remembered views so those views stop holding the anonymous
    // listeners, which reference the fragment.
    mSwitchView.setOnClickListener(null);
    mSwitchView = null;
    mFogView.setOnClickListener(null);
    mFogView = null;
    mTimingView.setOnClickListener(null);
    mTimingView = null;
    mChildLockView.setOnClickListener(null);
    mChildLockView = null;
    mHimidityView.setOnClickListener(null);
    mHimidityView = null;
    mLightView.setOnClickListener(null);
    mLightView = null;
  }
}

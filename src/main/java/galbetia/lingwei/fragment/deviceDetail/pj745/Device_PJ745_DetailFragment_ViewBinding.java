/*
 * Connects the detail fragment's twelve view fields to the layout through ButterKnife. The
 * constructor finds each required view in source, casts it and assigns it. The switch, fog and
 * timing icons also get debounced listeners that pass the clicked view to onViewClicked, which
 * tells them apart by id. unbind may run only once: it nulls every field and detaches the three
 * listeners, and a second call throws IllegalStateException.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Device_PJ745_DetailFragment_ViewBinding implements Unbinder {
  private Device_PJ745_DetailFragment target;

  /**
   * These three fields keep the clickable views so unbind can clear their listeners after the
   * target's fields are nulled.
   */
  private View view2131296488;

  private View view2131296460;

  private View view2131296491;

  public Device_PJ745_DetailFragment_ViewBinding(final Device_PJ745_DetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mIvWaterVolume = Utils
        .findRequiredViewAsType(source, R.id.iv_water_volume, "field 'mIvWaterVolume'",
            ImageView.class);
    target.mTvWaterVolume = Utils
        .findRequiredViewAsType(source, R.id.tv_water_volume, "field 'mTvWaterVolume'",
            TextView.class);
    target.mTvWaterStatus = Utils
        .findRequiredViewAsType(source, R.id.tv_water_status, "field 'mTvWaterStatus'",
            TextView.class);
    // Looked up and cast in two steps because the view serves both as a field and as a click
    // source; the description names both uses in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the view itself so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fog, "field 'mIvFog' and method 'onViewClicked'");
    target.mIvFog = Utils.castView(view, R.id.iv_fog, "field 'mIvFog'", ImageView.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'mIvTiming' and method 'onViewClicked'");
    target.mIvTiming = Utils.castView(view, R.id.iv_timing, "field 'mIvTiming'", ImageView.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: a missing id or a wrong view type fails here with the field name in the
    // message.
    target.mTvSwitchDesc = Utils
        .findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'",
            TextView.class);
    target.mTvFogDesc = Utils
        .findRequiredViewAsType(source, R.id.tv_fog_desc, "field 'mTvFogDesc'", TextView.class);
    target.mTvTimingDesc = Utils
        .findRequiredViewAsType(source, R.id.tv_timing_desc, "field 'mTvTimingDesc'",
            TextView.class);
    target.mRLContainer = Utils
        .findRequiredViewAsType(source, R.id.rl_container, "field 'mRLContainer'",
            RelativeLayout.class);
    target.mTvErrorTip = Utils
        .findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mFlErrorLayout = Utils
        .findRequiredViewAsType(source, R.id.fl_error_layout, "field 'mFlErrorLayout'",
            FrameLayout.class);
  }

  @Override
  public void unbind() {
    Device_PJ745_DetailFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWaterVolume = null;
    target.mTvWaterVolume = null;
    target.mTvWaterStatus = null;
    target.mIvSwitch = null;
    target.mIvFog = null;
    target.mIvTiming = null;
    target.mTvSwitchDesc = null;
    target.mTvFogDesc = null;
    target.mTvTimingDesc = null;
    target.mRLContainer = null;
    target.mTvErrorTip = null;
    target.mFlErrorLayout = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}

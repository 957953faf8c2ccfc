/*
 * Binds the humidifier second page's timing and light images and their labels into its fragment.
 * Taps on both images go through debounced listeners to onViewClicked. The two clickable views are
 * kept here so unbind, which may run only once, can detach their listeners after nulling the
 * fragment's four view fields.
 */
package galbetia.lingwei.fragment.deviceDetail.pj745;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HumidifierTwoPageFragment_ViewBinding implements Unbinder {
    private HumidifierTwoPageFragment target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View view2131296466;
    private View view2131296448;

    @UiThread
    public HumidifierTwoPageFragment_ViewBinding(final HumidifierTwoPageFragment target, View source) {
        this.target = target;

        View view;
        // The required lookup fails at bind time if the inflated layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_timing, "field 'mIvTiming' and method 'onViewClicked'");
        target.mIvTiming = Utils.castView(view, R.id.iv_timing, "field 'mIvTiming'", ImageView.class);
        view2131296466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Labels are stored in the fragment without a listener and are not kept here.
        target.mTvTimingDesc = Utils.findRequiredViewAsType(source, R.id.tv_timing_desc, "field 'mTvTimingDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'mIvLight' and method 'onViewClicked'");
        target.mIvLight = Utils.castView(view, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvLightDesc = Utils.findRequiredViewAsType(source, R.id.tv_light_desc, "field 'mTvLightDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HumidifierTwoPageFragment target = this.target;
        // A null target means unbind already ran; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTiming = null;
        target.mTvTimingDesc = null;
        target.mIvLight = null;
        target.mTvLightDesc = null;

        // Clearing the listener drops the anonymous class and its reference to the fragment.
        view2131296466.setOnClickListener(null);
        view2131296466 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
    }
}

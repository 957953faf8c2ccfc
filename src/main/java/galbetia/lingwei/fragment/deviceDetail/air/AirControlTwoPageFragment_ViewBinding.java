/*
 * Connects the fragment's ButterKnife fields to the inflated layout and later removes those links.
 * The constructor looks up each required view by id, casts it to ImageView or TextView and stores
 * it on the fragment. For the four icons it also keeps the view and installs a debouncing click
 * listener that calls onViewClicked. unbind nulls the fragment fields, detaches those listeners
 * and drops the kept views; a second call throws.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AirControlTwoPageFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a null value marks the bindings as already released.
     */
    private AirControlTwoPageFragment target;

    /**
     * These four fields keep the icon views so that unbind can remove their click listeners.
     */
    private View view2131296491;
    private View view2131296447;
    private View view2131296472;
    private View view2131296486;

    @UiThread
    public AirControlTwoPageFragment_ViewBinding(final AirControlTwoPageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the field and method description, if the id is missing
        // from the layout, and castView does the same on a type mismatch.
        view = Utils.findRequiredView(source, R.id.iv_timing, "field 'mIvTiming' and method 'onViewClicked'");
        target.mIvTiming = Utils.castView(view, R.id.iv_timing, "field 'mIvTiming'", ImageView.class);
        view2131296491 = view;
        // All four icons share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_child_lock, "field 'mIvChildLock' and method 'onViewClicked'");
        target.mIvChildLock = Utils.castView(view, R.id.iv_child_lock, "field 'mIvChildLock'", ImageView.class);
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_negative_ions, "field 'mIvNegativeIons' and method 'onViewClicked'");
        target.mIvNegativeIons = Utils.castView(view, R.id.iv_negative_ions, "field 'mIvNegativeIons'", ImageView.class);
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_smoke, "field 'mIvSmoke' and method 'onViewClicked'");
        target.mIvSmoke = Utils.castView(view, R.id.iv_smoke, "field 'mIvSmoke'", ImageView.class);
        view2131296486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The labels take no clicks, so only the typed lookup is needed.
        target.mTvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
        target.mTvChildLock = Utils.findRequiredViewAsType(source, R.id.tv_child_lock, "field 'mTvChildLock'", TextView.class);
        target.mTvIon = Utils.findRequiredViewAsType(source, R.id.tv_ion, "field 'mTvIon'", TextView.class);
        target.mTvSmoke = Utils.findRequiredViewAsType(source, R.id.tv_smoke, "field 'mTvSmoke'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirControlTwoPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTiming = null;
        target.mIvChildLock = null;
        target.mIvNegativeIons = null;
        target.mIvSmoke = null;
        target.mTvTiming = null;
        target.mTvChildLock = null;
        target.mTvIon = null;
        target.mTvSmoke = null;

        // Removing the listeners stops the detached views from calling back into the fragment.
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
        view2131296486.setOnClickListener(null);
        view2131296486 = null;
    }
}

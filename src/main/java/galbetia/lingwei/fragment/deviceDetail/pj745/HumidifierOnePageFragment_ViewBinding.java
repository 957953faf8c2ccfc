/*
 * Binds the humidifier first page's views into its fragment and sends taps back to it. The
 * constructor looks up each required view in the inflated source and stores it in the fragment's
 * field. For the switch, fog, humidity and child-lock images it also installs a debounced listener
 * that forwards to the fragment's onViewClicked, and keeps the view here. unbind is the
 * counterpart and may run once: it nulls the fragment's eight view fields, then detaches the four
 * stored listeners.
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

public class HumidifierOnePageFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind, so a null value marks the bindings as already released.
     */
    private HumidifierOnePageFragment target;

    /**
     * These four views are held only so unbind can remove the listeners set on them.
     */
    private View view2131296489;
    private View view2131296421;
    private View view2131296444;
    private View view2131296415;

    @UiThread
    public HumidifierOnePageFragment_ViewBinding(final HumidifierOnePageFragment target, View source) {
        this.target = target;

        View view;
        // The required lookup fails at bind time if source lacks this id, rather than leaving the
        // field null.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
        target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
        view2131296489 = view;
        // Taps pass through a debouncing listener, which suppresses near-simultaneous repeat
        // clicks, then reach the single onViewClicked handler, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fog, "field 'mIvFog' and method 'onViewClicked'");
        target.mIvFog = Utils.castView(view, R.id.iv_fog, "field 'mIvFog'", ImageView.class);
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The description labels only get stored in the fragment; they get no listener and are not
        // kept here.
        target.mTvSwitchDesc = Utils.findRequiredViewAsType(source, R.id.tv_switch_desc, "field 'mTvSwitchDesc'", TextView.class);
        target.mTvFogDesc = Utils.findRequiredViewAsType(source, R.id.tv_fog_desc, "field 'mTvFogDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_himidity, "field 'mIvHimidity' and method 'onViewClicked'");
        target.mIvHimidity = Utils.castView(view, R.id.iv_himidity, "field 'mIvHimidity'", ImageView.class);
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvHimidityDesc = Utils.findRequiredViewAsType(source, R.id.tv_himidity_desc, "field 'mTvHimidityDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_child_lock, "field 'mIvChildLock' and method 'onViewClicked'");
        target.mIvChildLock = Utils.castView(view, R.id.iv_child_lock, "field 'mIvChildLock'", ImageView.class);
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvChildLock = Utils.findRequiredViewAsType(source, R.id.tv_child_lock, "field 'mTvChildLock'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HumidifierOnePageFragment target = this.target;
        // A second unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSwitch = null;
        target.mIvFog = null;
        target.mTvSwitchDesc = null;
        target.mTvFogDesc = null;
        target.mIvHimidity = null;
        target.mTvHimidityDesc = null;
        target.mIvChildLock = null;
        target.mTvChildLock = null;

        // Setting the listener to null drops the anonymous listener and with it its reference to
        // the fragment.
        view2131296489.setOnClickListener(null);
        view2131296489 = null;
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
    }
}

/*
 * Connects ShareControlMasterFragment's four view fields to views found by id under a given root,
 * and clears them again. The constructor assigns each field through Utils.findRequiredViewAsType,
 * which throws an exception naming the field when a view is missing or has the wrong type. unbind
 * nulls those fields and drops the target.
 */
package galbetia.lingwei.fragment.shareControl;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareControlMasterFragment_ViewBinding implements Unbinder {
    private ShareControlMasterFragment target;

    public ShareControlMasterFragment_ViewBinding(ShareControlMasterFragment target, View source) {
        this.target = target;

        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
        target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
        target.mRvShareUsers = Utils.findRequiredViewAsType(source, R.id.rv_share_users, "field 'mRvShareUsers'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareControlMasterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any second unbind call fail at the check above.
        this.target = null;

        target.mTvDeviceName = null;
        target.mTvBrand = null;
        target.mTvDeviceType = null;
        target.mRvShareUsers = null;
    }
}

/*
 * Binds ShareQRFragment's code image and refresh button from the inflated layout, and clears both
 * fields again on unbind.
 */
package galbetia.lingwei.fragment.deviceShare;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class ShareQRFragment_ViewBinding implements Unbinder {
    private ShareQRFragment target;

    public ShareQRFragment_ViewBinding(ShareQRFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type, and its message
        // names the field.
        target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
        target.mBtnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'mBtnRefresh'", HaveStateButton.class);
    }

    @Override
    public void unbind() {
        ShareQRFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCode = null;
        target.mBtnRefresh = null;
    }
}

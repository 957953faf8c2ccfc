/*
 * Binds ShareToMobileFragment's mobile input, underline view and submit button from the inflated
 * layout, and clears all three on unbind.
 */
package galbetia.lingwei.fragment.deviceShare;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class ShareToMobileFragment_ViewBinding implements Unbinder {
    private ShareToMobileFragment target;

    public ShareToMobileFragment_ViewBinding(ShareToMobileFragment target, View source) {
        this.target = target;

        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
        // The underline is bound as a plain View, so no type check is made for it.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", HaveStateButton.class);
    }

    @Override
    public void unbind() {
        ShareToMobileFragment target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtMobile = null;
        target.mViewLine = null;
        target.mBtnSubmit = null;
    }
}

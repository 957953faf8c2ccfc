/*
 * ButterKnife view binding for ShareControlFragment. The constructor looks up the two radio
 * buttons and the container by id and assigns them to the fragment's fields, failing if any is
 * missing. unbind nulls those fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareControlFragment_ViewBinding implements Unbinder {
    private ShareControlFragment target;

    public ShareControlFragment_ViewBinding(ShareControlFragment target, View source) {
        this.target = target;

        target.mRbMasterShare = Utils.findRequiredViewAsType(source, R.id.rb_master_share, "field 'mRbMasterShare'", RadioButton.class);
        target.mRbAcceptShare = Utils.findRequiredViewAsType(source, R.id.rb_accept_share, "field 'mRbAcceptShare'", RadioButton.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ShareControlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbMasterShare = null;
        target.mRbAcceptShare = null;
        target.mFlContainer = null;
    }
}

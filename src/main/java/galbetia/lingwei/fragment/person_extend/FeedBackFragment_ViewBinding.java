/*
 * Binds FeedBackFragment's four view fields: the constructor looks each one up by id in the source
 * view with Utils.findRequiredViewAsType, which fails if a view is missing or of another type, and
 * unbind sets the fields back to null.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import suport.widget.HaveStateButton;

public class FeedBackFragment_ViewBinding implements Unbinder {
    private FeedBackFragment target;

    public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
        this.target = target;

        target.mTvQuestionAdvance = Utils.findRequiredViewAsType(source, R.id.tv_question_advance, "field 'mTvQuestionAdvance'", TextView.class);
        target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'mEtFeedBack'", EditText.class);
        target.mRvFeedBackImage = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'mRvFeedBackImage'", RecyclerView.class);
        target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", HaveStateButton.class);
    }

    @Override
    public void unbind() {
        FeedBackFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvQuestionAdvance = null;
        target.mEtFeedBack = null;
        target.mRvFeedBackImage = null;
        target.mBtSubmit = null;
    }
}

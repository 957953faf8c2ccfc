/*
 * Shows a bottom share sheet, closes it on any click and reports the tapped row to an optional
 * listener as an index.
 */
package galbetia.lingwei.widget;

import galbetia.lingwei.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom dialog to choose where to share: 0 WeChat friend, 1 moments, 2 cancel.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private OnSelectChannelListener mListener;

    public ShareDialog(Activity activity) {
        // The Translucent_NoTitle style is used; the window sits at the bottom at full width, with
        // its height taken from the content.
        super(activity, R.style.Translucent_NoTitle);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_wechat_friend).setOnClickListener(this);
        findViewById(R.id.tv_wechat_moments).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(OnSelectChannelListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the two share rows maps to 2; for example tv_wechat_moments gives 1
        // and tv_cancel gives 2.
        int position = v.getId() == R.id.tv_wechat_friend ? 0 : v.getId() == R.id.tv_wechat_moments ? 1 : 2;
        dismiss();
        // Without a listener a click only closes the dialog.
        if (mListener != null) {
            mListener.onSelect(position);
        }
    }

    public interface OnSelectChannelListener {
        void onSelect(int position);
    }
}

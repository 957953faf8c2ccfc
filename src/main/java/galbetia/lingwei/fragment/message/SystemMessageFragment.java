/*
 * Shows one stored message passed in the arguments under "message": its title, its value as the
 * body, and its date formatted as year-month-day. When the arguments or the parcelable are absent,
 * nothing is filled in and the layout's own text stays.
 */
package galbetia.lingwei.fragment.message;

import galbetia.lingwei.R;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import suport.commonUI.BaseFragment;
import suport.greendao.Message;
import suport.tools.DateUtil;

public class SystemMessageFragment extends BaseFragment {

    public static final String TAG = "SystemMessageFragment";

    @BindView(R.id.tv_msg_title)
    TextView mTvMsgTitle;
    @BindView(R.id.tv_msg_time)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msg_content)
    TextView mTvMsgContent;
    private Message mMessage;

    @Override
    protected void configFragmentView(View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMessage = arguments.getParcelable("message");
        }

        if (mMessage != null) {
            mTvMsgTitle.setText(mMessage.getTitle());
            mTvMsgContent.setText(mMessage.getValue());
            // The date is kept as a string and parsed to a long here, so a non-numeric value
            // throws NumberFormatException before DateUtil formats it with the yyyy-MM-dd pattern.
            mTvMsgTime.setText(DateUtil.longToString(Long.parseLong(mMessage.getDate()), "yyyy-MM-dd"));
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.message_detail);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_system_message;
    }
}

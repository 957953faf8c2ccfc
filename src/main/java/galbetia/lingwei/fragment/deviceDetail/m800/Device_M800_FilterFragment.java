/*
 * Shows how much filter life a device has left, with links to buying or replacing a filter.
 * configFragmentView reads the device once from the "matrix_device" argument and fills the time
 * text through showFilterFreeView. The buy button opens a WebViewFragment that is given a title
 * and a page address in its arguments. The replace text opens Device_M800_FilterChangeFragment.
 * Both go through FragmentUtil.replaceSupportFragment into the fl_app_constrainer container.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import suport.bean.MatrixDevice;
import suport.bean.property.AirPropertyBean;
import suport.commonUI.BaseFragment;
import suport.commonUI.WebViewFragment;
import suport.tools.FragmentUtil;
import suport.tools.NumberFormatTools;

/**
 * m800滤网界面
 */

public class Device_M800_FilterFragment extends BaseFragment {
    public static final String TAG = "Device_M800_FilterFragment";

    @BindView(R.id.iv_filter_free)
    ImageView mIvFilterFree;
    @BindView(R.id.tv_filter_free_time)
    TextView mTvFilterFreeTime;
    @BindView(R.id.btn_buy_cleaner_element)
    Button mBtnBuyCleanerElement;
    /**
     * Stays null when there are no arguments; showFilterFreeView then leaves the time text as the
     * layout set it.
     */
    private MatrixDevice mMatrixDevice;

    @Override
    protected void configFragmentView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mMatrixDevice = arguments.getParcelable("matrix_device");
        }
        showFilterFreeView();
    }

    /**
     * 显示滤网使用期限view
     */
    private void showFilterFreeView() {
        if (mMatrixDevice != null) {
            AirPropertyBean baseProperty = (AirPropertyBean) mMatrixDevice.getPropertyBean();
            // The figures appear only when the property bean exists, the device status is 1 and
            // isStartUpOrDown is true; in any other case the text shows "--".
            if (baseProperty != null && mMatrixDevice.status == 1 && baseProperty.isStartUpOrDown()) {
                // The percentage is remaining time over total life, where total is accumulated
                // plus remaining: remaining 300 and accumulated 700 give percent(300, 1000).
                mTvFilterFreeTime.setText(getString(R.string.filter_free_time, baseProperty.getRemainingTime(), NumberFormatTools.percent(baseProperty.getRemainingTime(), baseProperty.getDeviceAccumulateTime() + baseProperty.getRemainingTime())));
            } else {
                mTvFilterFreeTime.setText("--");
            }
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_m800_filter;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.filter_detail);
    }

    @OnClick(R.id.btn_buy_cleaner_element)
    public void onBuy() {
        Bundle bundle = new Bundle();
        bundle.putString("h5_title", getString(R.string.buy_cleaner_element));
        bundle.putString("h5_url",
                "https://detail.tmall.com/item.htm?spm=a1z10.3-b.w4011-15011906144.76.5dba59a0S0hnSK&id=525071130749&rn=92823cf4ecef798967b2799e55a9d07b&abbucket=9"
        );
        WebViewFragment buyWebViewFragment = new WebViewFragment();
        buyWebViewFragment.setArguments(bundle);
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        FragmentUtil.replaceSupportFragment((AppCompatActivity) getActivity(), R.id.fl_app_constrainer,
                buyWebViewFragment, "WebViewFragment", true, false);
    }

    @OnClick(R.id.tv_replace_filter)
    public void onReplace() {
        FragmentUtil.replaceSupportFragment((AppCompatActivity) getActivity(), R.id.fl_app_constrainer,
                Device_M800_FilterChangeFragment.class, "Device_M800_FilterChangeFragment", true, false);
    }

}

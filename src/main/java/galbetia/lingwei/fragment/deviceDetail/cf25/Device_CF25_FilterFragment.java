/*
 * Shows the remaining filter life for the device passed in the "matrix_device" argument and offers
 * two actions. configFragmentView styles the icon, the text colour and the buy button from
 * DeviceConfig and the property bean, then fills in the remaining-time text. The buy button opens
 * a WebViewFragment with the model's purchase URL, and the replace link opens
 * Device_CF25_FilterChangeFragment with the device's subdomain. Both actions replace the content
 * of fl_app_constrainer.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import suport.bean.MatrixDevice;
import suport.bean.property.CF25PropertyBean;
import suport.commonUI.BaseFragment;
import suport.commonUI.WebViewFragment;
import suport.tools.FragmentUtil;
import suport.tools.NumberFormatTools;

public class Device_CF25_FilterFragment extends BaseFragment {
    public final static String TAG = "Device_M800_FilterFragment";
    @BindView(R.id.iv_filter_free)
    ImageView mIvFilterFree;
    @BindView(R.id.tv_filter_free_time)
    TextView mTvFilterFreeTime;
    @BindView(R.id.btn_buy_cleaner_element)
    Button mBtnBuyCleanerElement;
    private MatrixDevice mMatrixDevice;

    @Override
    protected void configFragmentView(View view) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mMatrixDevice = bundle.getParcelable("matrix_device");
        }

        // Nothing is styled or filled in when the device or its property bean is missing, so the
        // layout defaults remain.
        if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
            Integer imgRes = DeviceConfig.filterIconMap.get(mMatrixDevice.getSubDomainName());
            // A model missing from filterIconMap gets resource 0 instead of failing on unboxing a
            // null.
            mIvFilterFree.setImageResource(imgRes == null ? 0 : imgRes);
            mTvFilterFreeTime.setTextColor(ContextCompat.getColor(getActivity(), mMatrixDevice.getPropertyBean().getPrimaryColorId()));
            mBtnBuyCleanerElement.setBackgroundResource(mMatrixDevice.getPropertyBean().getBtnBgId());
            showFilterFreeView();
        }
    }

    private void showFilterFreeView() {
        if (mMatrixDevice != null) {
            CF25PropertyBean propertyBean = (CF25PropertyBean) mMatrixDevice.getPropertyBean();
            // The detail screen accepts any status other than 0, but here a time is shown only
            // when the status is exactly 1 and the device is started.
            if (propertyBean == null || mMatrixDevice.status != 1 || !propertyBean.isStartUpOrDown()) {
                mTvFilterFreeTime.setText("--");
            } else {
                // A model missing from timingMap gives a total of 0 for the percentage; the
                // remaining time fills the first placeholder of filter_free_time, and its
                // percentage of the total fills the second.
                Integer totalTime = DeviceConfig.timingMap.get(mMatrixDevice.getSubDomainName());
                mTvFilterFreeTime.setText(getString(R.string.filter_free_time, propertyBean.getRemainingTime()
                        , NumberFormatTools.percent(propertyBean.getRemainingTime(), totalTime == null ? 0L : totalTime.intValue())));
            }
        }
    }

    @OnClick(R.id.btn_buy_cleaner_element)
    public void onBuy() {
        Bundle bundle = new Bundle();
        bundle.putString("h5_title", getString(R.string.buy_cleaner_element));
        // The URL is looked up in filterUrlMap by the device's subdomain.
        bundle.putString("h5_url", DeviceConfig.filterUrlMap.get(mMatrixDevice.getSubDomainName()));
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment((AppCompatActivity) this.getActivity(), R.id.fl_app_constrainer, webViewFragment, "WebViewFragment", true, false);
    }

    @OnClick(R.id.tv_replace_filter)
    public void onReplace() {
        Bundle bundle = new Bundle();
        // Passed so the tutorial can choose the layout for this model.
        bundle.putString("sub_domain_name", mMatrixDevice.getSubDomainName());
        Device_CF25_FilterChangeFragment filterPlayFragment = new Device_CF25_FilterChangeFragment();
        filterPlayFragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment((AppCompatActivity) this.getActivity(), R.id.fl_app_constrainer, filterPlayFragment, Device_CF25_FilterChangeFragment.TAG, true, false);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_air_filter;
    }

    @Override
    public String getFragmentTitle() {
        return this.getString(R.string.filter_detail);
    }
}

/*
 * Shows the filter status of one air device and offers two actions: buying a replacement element
 * or viewing the change tutorial. The device arrives as the matrix_device parcelable in the
 * arguments. configFragmentView stores it, styles the icon, text colour and buy button from
 * DeviceConfig maps and the device's property bean, and then fills in the remaining-time text.
 * Each click handler replaces the current screen in fl_app_constrainer: onBuy with a
 * WebViewFragment pointed at the device's purchase page, onReplace with
 * Device_Air_FilterChangeFragment given the device's sub-domain name. Both handlers read
 * mMatrixDevice, so they rely on configFragmentView having found a device in the arguments.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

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
import suport.bean.property.AirPropertyBean;
import suport.commonUI.BaseFragment;
import suport.commonUI.WebViewFragment;
import suport.tools.FragmentUtil;
import suport.tools.NumberFormatTools;

public class Device_Air_FilterFragment extends BaseFragment {
  public static final String TAG = "Device_M800_FilterFragment";
  @BindView(R.id.iv_filter_free) ImageView mIvFilterFree;
  @BindView(R.id.tv_filter_free_time) TextView mTvFilterFreeTime;
  @BindView(R.id.btn_buy_cleaner_element) Button mBtnBuyCleanerElement;
  /**
   * Set only from the arguments in configFragmentView; it stays null when there is no bundle or no
   * matrix_device entry.
   */
  private MatrixDevice mMatrixDevice;

  @Override
  protected void configFragmentView(View fragmentRoot) {
    Bundle bundle = getArguments();
    if (bundle != null) mMatrixDevice = bundle.getParcelable("matrix_device");
    // All styling is skipped when there is no device or no property bean, which leaves the
    // layout's defaults in place and the time text unset.
    if (mMatrixDevice != null && mMatrixDevice.getPropertyBean() != null) {
      Integer iconId = DeviceConfig.filterIconMap.get(mMatrixDevice.getSubDomainName());
      // A sub-domain with no icon entry gets resource id 0 rather than unboxing a null.
      mIvFilterFree.setImageResource(iconId == null ? 0 : iconId);
      mTvFilterFreeTime.setTextColor(
          ContextCompat.getColor(getActivity(), mMatrixDevice.getPropertyBean().getPrimaryColorId()));
      mBtnBuyCleanerElement.setBackgroundResource(mMatrixDevice.getPropertyBean().getBtnBgId());
      showFilterFreeView();
    }
  }

  private void showFilterFreeView() {
    if (mMatrixDevice != null) {
      // The cast assumes this device's property bean is an AirPropertyBean.
      AirPropertyBean propertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
      // Real values are shown only when status equals 1 and the property bean reports the device
      // started; any other state shows two dashes.
      if (propertyBean != null && mMatrixDevice.status == 1 && propertyBean.isStartUpOrDown()) {
        // The total from timingMap is the denominator of the percentage, and a sub-domain with no
        // entry passes 0 to NumberFormatTools.percent.
        Integer total = DeviceConfig.timingMap.get(mMatrixDevice.getSubDomainName());
        mTvFilterFreeTime.setText(getString(R.string.filter_free_time, propertyBean.getRemainingTime(),
            NumberFormatTools.percent(propertyBean.getRemainingTime(),
                total == null ? 0L : total.intValue())));
      } else
        mTvFilterFreeTime.setText("--");
    }
  }

  @Override
  public String getFragmentTitle() {
    return getString(R.string.filter_detail);
  }

  @OnClick(R.id.btn_buy_cleaner_element) public void onBuy() {
    // 跳转到售卖网址
    Bundle bundle = new Bundle();
    bundle.putString("h5_title", getString(R.string.buy_cleaner_element));
    // The purchase URL is looked up in filterUrlMap by the device's sub-domain name.
    bundle.putString("h5_url", DeviceConfig.filterUrlMap.get(mMatrixDevice.getSubDomainName()));
    WebViewFragment fragment = new WebViewFragment();
    fragment.setArguments(bundle);
    FragmentUtil.replaceSupportFragment((AppCompatActivity) getActivity(), R.id.fl_app_constrainer,
        fragment, "WebViewFragment", true, false);
  }

  @OnClick(R.id.tv_replace_filter) public void onReplace() {
    Bundle bundle = new Bundle();
    // Device_Air_FilterChangeFragment reads this key to choose which tutorial layout to inflate.
    bundle.putString("sub_domain_name", mMatrixDevice.getSubDomainName());
    Device_Air_FilterChangeFragment fragment = new Device_Air_FilterChangeFragment();
    fragment.setArguments(bundle);
    FragmentUtil.replaceSupportFragment((AppCompatActivity) getActivity(), R.id.fl_app_constrainer,
        fragment, Device_Air_FilterChangeFragment.TAG, true, false);
  }

  @Override
  public int getFragmentView() {
    return R.layout.fragment_device_air_filter;
  }
}

/*
 * Shows the filter-change tutorial screen for an air device, choosing its layout from the
 * sub-domain name passed in the arguments.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.os.Bundle;
import android.view.View;

import suport.commonUI.BaseFragment;

public class
Device_Air_FilterChangeFragment extends BaseFragment {
    public static final String TAG = "Device_M800_FilterChangeFragment";
    @Override
    public int getFragmentView() {
        // Without arguments the fixed filter-change layout is used; with arguments but no
        // sub_domain_name entry, the lookup falls back to m800.
        // Device_Air_FilterFragment.onReplace sets this key from the device.
        Bundle bundle = getArguments();
        if (bundle == null) return R.layout.fragment_device_air_ema_filter_change;
        return DeviceConfig.filterLayoutMap.get(bundle.getString("sub_domain_name", "m800"));
    }
    @Override
    public String getFragmentTitle() {
        return getString(R.string.filter_change_tutorial);
    }
    @Override
    protected void configFragmentView(View view) {

    }
}

/*
 * Shows a filter-replacement tutorial whose layout is chosen per device model. With no arguments a
 * fixed layout is used; otherwise DeviceConfig.filterLayoutMap is looked up by the
 * "sub_domain_name" argument.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;

import android.os.Bundle;
import android.view.View;

import suport.commonUI.BaseFragment;

public class Device_CF25_FilterChangeFragment extends BaseFragment {
    public final static String TAG = "Device_M800_FilterChangeFragment";

    @Override
    public int getFragmentView() {
        Bundle argument = getArguments();
        if (argument == null) {
            return R.layout.fragment_device_air_ema_filter_change;
        } else {
            // A bundle without that key falls back to "m800".
            String subDomainName = argument.getString("sub_domain_name", "m800");
            return DeviceConfig.filterLayoutMap.get(subDomainName);
        }
    }

    @Override
    public String getFragmentTitle() {
        return this.getString(R.string.filter_change_tutorial);
    }

    @Override
    protected void configFragmentView(View view) {

    }
}

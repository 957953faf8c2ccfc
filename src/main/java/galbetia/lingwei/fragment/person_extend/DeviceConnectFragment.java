/*
 * Shows a device-connect screen: it supplies a title string and a layout and sets nothing up on
 * the view, so all of its content comes from the layout.
 */
package galbetia.lingwei.fragment.person_extend;

import galbetia.lingwei.R;

import android.view.View;

import suport.commonUI.BaseFragment;

public class DeviceConnectFragment extends BaseFragment {

    public static final String TAG = "DeviceConnectFragment";

    @Override
    protected void configFragmentView(View fragmentView) {

    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.device_connect);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_connect;
    }
}

/*
 * Shows the filter-change tutorial screen: it supplies only a layout and a localized title, and
 * configFragmentView leaves the inflated view as it is.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;

import android.view.View;

import suport.commonUI.BaseFragment;

/**
 * 空气净化器滤芯更换教程界面
 */

public class Device_M800_FilterChangeFragment extends BaseFragment {

    public static final String TAG = "Device_M800_FilterChangeFragment";

    @Override
    protected void configFragmentView(View view) {

    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_m800_filter_change;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.filter_change_tutorial);
    }
}

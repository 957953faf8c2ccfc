/*
 * Opens the air filter detail screen for one device. It passes the "matrix_device" parcelable from
 * the launching intent, under the same key, to a Device_Air_FilterFragment placed in the shared
 * container layout.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.deviceDetail.air.Device_Air_FilterFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import suport.bean.MatrixDevice;
import suport.commonUI.BaseActivity;
import suport.tools.FragmentUtil;

public class M800FilterDetailActivity extends BaseActivity {

    private MatrixDevice mMatrixDevice;

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        if(intent!=null){
            mMatrixDevice = intent.getParcelableExtra("matrix_device");
        }
        // The bundle is built even when there is no intent or extra, in which case the fragment
        // receives a null device.
        Bundle bundle = new Bundle();
        bundle.putParcelable("matrix_device",mMatrixDevice);
        Device_Air_FilterFragment fragmentM800 = new Device_Air_FilterFragment();
        fragmentM800.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(this,R.id.fl_app_constrainer, fragmentM800,"Device_M800_FilterFragment",false,false);
    }

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void initData() {

    }
}

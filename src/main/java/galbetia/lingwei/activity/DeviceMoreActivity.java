/*
 * Hosts DeviceMoreFragment in the shared container layout. The app attributes and device received
 * as intent extras are forwarded unchanged to the fragment as arguments, and the fragment is added
 * under DeviceMoreFragment.TAG.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.deviceDetail.DeviceMoreFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import suport.bean.AppAttributeBean;
import suport.bean.MatrixDevice;
import suport.commonUI.BaseActivity;
import suport.tools.FragmentUtil;

public class DeviceMoreActivity extends BaseActivity {

    private AppAttributeBean mAppAttributes;
    private MatrixDevice mMatrixDevice;

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void initView(View rootView) {
        Intent intent = getIntent();
        if (intent!=null){
            mAppAttributes = intent.getParcelableExtra("app_attribute");
            mMatrixDevice = intent.getParcelableExtra("matrix_device");
        }

        // The bundle is built even when the intent is missing, in which case both arguments are
        // null.
        DeviceMoreFragment fragment = new DeviceMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_attribute", mAppAttributes);
        bundle.putParcelable("matrix_device", mMatrixDevice);
        fragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(this,R.id.fl_app_constrainer,fragment,DeviceMoreFragment.TAG,false,false);
    }

    @Override
    public void initData() {

    }


}

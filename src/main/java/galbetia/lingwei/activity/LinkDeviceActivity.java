/*
 * Hosts the device-linking flow in one fragment container. It starts with a tip screen when opened
 * from a QR scan and with brand selection otherwise. Back is intercepted so that leaving from the
 * success or failure screen closes the whole flow instead of stepping back through it.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.linkDevice.LinkChooseBrandFragment;
import galbetia.lingwei.fragment.linkDevice.LinkingFailFragment;
import galbetia.lingwei.fragment.linkDevice.LinkingSuccessFragment;
import galbetia.lingwei.fragment.linkDevice.TipUserFragment;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import suport.commonUI.BaseActivity;
import suport.tools.FragmentUtil;

public class LinkDeviceActivity extends BaseActivity {

    public WifiConfiguration wifiConfiguration;

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        // A missing extra counts as false, so any launch without "qr_link_device" set to true goes
        // to brand selection.
        if(intent!=null&&intent.getBooleanExtra("qr_link_device",false)){
            TipUserFragment tipUserFragment = new TipUserFragment();
            Bundle bundle = new Bundle();
            // The sub-domain name is passed through unchanged; it is null if the extra was absent.
            bundle.putString("sub_domain_name",intent.getStringExtra("sub_domain_name"));
            tipUserFragment.setArguments(bundle);
            FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer,tipUserFragment, TipUserFragment.TAG, false,false);

        }else{
            FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer,LinkChooseBrandFragment.class, "LinkChooseBrandFragment", false,false);
        }
    }

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_container;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments==null||fragments.isEmpty()){
            super.onBackPressed();
            return;
        }
        // The last entry in the manager's fragment list is treated as the screen currently shown.
        Fragment lastFragment = fragments.get(fragments.size() - 1);
        if (lastFragment==null|| lastFragment.getTag() ==null) {
            super.onBackPressed();
            return;
        }
        // On the success or failure screen, finishing skips any earlier linking steps still on the
        // back stack; the isFinishing check avoids finishing twice.
        if(!isFinishing()&&(lastFragment.getTag().equals(LinkingSuccessFragment.TAG)||lastFragment.getTag().equals(LinkingFailFragment.TAG))){
            finish();
        }else{
            super.onBackPressed();
        }
    }

}

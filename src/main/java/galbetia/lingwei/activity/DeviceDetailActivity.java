/*
 * Shows the detail screen for one device. The device and app attributes are read from intent
 * extras. The device's sub-domain name picks which detail fragment fills the container, and both
 * parcelables are passed on to it as arguments. After the fragment is placed, the status bar is
 * styled with the device's primary colour, or made translucent on older systems with the toolbar
 * pushed down to clear it.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.lingwei.fragment.deviceDetail.air.Device_Air_DetailFragment;
import galbetia.lingwei.fragment.deviceDetail.air.Device_Air_Detail_KJ510F_Fragment;
import galbetia.lingwei.fragment.deviceDetail.cf25.Device_CF25_DetailFragment;
import galbetia.lingwei.fragment.deviceDetail.pj745.Device_PJ745_DetailFragment;
import galbetia.lingwei.fragment.deviceDetail.pj745.Device_SKC6507A_D_DetailFragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import suport.bean.AppAttributeBean;
import suport.bean.MatrixDevice;
import suport.commonUI.BaseActivity;
import suport.tools.FragmentUtil;

public class DeviceDetailActivity extends BaseActivity {

    private MatrixDevice mMatrixDevice;
    private AppAttributeBean mAppAttributes;

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_device_detail;
    }

    /**
     * Looks up the system "status_bar_height" dimension by name and returns its pixel size, or 0
     * when the resource id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras stay null when the intent is missing. With no device, nothing is shown
            // and the status bar is left alone.
            mAppAttributes = intent.getParcelableExtra("app_attribute");
            mMatrixDevice = intent.getParcelableExtra("matrix_device");
        }

        if (mMatrixDevice != null) {
            // Maps sub-domains to fragments as follows. m800, mfema, n800, kj620, kjeaa800 and hma
            // use the general air fragment. kj510f has its own air fragment. cf25 and cf40 share
            // the CF25 fragment. pj745a and sck6507a each have their own. Any other name adds no
            // fragment, but the status bar is still styled.
            switch (mMatrixDevice.getSubDomainName()) {
                case "m800":
                    airDetail();
                    break;
                case "pj745a":
                    pj745Detail();
                    break;
                case "mfema":
                    airDetail();
                    break;
                case "kj510f":
                    airDetail_KJ510F();
                    break;
                case "cf25":
                case "cf40":
                    cf25Detail();
                    break;
                case "n800":
                    airDetail();
                    break;
                case "kj620":
                case "kjeaa800":
                    //KJ620
                    //kjeaa800
                    airDetail();
                    break;
                case "sck6507a":
                    //SKC6507A
                    skc6507aDetail();
                    break;
                case "hma":
                    airDetail();
                    break;

            }
            // From Lollipop on, the status bar takes the device's primary colour. Below that, the
            // bar is made translucent and the toolbar is padded by the bar height so it is not
            // drawn under it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, mMatrixDevice.getPropertyBean().getPrimaryColorId()));
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getToolbar().setPadding(0, getStatusBarHeight(), 0, 0);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The general air fragment gets both the app attributes and the device. Every sub-domain
     * routed here shares it.
     */
    private void airDetail() {
        Device_Air_DetailFragment fragment = new Device_Air_DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_attribute", mAppAttributes);
        bundle.putParcelable("matrix_device", mMatrixDevice);

        fragment.setArguments(bundle);
        // Each helper replaces the container's content under its own tag, so at most one detail
        // fragment occupies it at a time.
        FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer, fragment, "Device_Air_DetailFragment",
                false, false);
    }

    private void airDetail_KJ510F() {
        Device_Air_Detail_KJ510F_Fragment fragment = new Device_Air_Detail_KJ510F_Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_attribute", mAppAttributes);
        bundle.putParcelable("matrix_device", mMatrixDevice);

        fragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer, fragment, "Device_Air_Detail_KJ510F_Fragment",
                false, false);
    }

    /**
     * The PJ745 fragment receives only the device. The app attributes are not passed to it.
     */
    private void pj745Detail() {
        Device_PJ745_DetailFragment fragment = new Device_PJ745_DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("matrix_device", mMatrixDevice);
        fragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer, fragment, "Device_PJ745_DetailFragment",
                false, false);
    }

    private void skc6507aDetail() {
        Device_SKC6507A_D_DetailFragment fragment = new Device_SKC6507A_D_DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("matrix_device", mMatrixDevice);
        fragment.setArguments(bundle);
        // The tag string differs from the class name, so any lookup by tag must use
        // "Device_SKC6507A_DetailFragment".
        FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer, fragment, "Device_SKC6507A_DetailFragment",
                false, false);
    }

    /**
     * Used for both cf25 and cf40 and receives both parcelables.
     */
    private void cf25Detail() {
        Device_CF25_DetailFragment fragment = new Device_CF25_DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_attribute", mAppAttributes);
        bundle.putParcelable("matrix_device", mMatrixDevice);
        fragment.setArguments(bundle);
        FragmentUtil.replaceSupportFragment(this, R.id.fl_app_constrainer, fragment, "Device_CF25_DetailFragment",
                false, false);
    }
}

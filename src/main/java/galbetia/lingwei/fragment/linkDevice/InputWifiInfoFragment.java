/*
 * Shows the name of the Wi-Fi the phone is on, takes its password, and on Next opens
 * LinkingFragmentAddOne with both values in a Bundle under "wifi_ssid" and "wifi_psw". The SSID is
 * read once when the view is set up. The label tvWifiSsid then also serves as state, because
 * checkWIfiInfo reads its text back to tell whether any Wi-Fi was found. A click first goes
 * through the location-permission request on Android 6.0 and later. It then goes through
 * prepareAplink, which checks the activity, the password, the band and the SSID in that order and
 * stops at the first failure.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;
import galbetia.matrix.util.NetworkUtils;

import android.Manifest;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;
import suport.tools.ToastUtil;
import suport.tools.WifiEngine;
import suport.widget.HaveStateButton;

/**
 * 为设备配网时输入WiFi信息并跳转到AP配网提示页的页面
 * show WiFi's SSID and allow user input password
 * go next step to link the device in AP mode with the wifi's info
 */

public class InputWifiInfoFragment extends BaseFragment {
    /**
     * Name that LinkingFailFragment passes to popBackStackImmediate when the user chooses to add
     * the device again.
     */
    public static  String TAG = "InputWifiInfoFragment";
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_revealpassword)
    ImageView ivRevealpassword;
    @BindView(R.id.bt_next)
    HaveStateButton btNext;
    @BindView(R.id.tv_wifi_ssid)
    TextView tvWifiSsid;
    /**
     * SSID captured in configFragmentView and sent on unchanged. It can be empty when the phone
     * has no Wi-Fi, and then the label shows the not_link_wifi text instead.
     */
    private String mCurrentWifiSSID;
    private BaseActivity currentActivity;//context 上下文

    @Override
    protected void configFragmentView(View thisFragmentView) {
        currentActivity = (BaseActivity) getActivity();
        WifiEngine mWifiEngine = new WifiEngine(thisFragmentView.getContext());
        mCurrentWifiSSID = mWifiEngine.getSsid(currentActivity); //当前手机连接的wifi

        // The placeholder set here is the exact string that checkWIfiInfo compares against, so
        // changing one without the other lets an empty SSID through.
        if (TextUtils.isEmpty(mCurrentWifiSSID)) {
            tvWifiSsid.setText(R.string.not_link_wifi);
        } else {
            tvWifiSsid.setText(mCurrentWifiSSID);
        }

        // The button is enabled whatever the input; all checks run on click.
        btNext.setActiveState(true);

        btNext.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
            @Override
            public void click(View v) {
                // Input is validated after the permission prompt: without location access the scan
                // results that tell a 5 GHz network are empty.
                checkPermissionAndJump();
            }
        });

    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.link_wifi);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_input_wifi;
    }

    @OnClick({R.id.iv_revealpassword})
    public void onViewClicked(View view) {
        // The binding routes only the reveal-password icon here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_revealpassword:
                this.revealPassword();
                break;
        }

    }

    /**
     * 跳转到AP提示页：连接设备的WiFi
     */
    private void prepareAplink(){
        // checkInput runs before checkWIfiInfo. With no Wi-Fi and an empty password the user sees
        // the password toast first, so a password must be typed before the please_check_wifi toast
        // can appear.
        if (FragmentUtil.judgeGetActivityCanUse(this) && checkInput()) {
            if (checkWIfiInfo()){
                LinkingFragmentAddOne fragment = new LinkingFragmentAddOne();
                Bundle mBundle = new Bundle();
                // The stored SSID is sent, not the label text. The password is sent as typed,
                // without trimming, so leading or trailing spaces are kept.
                String ssid=mCurrentWifiSSID;
                String pwd=etPsw.getText().toString();
                mBundle.putString("wifi_ssid", ssid);
                mBundle.putString("wifi_psw", pwd);
                fragment.setArguments(mBundle);

                FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, fragment, LinkingFragmentAddOne.TAG, true, true);
            }else {
                ToastUtil.showToast(currentActivity,getString(R.string.please_check_wifi));
            }
        }

    }

    /**
     * On API 23 and later the runtime location request comes first. Below that there is no runtime
     * request, so prepareAplink runs at once, without hiding the keyboard.
     */
    private void checkPermissionAndJump() {
        if (FragmentUtil.judgeGetActivityCanUse(this)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // A new RxPermissions is built for each click. The callback runs once the request
                // is answered, and it receives true without a prompt when the permission is
                // already held.
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            hideSoftKeyboard();
                            prepareAplink();
                        } else {
                            // A denial only shows a toast, and the page stays as it is.
                            ToastUtil.showToast(currentActivity, "拒绝权限");
                        }
                    }
                });
            } else {
                prepareAplink();
            }
        }
    }

    /**
     * Trims the label text and returns false only when it equals the not_link_wifi string. Any
     * other text, including a real SSID, passes.
     */
    private boolean checkWIfiInfo(){
        String ssid=tvWifiSsid.getText().toString().trim();
        if (ssid.equals(getString(R.string.not_link_wifi))){
            return false;
        }else {
            return true;
        }
    }


    /**
     * Rejects an empty password before the band check and moves focus to the field. A password
     * made only of spaces is not empty and passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(etPsw.getText().toString())) {
            etPsw.requestFocus();
            ToastUtil.showToast(currentActivity, getString(R.string.err_wifi_pwd));
            return false;
        }
        if (checkWifiType()==2){
            ToastUtil.showToast(currentActivity,"你选择的WIFI是5G网络，设备还不支持5G，请选择2.4G网络！");
            return false;
        }

        return true;
    }

    /**
     * 判断wifi的类型
     *
     * @return 1 位2.4GWifi， 2 位5GWi-Fi
     */
    private int checkWifiType() {
        // Defaults to 1, so when the current BSSID is empty or not among the scan results, the
        // network counts as 2.4 GHz and is allowed through.
        int type = 1;
        WifiManager mWifiManager = (WifiManager) currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        for (int i = 0; i < scanResults.size(); i++) {
            //获取连接的WiFi的BSIID
            String currentBssid = NetworkUtils.getBSSID(currentActivity);
            // BSSIDs are compared ignoring case.
            if (!TextUtils.isEmpty(currentBssid) && currentBssid.equalsIgnoreCase(scanResults.get(i).BSSID)) {
                // ScanResult.frequency is in MHz. A channel at 2437 gives 1, and one at 5180 gives
                // 2, which checkInput then refuses.
                if (scanResults.get(i).frequency >= 5000) {
                    type = 2;
                } else {
                    type = 1;
                }
                // The first matching access point decides, and later entries are not read.
                break;
            }
        }

        return type;
    }

    private void revealPassword() {
        // The icon's activated flag decides visibility: activated shows plain text, otherwise the
        // password is masked.
        ivRevealpassword.setActivated(!ivRevealpassword.isActivated());
        etPsw.setTransformationMethod(ivRevealpassword.isActivated() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // After the switch the cursor goes back to the end of the text. An empty field is skipped.
        if (!etPsw.getText().toString().isEmpty()) {
            etPsw.setSelection(etPsw.getText().toString().length());
        }
    }
    //---------------------------隐藏键盘--------------------------------
    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The window
        // token comes from the password field.
        InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow( etPsw.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
    }




}

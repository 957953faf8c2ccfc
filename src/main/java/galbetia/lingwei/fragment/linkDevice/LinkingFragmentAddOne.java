/*
 * Tells the user to join the device's own Wi-Fi, then forwards the Wi-Fi details it received to
 * LinkingFragment. Each time the page resumes, it checks that the phone's current SSID contains
 * "LINGWEI" and that an active network is connected. Only then does Next go on; otherwise the same
 * button opens the system Wi-Fi settings. Coming back from settings runs onResume again, so the
 * button switches once the user has joined the right network.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.tools.FragmentUtil;
import suport.tools.WifiEngine;
import suport.widget.HaveStateButton;

public class LinkingFragmentAddOne extends BaseFragment {
    public static  String TAG = "LinkingFragmentAddOne";
    //-----------------------布局控件--------------------------
    @BindView(R.id.aplink_texttwo)
    TextView aplink_texttwo;

    @BindView(R.id.bt_next)
    HaveStateButton btNext;
    //-----------------业务逻辑----------------------------
    private BaseActivity currentActivity;//context 上下文
    private WifiEngine mWifiEngine;

    @Override
    protected void configFragmentView(View thisFragmentView) {

    currentActivity = (BaseActivity) getActivity();
    mWifiEngine = new WifiEngine(currentActivity);

    SpannableStringBuilder style=new SpannableStringBuilder(getString(R.string.aplink_two));
    // Colours characters 4 to 16 red, since the end index 17 is exclusive. aplink_two must be at
    // least 17 characters long, or setSpan throws.
    style.setSpan(new ForegroundColorSpan(Color.RED),4,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    aplink_texttwo.setText(style);

    }


    /**
     * The check lives in onResume so it runs again whenever the user returns from the Wi-Fi
     * settings screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断网络和WiFi是否可用
        boolean isWifiAvailable = isLingWeiWifi(mWifiEngine.getCurrentWifiSSID());
        boolean isNetworkAvailable =isNetworkConnected(getActivity());
        // The button is always active; only its text and listener change with the check.
        btNext.setActiveState(true);

        if (isWifiAvailable && isNetworkAvailable){
            btNext.setText(getString(R.string.next_step));
            // Each resume replaces the listener, so the latest check decides what a tap does.
            btNext.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
                @Override
                public void click(View v) {
                    prepareAplink();
                }
            });

        }else {
            btNext.setText(getString(R.string.aplink_tip));
            btNext.setOnHaveStateButtonClickListener(new HaveStateButton.OnHaveStateButtonClickListener() {
                @Override
                public void click(View v) {
                       //跳转到WIFI设置界面
                      Intent intent = new Intent();
                      intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                      // Opening settings leaves this fragment in place, and it is checked again on
                      // return.
                      startActivity(intent);
                }
            });

        }

    }



    @Override
    public String getFragmentTitle() {
        return getString(R.string.link_AP);
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_linking_add_one;
    }


    /**
     * 跳转到配网页，沿用当前页面收到的WiFi信息
     */
    private void prepareAplink(){
        if (FragmentUtil.judgeGetActivityCanUse(this)) {
            LinkingFragment fragment = new LinkingFragment();
            // The Bundle this fragment received is handed on, so LinkingFragment gets the same
            // "wifi_ssid" and "wifi_psw". If this page had no arguments, it passes null.
            Bundle mBundle = getArguments();
            fragment.setArguments(mBundle);
            FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, fragment, LinkingFragment.TAG, true, true);
            }
    }

    /**
     * 判断手机所连接的WiFi网络的名字中是否含有LINGWEI
     */
    private boolean isLingWeiWifi(String ssid){
         if (ssid!=null){
             // Case-sensitive substring search: "LINGWEI_A1" and "X-LINGWEI" match, but "lingwei"
             // does not.
             Pattern p = Pattern.compile("LINGWEI");
             Matcher m = p.matcher(ssid);
             return m.find();
         }
        return false;
    }
    /**
     *判断移动设备是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // 判断网络连接是否存在
        if (context != null) {
            // 获取手机所有连接管理对象(包括对wi-fi,net等连接的管理)
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // Both flags are required, so an active network that is available but not yet
                // connected gives false. A null context and a missing active network also give
                // false.
                if (info != null && info.isAvailable() && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }



}

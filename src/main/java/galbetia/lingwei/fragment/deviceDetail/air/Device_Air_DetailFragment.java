/*
 * Shows the detail screen of an air device: its PM2.5 ring, indoor and outdoor PM2.5 curves,
 * outdoor weather for the device's city, two control pages in a ViewPager and, for the EAA
 * subdomain only, a pair of power-on and power-off thresholds. configFragmentView starts
 * everything once the views exist: it draws the current properties, starts the weather and history
 * requests, builds the pages and registers a location receiver that onDestroyView removes. Device
 * updates arrive through updateDeviceView and updateDeviceOnLineStatus. Threshold edits from the
 * inline bars or the dialog meet in seekbar_value1 and seekbar_value2 and leave through
 * sendCommandEaa or controlDevice with type 7.
 */
package galbetia.lingwei.fragment.deviceDetail.air;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.CityChooseActivity;
import galbetia.lingwei.activity.M800FilterDetailActivity;
import galbetia.lingwei.adapter.DeviceDetailViewPagerAdapter;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.lingwei.fragment.deviceDetail.BaseDeviceDetailFragment;
import galbetia.lingwei.widget.AirCurveView;
import galbetia.lingwei.widget.AirDeviceDetailCircleView;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.ext.WeatherHelper;
import galbetia.matrix.model.DeviceInfo;
import galbetia.matrix.util.GsonUtil;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import suport.bean.AppAttributeBean;
import suport.bean.MatrixDevice;
import suport.bean.PM25Bean;
import suport.bean.WeatherInfo;
import suport.bean.property.AirPropertyBean;
import suport.commonUI.BaseActivity;
import suport.command.CommandFactory;
import suport.dataEngine.ServiceDataManager;
import suport.tools.L;
import suport.tools.NumberFormatTools;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

/**
 * @desc: 空气类设备详情Fragment
 */
public class Device_Air_DetailFragment extends BaseDeviceDetailFragment<AirPropertyBean> {
    /**
     * Log tag for the device info and weather request logging in getWeatherInfo.
     */
    public static final String TAG = Device_Air_DetailFragment.class.getSimpleName();

    @BindView(R.id.circle_view)
    AirDeviceDetailCircleView mCircleView;
    @BindView(R.id.curve_view)
    AirCurveView mCurveView;
    @BindView(R.id.tv_current_city_state)
    TextView mTvCurrentCityState;
    @BindView(R.id.tv_out_temp_state)
    TextView mTvOutTempState;
    @BindView(R.id.tv_out_pm25_state)
    TextView mTvOutPm25State;
    @BindView(R.id.tv_out_humidity_state)
    TextView mTvOutHumidityState;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_first_dot)
    ImageView mIvFirstDot;
    @BindView(R.id.iv_second_dot)
    ImageView mIvSecondDot;
    @BindView(R.id.tv_device_work_time_state)
    TextView mTvDeviceWorkTimeState;
    @BindView(R.id.tv_indoor_air_state)
    TextView mTvIndoorAirState;
    @BindView(R.id.tv_temp_desc)
    TextView mTvTempDesc;
    @BindView(R.id.tv_pollution_desc)
    TextView mTvPollutionDesc;
    @BindView(R.id.tv_humidity_desc)
    TextView mTvHumidityDesc;
    @BindView(R.id.ll_info_container)
    LinearLayout mllInfoContainer;

    @BindView(R.id.seekbar_on)
    SeekBar seekbar_on;
    @BindView(R.id.seekbar_off)
    SeekBar seekbar_off;

    @BindView(R.id.tvthreshold_on)
    TextView tvThreshold_on;
    @BindView(R.id.tvthreshold_off)
    TextView tvThreshold_off;

    @BindView(R.id.threshold_lay)
    LinearLayout threshold_lay;

    @BindView(R.id.threshold_switch)
    ImageView threshold_switch;
    @BindView(R.id.threshold_sec)
    LinearLayout threshold_sec;
    @BindView(R.id.switch_set)
    TextView switch_set;
    @BindView(R.id.switch_text)
    TextView switch_text;

    /**
     * Holds the two control page fragments. m800Control adds them and hands the list to the pager
     * adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Holds the device's city and its latest outdoor weather. getWeatherInfo fills it,
     * updateAppView shows it, and m800Control passes it to both control pages.
     */
    private AppAttributeBean mAppAttribute = new AppAttributeBean();

    /**
     * Views of the threshold dialog. onSetting looks them up again from a freshly inflated layout
     * each time it opens the dialog, so they stay null until the first dialog.
     */
    ImageView cancel;
    SeekBar seekbar_on1;
    SeekBar seekbar_off1;

    TextView tvThreshold_on1;
    TextView tvThreshold_off1;
    LinearLayout confirm_lay;


    /**
     * The dialog opened most recently. updateThresholdState dismisses it when dialog_flag is set
     * and the device powers off.
     */
    Dialog dialog;
    /**
     * These fields are public and static, so every instance of this fragment shares them.
     * sendCommandEaa overwrites all three right before it issues COMMAND_THRESHOLD_SWITCH_SETTING.
     */
    public static byte eaa_command1=0,eaa_command2=0,eaa_command24=0;
    /**
     * True when the last property update showed an active threshold. onViewClicked reads it to
     * choose between the open and the close command.
     */
    boolean threshold_state;
    /**
     * Set when onSetting shows the dialog. Cancel, confirm or updateThresholdState clear it when
     * they dismiss the dialog.
     */
    boolean dialog_flag;
    /**
     * Last accepted power-on and power-off thresholds in display units, 5 to 250. The inline bars
     * and the dialog bars both read and write them, and every ordering check compares against
     * them, so an accepted on value is never below the off value.
     */
    int seekbar_value1,seekbar_value2;
    /**
     * The host activity, cast once in configFragmentView. It registers the receiver and supplies
     * mWareHouseManager for the device info request.
     */
    private BaseActivity currentActivity;
    private LocationReceiver mLocationReceiver;

    /**
     * The physical device id as text. It is the SharedPreferences key under which the city chosen
     * for this device is stored.
     */
    String thedeviceid="";
    /**
     * The city chosen for this device, read from SharedPreferences under its physical id. When it
     * is non-empty, getWeatherInfo requests weather for it instead of the city returned by the
     * device info request. LocationReceiver updates it.
     */
    String cityName="";

    /**
     * Steps run in order: the first dot starts selected to match page 0 of the pager that
     * m800Control builds. updateDeviceView runs before initSeekbar, so threshold_state and the
     * switch image are set twice from the same bean, the second time together with the bar
     * positions.
     */
    @Override
    protected void configFragmentView(View view) {
        super.configFragmentView(view);
        mIvFirstDot.setSelected(true);
        mIvSecondDot.setSelected(false);
        currentActivity = (BaseActivity)getActivity();
        mCurveView.setCurveColor(mMatrixDevice.getSubDomainName());

        updateDeviceView(mPropertyBean);
        getWeatherInfo();
        fetchInDoorPM25();
        m800Control();
        initSeekbar(mPropertyBean);

        thedeviceid=mMatrixDevice.physicalDeviceId + "";
        // The stored city is read after getWeatherInfo has started. This still takes effect
        // because getWeatherInfo reads cityName only in its weather step, after the device info
        // request has answered. When nothing is stored yet, the current address in mAppAttribute
        // is saved under this device's key.
        cityName= SPUtils.getShareData(getActivity(),thedeviceid);
        if(cityName.isEmpty())
            SPUtils.setShareData(getActivity(),thedeviceid,mAppAttribute.getAddress());

        // The receiver is registered on the activity rather than on the fragment, so onDestroyView
        // has to unregister it from that same activity.
        mLocationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_location_deviceinfo");
        filter.addAction("broadcast_location_action_fail");
        currentActivity.registerReceiver(mLocationReceiver,filter);

    }

    @Override
    public void onDestroyView() {
        // Uses the same activity that registered the receiver in configFragmentView.
        currentActivity.unregisterReceiver(mLocationReceiver);
        super.onDestroyView();
    }

    /**
     * Sets up the inline threshold bars from a property bean. For a device outside EAA, or for a
     * null bean, the whole threshold section is hidden. A threshold of 257 or 0, or a powered-off
     * device, counts as no active threshold: the switch shows off and the bars are not positioned.
     * Otherwise the two lowest bytes of the threshold are decoded into bar positions. Releasing
     * either bar sends both values at once through sendCommandEaa, after checking their order.
     */
    private void initSeekbar(AirPropertyBean bean) {
        //thereshold
        // 只有该子域的设备支持阈值设置
        if(mMatrixDevice.getSubDomainId() != DeviceConfig.SubDomainId.EAA || bean == null)
        {
            threshold_lay.setVisibility(View.GONE);
            return;
        }
        else
            threshold_lay.setVisibility(View.VISIBLE);

        // Progress 0..245 maps to thresholds 5..250, because the displayed value is always
        // progress + 5. Max is set before the progress below because SeekBar clamps progress to
        // its current max.
        seekbar_on.setMax(245);
        seekbar_off.setMax(245);
        int threshold = (int)bean.getThresHold();
        if(threshold==257 || threshold==0 || bean.isStartUpOrDown()==false){
            // A powered-off device greys the switch label and the setting text. A powered-on
            // device with no threshold keeps them white.
            if(bean.isStartUpOrDown() == false) {
                switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
                switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
            }else{
                switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            }
            threshold_state = false;
            threshold_switch.setImageResource(R.drawable.threshold_off);
        }else {
            switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            threshold_state = true;
            threshold_switch.setImageResource(R.drawable.threshold_on);
            // The threshold is printed as eight hex digits. str2 is the lowest byte (on) and str1
            // is the byte above it (off). Example: 13177 gives "00003379", so str1 "33" = 51 and
            // str2 "79" = 121. Each byte holds its value plus 1, as sendCommandEaa writes it, so
            // subtracting 6 gives progress 45 and 115, shown as 50 and 120.
            String strHex = String.format("%08x",threshold);
            String str1 = strHex.substring(strHex.length() - 4, strHex.length() - 2);
            String str2 = strHex.substring(strHex.length() - 2, strHex.length());
            System.out.println("get threshold value str1 = " + str1 + ",str2 = " + str2 +",strHex="+strHex);

            seekbar_on.setProgress(Integer.parseInt(str2,16) - 6);
            seekbar_off.setProgress(Integer.parseInt(str1,16) - 6);
            tvThreshold_on.setText("开机阈值：" + (seekbar_on.getProgress() + 5));
            tvThreshold_off.setText("关机阈值：" + (seekbar_off.getProgress()+5));
            // The decoded values become the reference for the ordering checks in both release
            // listeners.
            seekbar_value1 = seekbar_on.getProgress()+5;
            seekbar_value2 = seekbar_off.getProgress()+5;
        }
        
        // Runs after either branch, so an EAA device whose status is not 1 ends with grey text
        // whatever the threshold was.
        if(mMatrixDevice == null || mMatrixDevice.getStatus() != 1) {
            switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
            switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
        }

        // The listeners are attached after the initial positions are set, which is why the labels
        // were written directly above. While a thumb moves, only the label follows it. Nothing is
        // sent until the touch ends.
        seekbar_on.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvThreshold_on.setText("开机阈值：" + (i +5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("on start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("on stop");
                // On release, a value below the current off threshold is refused with a toast. The
                // bar is moved back using seekbar_value1 and nothing is sent. An equal value is
                // accepted. An accepted value replaces seekbar_value1, and both thresholds go out
                // together.
                int value = seekbar_on.getProgress()+5;
                if(value < seekbar_value2){
                    ToastUtil.showToast(getActivity(),"开机阈值不能低于关机阈值！");
                    seekbar_on.setProgress(seekbar_value1-6);
                    return;
                }
                seekbar_value1 = value;
                sendCommandEaa(seekbar_value1,seekbar_value2);
            }
        });

        seekbar_off.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvThreshold_off.setText("关机阈值：" + (i +5));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("off start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("off stop");
                // Mirrors the on bar. The off value is refused when it would rise above
                // seekbar_value1. Otherwise it replaces seekbar_value2 and both thresholds are
                // sent.
                int value = seekbar_off.getProgress()+5;
                if(seekbar_value1 < value){
                    ToastUtil.showToast(getActivity(),"关机阈值不能高于开机阈值！");
                    seekbar_off.setProgress(seekbar_value2-6);
                    return;
                }
                seekbar_value2 = value;
                sendCommandEaa(seekbar_value1,seekbar_value2);
            }
        });

    }
    /**
     * Prepares the dialog's own pair of bars from the bean, using the same byte decoding as
     * initSeekbar. Unlike the inline bars, releasing a dialog bar only updates seekbar_value1 or
     * seekbar_value2 and the labels. Nothing is sent until the confirm button. With no active
     * threshold, the labels show "--", the bars are not positioned, and seekbar_value1 and
     * seekbar_value2 keep their earlier values.
     */
    private void initDialogSeekbar(AirPropertyBean bean) {

        //thereshold
        int threshold = (int)bean.getThresHold();

        seekbar_on1.setMax(245);
        seekbar_off1.setMax(245);

        if(threshold==257 || threshold==0 || bean.isStartUpOrDown() ==false){
            threshold_state = false;
            tvThreshold_on1.setText("开机阈值：--");
            tvThreshold_off1.setText("关机阈值：--");
        }else {
            threshold_state = true;
            // Same split as in initSeekbar: str2 gives the on value and str1 the off value, each
            // stored as value plus 1.
            String strHex = String.format("%08x",threshold);
            String str1 = strHex.substring(strHex.length() - 4, strHex.length() - 2);
            String str2 = strHex.substring(strHex.length() - 2, strHex.length());
            System.out.println("get threshold value str1 = " + str1 + ",str2 = " + str2 +",strHex="+strHex);

            int value_on = Integer.parseInt(str2,16) - 6;
            int value_off = Integer.parseInt(str1,16) - 6;
            seekbar_on1.setProgress(value_on);
            seekbar_off1.setProgress(value_off);
            System.out.println("get threshold value seekbar_on1 = " + value_on + ",seekbar_off1 = " + value_off);


            tvThreshold_on1.setText("开机阈值：" + (value_on +5));
            tvThreshold_off1.setText("关机阈值：" + (value_off+5));
            seekbar_value1 = seekbar_on1.getProgress()+5;
            seekbar_value2 = seekbar_off1.getProgress()+5;
            System.out.println("get threshold value tvThreshold_on1 = " + (seekbar_on1.getProgress() + 5) + ",seekbar_value1 = " + seekbar_value1);
        }

        seekbar_on1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvThreshold_on1.setText("开机阈值：" + (i +5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("on start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("on stop");
                // Besides the ordering check, the labels mirror the 5/5 case of the confirm
                // button. When on and off both end at 5, both labels show "--". If off is 5 and on
                // is moved above it, the off label is written back as 5, replacing an earlier
                // "--". Example: on dragged from 5 to 40 with off at 5 shows "关机阈值：5" again.
                int value = seekbar_on1.getProgress()+5;
                if(value < seekbar_value2){
                    ToastUtil.showToast(getActivity(),"开机阈值不能低于关机阈值！");
                    seekbar_on1.setProgress(seekbar_value1-6);
                    return;
                }else{
                    if(value == seekbar_value2) {
                        if(value == 5){
                            tvThreshold_on1.setText("开机阈值：--");
                            tvThreshold_off1.setText("关机阈值：--");

                        }

                    } else if(seekbar_value2 == 5){
                        tvThreshold_off1.setText("关机阈值：5");
                    }
                }
                seekbar_value1 = value;
            }
        });

        seekbar_off1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvThreshold_off1.setText("关机阈值：" + (i +5));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("off start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("off stop");
                // A value above seekbar_value1 is refused with a toast and the bar is moved back.
                // An accepted value equal to on, when both are 5, shows "--" on both labels. The
                // accepted value then replaces seekbar_value2.
                int value = seekbar_off1.getProgress()+5;
                if(seekbar_value1 < value){
                    ToastUtil.showToast(getActivity(),"关机阈值不能高于开机阈值！");
                    seekbar_off1.setProgress(seekbar_value2-6);
                    if(value == seekbar_value1){
                        if(value == 5){
                            tvThreshold_on1.setText("开机阈值：--");
                            tvThreshold_off1.setText("关机阈值：--");

                        }
                    }

                    return;
                }else{
                    if(value == seekbar_value1) {
                        if(value == 5){
                            tvThreshold_on1.setText("开机阈值：--");
                            tvThreshold_off1.setText("关机阈值：--");

                        }

                    }

                }
                seekbar_value2 = value;
            }
        });


    }
    /**
     * Both control pages receive the same Bundle, which carries mAppAttribute and mMatrixDevice.
     * The page listener moves the selected dot between the two indicators. The adapter uses the
     * child fragment manager, so the pages are children of this fragment.
     */
    private void m800Control() {
        mViewpager.addOnPageChangeListener(new CommendPageChangeListener());
        AirControlOnePageFragment airControlOnePageFragment = new AirControlOnePageFragment();
        AirControlTwoPageFragment airControlTwoPageFragment = new AirControlTwoPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_attribute", mAppAttribute);
        bundle.putParcelable("matrix_device", mMatrixDevice);
        airControlOnePageFragment.setArguments(bundle);
        airControlTwoPageFragment.setArguments(bundle);
        mFragmentList.add(airControlOnePageFragment);
        mFragmentList.add(airControlTwoPageFragment);
        DeviceDetailViewPagerAdapter deviceDetailViewPagerAdapter = new DeviceDetailViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewpager.setAdapter(deviceDetailViewPagerAdapter);
    }


    @Override
    protected View getScreenshotView() {
        return mllInfoContainer;
    }


    /**
     * on 根据app的信息更新显示状态
     *
     * @param appAttribute
     */
        private void updateAppView(AppAttributeBean appAttribute) {
        // Copies the city and the outdoor humidity, PM2.5 and temperature into the labels, each
        // with a text level from the describe helpers. It returns without effect when the bean or
        // the city label is null, which covers a weather result that arrives while the label field
        // is null.
        if(appAttribute != null && mTvCurrentCityState != null) {
            mTvCurrentCityState.setText(appAttribute.getAddress());
            mTvOutHumidityState.setText(String.valueOf(appAttribute.getHumidity()));
            mTvOutPm25State.setText(String.valueOf(appAttribute.getPm25()));
            mTvOutTempState.setText(String.valueOf(appAttribute.getTemperatur()));
            mTvPollutionDesc.setText(getPm25Describe(appAttribute.getPm25()));
            mTvHumidityDesc.setText(getHumidityDesc(appAttribute.getHumidity()));
            mTvTempDesc.setText(getTempDesc(appAttribute.getTemperatur()));
        }
    }


    /**
     * Opens the threshold dialog only for a device with status 1 that is powered on. Any other
     * state ignores the tap. A new Dialog is inflated each time, and its views replace the
     * previous ones in the dialog fields.
     */
    @OnClick(R.id.switch_set)
    public void onSetting() {
        if(mMatrixDevice == null || mMatrixDevice.getStatus() != 1) {
            return;
        }
        AirPropertyBean airPropertyBean = mPropertyBean;
        if(airPropertyBean.isStartUpOrDown() == false) {
            return;
        }
        System.out.println("设置！！！！！");
        dialog_flag = true;
        View root = this.getLayoutInflater().inflate(R.layout.pop, null);

         dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        seekbar_on1 = root.findViewById(R.id.seekbar_on);
        seekbar_off1 = root.findViewById(R.id.seekbar_off);
        tvThreshold_on1 = root.findViewById(R.id.tvthreshold_on);
        tvThreshold_off1 = root.findViewById(R.id.tvthreshold_off);
        cancel = root.findViewById(R.id.cancel);
        confirm_lay = root.findViewById(R.id.confirm_lay);

        // Cancel only closes the dialog. Nothing is sent, but seekbar_value1 and seekbar_value2
        // keep whatever the dialog bars last accepted.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_flag = false;
                dialog.dismiss();
            }
        });

        confirm_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pair 5/5, the lowest value on both bars, is read as switching the threshold
                // off. It sends the close command, the same one the switch sends while the threshold
                // is on. Any other pair is sent as new thresholds.
                if(seekbar_value1 == 5 && seekbar_value2 == 5){
                    //关闭开关
                    controlDevice(7,CommandFactory.COMMAND_THRESHOLD_SWITCH_CLOSE);
                    System.out.println("send command threshold_state "+ threshold_state);
                }else{
                    //设置阈值
                    sendCommandEaa(seekbar_value1,seekbar_value2);
                }
                // The flag is cleared before dismissing, so that a later power-off update in
                // updateThresholdState does not dismiss the dialog a second time.
                dialog_flag = false;
                dialog.dismiss();
            }
        });
        // Runs after both buttons are wired and before show, so the dialog opens with the current
        // threshold already decoded.
        initDialogSeekbar(mPropertyBean);
        dialog.show();
    }



    /**
     * Opens the filter detail screen and passes the device under "matrix_device".
     */
    @OnClick(R.id.tv_filter_detail)
    public void onFilterDetail() {
        Intent intent = new Intent(getActivity(), M800FilterDetailActivity.class);
        intent.putExtra("matrix_device",mMatrixDevice);
        getActivity().startActivity(intent);
    }


    /**
     * Passes the city currently shown and the physical device id to the city chooser under
     * "deviceinfo_city" and "deviceinfo_type".
     */
    @OnClick(R.id.tv_setting)
    public void onCitySetting() {
        String city = mTvCurrentCityState.getText().toString().trim();
        System.out.println("Setting city="+city+",deviceid="+mMatrixDevice.physicalDeviceId);
        Intent intent = new Intent(getActivity(),CityChooseActivity.class);
        intent.putExtra("deviceinfo_city",city);
        intent.putExtra("deviceinfo_type",mMatrixDevice.physicalDeviceId);
        getActivity().startActivity(intent);
    }


    /**
     * on 根据设备的状态变化去做的相应的UI的更新
     * @param airPropertyBean
     */
    @Override
    protected void updateDeviceView(AirPropertyBean airPropertyBean) {
        // The threshold state is refreshed first, whatever the device state. Readings appear only
        // when status is not 0, the bean is non-null and the device is powered on. Otherwise the
        // ring shows "离线" for status 0 or "关机" for any other status, and every reading shows "--".
        // The ring text is size 70 for a number and 48 for those words.
        updateThresholdState(airPropertyBean);
        if (mMatrixDevice.status != 0 && airPropertyBean != null && airPropertyBean.isStartUpOrDown()) {
            mCircleView.setPM25TextSize(70f);
            mCircleView.setPM25Value(String.valueOf(airPropertyBean.getPm25()));
            mCurveView.setVisibility(View.VISIBLE);
            // Filter life is the remaining time as a percentage of a total looked up by subdomain
            // name. An unknown subdomain gives a total of 0, and NumberFormatTools.percent decides
            // what that shows.
            Integer totalTime = DeviceConfig.timingMap.get(mMatrixDevice.getSubDomainName());
            if (totalTime == null) {
                totalTime = 0;
            }
            mCircleView.setTvFilterFree(NumberFormatTools.percent(airPropertyBean.getRemainingTime(), totalTime.longValue()));
            mCircleView.setTvoc("--", false);

            if (mMatrixDevice.getSubDomainId() == DeviceConfig.SubDomainId.HMA) {
                System.out.println("updateDeviceView getFormaldehyde = " + airPropertyBean.getFormaldehyde());
                // For HMA the raw formaldehyde value is divided by 100, so a raw 8 shows as "0.08"
                // and a raw 125 as "1.25". Other subdomains show "--" with the flag false.
                double number = Long.valueOf(airPropertyBean.getFormaldehyde()) / 100.0d;
                System.out.println("updateDeviceView number = " + number);
                mCircleView.setFormaldehyde(String.valueOf(number), true);
            } else {
                mCircleView.setFormaldehyde("--", false);
            }

            mTvDeviceWorkTimeState.setText(String.valueOf(airPropertyBean.getDeviceAccumulateTime()));
            mTvIndoorAirState.setText(getPm25Describe((int) airPropertyBean.getPm25()));
        }else{
            mCircleView.setPM25TextSize(48f);
            mCircleView.setPM25Value( mMatrixDevice.status == 0 ? "离线" : "关机");
            mCircleView.setTvFilterFree("--");
            mCircleView.setTvoc("--", false);
            mCircleView.setFormaldehyde("--", false);
            mTvDeviceWorkTimeState.setText("--");
            mTvIndoorAirState.setText("--");
            // Only the offline state hides the curve. INVISIBLE still keeps the curve's space in
            // the layout.
            if(mMatrixDevice.status == 0) {
                mCurveView.setVisibility(View.INVISIBLE);
            }else{
                mCurveView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Ignores the device argument and redraws from the property bean held by mMatrixDevice.
     */
    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice device) {
        System.out.println("upteda device status");
        AirPropertyBean airPropertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
        updateDeviceView(airPropertyBean);
    }

    /**
     * on 设备阈值状态
     * @param airPropertyBean
     */
    private void updateThresholdState(AirPropertyBean airPropertyBean) {
        // Makes the same on/off decision as initSeekbar, but touches only the switch image, the
        // label colours and threshold_state, and leaves the bars alone. When the device powers off
        // while the threshold dialog is open, the dialog is closed. In the on branch the hex split
        // only feeds the log line.
        if(mMatrixDevice.getSubDomainId() != DeviceConfig.SubDomainId.EAA || airPropertyBean == null)
            return;
        int threshold = (int)airPropertyBean.getThresHold();
        if(threshold==257 || threshold==0 || airPropertyBean.isStartUpOrDown() == false){
            if(airPropertyBean.isStartUpOrDown() == false) {
                switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
                switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
                if(dialog_flag){
                    dialog_flag = false;
                    dialog.dismiss();
                }
            }else{
                switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            }
            threshold_state = false;
            threshold_switch.setImageResource(R.drawable.threshold_off);
            System.out.println("upteda off");
        }else{
            switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            System.out.println("upteda on");
            threshold_state = true;
            threshold_switch.setImageResource(R.drawable.threshold_on);
            String strHex = String.format("%08x",threshold);
            String str1 = strHex.substring(strHex.length() - 4, strHex.length() - 2);
            String str2 = strHex.substring(strHex.length() - 2, strHex.length());
            System.out.println("get threshold value str1 = " + str1 + ",str2 = " + str2 +",strHex="+strHex);
        }
        // Runs after either branch, so a status other than 1 always ends with grey labels for an
        // EAA device.
        if(mMatrixDevice == null || mMatrixDevice.getStatus() != 1) {
            switch_text.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
            switch_set.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_858585));
        }
    }



    /**
     * on 获取室内PM2.5历史数据
     */
    private void fetchInDoorPM25() {
        // Requests the indoor history for this device and subdomain off the main thread. It parses
        // the "historyInfo" list and hands it to the curve on the main thread. The outdoor request
        // starts only after the indoor one succeeds and the curve still exists. An indoor failure
        // is only logged, and then no outdoor request is made.
        Single.create((SingleOnSubscribe<List<PM25Bean>>) emitter -> {
            Map<String, Object> params = new HashMap<>();
            params.put("deviceId", mMatrixDevice.getDeviceId());
            params.put("subDomain", mMatrixDevice.getSubDomainName());
            ServiceDataManager.getInstance().requestAsync("queryInDoorPM25HistoryData", params, new MatrixCallback<String>() {
                @Override
                public void success(String jsonObject) {
                    List<PM25Bean> list = GsonUtil.parseList(jsonObject, "historyInfo",
                            new TypeToken<List<PM25Bean>>() {
                            });
                    emitter.onSuccess(list);
                }

                @Override
                public void error(MatrixError matrixError) {
                    emitter.onError(matrixError);
                }
            });
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    L.i("PM25InData", list.size() + "");
                    // The curve field can be null by the time the result arrives. In that case the
                    // result is dropped and the outdoor request is skipped.
                    if (mCurveView == null) return;
                    mCurveView.setInDoorData(list);
                    fetchOutDoorPM25();
                }, throwable -> {
                    L.e("PM25InDataError", throwable.toString());
                });
    }

    /**
     * on 获取室外PM2.5
     */
    private void fetchOutDoorPM25() {
        // The area comes from the shared "city_name" preference, not from this device's own city
        // key. With no stored name, the Single fails with a bare Exception that the error handler
        // only logs. The "outHistory" list goes to the curve only if the curve still exists.
        Single.create((SingleOnSubscribe<List<PM25Bean>>) emitter -> {
            String cityName = SPUtils.getShareData(getActivity(), "city_name");
            if (!TextUtils.isEmpty(cityName)) {
                Map<String, Object> params = new HashMap<>();
                params.put("area", cityName);
                ServiceDataManager.getInstance().requestAsync("queryOutDoorPM25Data", params, new MatrixCallback<String>() {
                    @Override
                    public void success(String jsonObject) {
                        List<PM25Bean> list = GsonUtil.parseList(jsonObject, "outHistory",
                                new TypeToken<List<PM25Bean>>() {
                                });
                        emitter.onSuccess(list);
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        emitter.onError(matrixError);
                    }
                });
            } else {
                emitter.onError(new Exception());
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    L.i("PM25InData", list.size() + "");
                    if (mCurveView != null) {
                        mCurveView.setOutDoorData(list);
                    }
                }, throwable -> {
                    L.e("PM25OutDataError", throwable.toString());
                });
    }


    /**
     * on 设备天气相关信息
     */
    private void getWeatherInfo() {
        // Chains three steps: fetch device info by subdomain and physical id, fetch the current
        // weather for a city, and parse that JSON into WeatherInfo with Gson. The first step
        // records the device city as the address. The weather step replaces it with cityName when
        // a city was chosen for this device. The parsed values go into mAppAttribute on the main
        // thread and are shown through updateAppView. A failure at any step ends in the same
        // toast.
        Single.create((SingleOnSubscribe<DeviceInfo>) emitter -> {
            currentActivity.mWareHouseManager.getDeviceInfo(mMatrixDevice.getSubDomainName(),mMatrixDevice.physicalDeviceId, new MatrixCallback<DeviceInfo>() {
                @Override
                public void success(DeviceInfo deviceInfo) {
                    L.i(TAG,"deviceCity:"+deviceInfo.city);
                    emitter.onSuccess(deviceInfo);
                }

                @Override
                public void error(MatrixError matrixError) {
                    L.i(TAG,"deviceCityError");
                    emitter.onError(matrixError);
                }
            });
        })
                .subscribeOn(Schedulers.newThread())
                .doOnSuccess(m800DeviceInfo->{
                    //保存设备所在城市
                    mAppAttribute.setAddress(m800DeviceInfo.city);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<DeviceInfo, SingleSource<String>>) m800DeviceInfo -> Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        // The chosen city takes precedence over the device's city. For example,
                        // device city A with cityName B requests weather for B, and B is also what
                        // updateAppView shows.
                        String city_name = "";
                        if(!cityName.isEmpty())
                            city_name = cityName;
                        else
                            city_name = m800DeviceInfo.city;
                        mAppAttribute.setAddress(city_name);
                        WeatherHelper.getCurrent("WeatherData", city_name, new MatrixCallback<String>() {
                            @Override
                            public void success(String s) {
                                L.i(TAG,"获取到设备天气数据："+s);
                                emitter.onSuccess(s);
                            }

                            @Override
                            public void error(MatrixError matrixError) {
                                emitter.onError(matrixError);
                            }
                        });
                    }
                }))
                .map(new Function<String, WeatherInfo>() {
                    @Override
                    public WeatherInfo apply(String s) throws Exception {
                        Gson gson = new Gson();
                        return gson.fromJson(s, WeatherInfo.class);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weatherInfo -> {
                    mAppAttribute.setHumidity(weatherInfo.getHumidity());
                    mAppAttribute.setPm25(weatherInfo.getPm25());
                    mAppAttribute.setTemperatur(weatherInfo.getTemperature());
                    mAppAttribute.setWeatherInfo(weatherInfo.getCondTxt());
                    updateAppView(mAppAttribute);
                }, throwable -> {
                    ToastUtil.showToast(currentActivity, "设备所在城市天气数据获取失败！");
                });
    }



    /**
     * Ignores taps for a device whose status is not 1. threshold_switch is the only bound id, so
     * the switch has a single case.
     */
    @OnClick({R.id.threshold_switch})
    public void onViewClicked(View view) {
        if(mMatrixDevice == null || mMatrixDevice.getStatus() != 1) {
            return;
        }
        AirPropertyBean airPropertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
        switch (view.getId())
        {
            case R.id.threshold_switch:
                if(airPropertyBean.isStartUpOrDown()) {
                    // This sends close while the threshold is on and open while it is off, so each
                    // press toggles it. Nothing is sent while the device is powered off.
                    controlDevice(7,threshold_state?CommandFactory.COMMAND_THRESHOLD_SWITCH_CLOSE:CommandFactory.COMMAND_THRESHOLD_SWITCH_OPEN);
                    System.out.println("send command threshold_state " + threshold_state);
                }
                return;
        }

    }


    /**
     * Each threshold is stored plus 1, so on 120 and off 50 give 121 and 51. The third value is on
     * + off + 68, here 238. Each value passes through NumberFormatTools.intToHex and hexToByte
     * before it lands in its static field.
     */
    private void sendCommandEaa(int on_value,int off_value){
        String command = NumberFormatTools.intToHex(on_value + 1);
        eaa_command1= NumberFormatTools.hexToByte(command);
        System.out.println("command hex 1 = " + command);
        command = NumberFormatTools.intToHex(off_value + 1);
        eaa_command2= NumberFormatTools.hexToByte(command);
        System.out.println("command hex 2 = " + command);
        command = NumberFormatTools.intToHex(on_value + 66 + 1 + off_value + 1);
        eaa_command24= NumberFormatTools.hexToByte(command);
        System.out.println("command hex 3 = " + command);
        // The three bytes are stored even when the device is offline or off. The setting is only
        // issued for a device with status 1 that is powered on.
        if(mMatrixDevice != null && mMatrixDevice.getStatus() == 1) {
            AirPropertyBean airPropertyBean = (AirPropertyBean) mMatrixDevice.getPropertyBean();
            if(airPropertyBean.isStartUpOrDown()) {
                controlDevice(7,CommandFactory.COMMAND_THRESHOLD_SWITCH_SETTING);
            }
        }
    }

    /**
     * Above 70 counts as damp, 51 to 70 as comfortable, and 50 or below as dry. For example, 70
     * gives "舒适" and 50 gives "干燥".
     */
    private String getHumidityDesc(int humidity) {
        return humidity > 70 ? "潮湿" : humidity > 50 ? "舒适" : "干燥";
    }


    /**
     * Six bands whose upper bounds 35, 75, 115, 150 and 250 belong to the lower band. For example,
     * 75 gives "良" and 76 gives "轻度污染". Anything above 250 is "严重污染", and zero or negative values
     * fall into "优".
     */
    private String getPm25Describe(int pm25) {
        return pm25 > 250 ? "严重污染" : pm25 > 150 ? "重度污染" :
                pm25 > 115 ? "中度污染" : pm25 > 75 ? "轻度污染" :
                        pm25 > 35 ? "良" : "优";
    }

    /**
     * Bands with exclusive lower bounds of 30, 10, 0 and -10. For example, 10 gives "凉爽", 0 gives
     * "寒冷", and -10 or below gives "严寒".
     */
    private String getTempDesc(long temp) {
        return temp > 30L ? "炎热" : temp > 10L ? "温暖" :
                temp > 0L ? "凉爽" : temp > -10L ? "寒冷" : "严寒";
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_air;
    }



    /**
     * Keeps the two indicator dots in step with the pager. Scroll callbacks are ignored.
     */
    class CommendPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Page 0 selects the first dot, and any other page selects the second.
            if (i == 0) {
                mIvFirstDot.setSelected(true);
                mIvSecondDot.setSelected(false);
            } else {
                mIvSecondDot.setSelected(true);
                mIvFirstDot.setSelected(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }



    /**
     * Reloads this device's stored city on every broadcast. A "broadcast_location_deviceinfo"
     * whose "location_address" differs from the stored city is saved under the physical id,
     * becomes cityName, and triggers a fresh getWeatherInfo. The same city does nothing. The
     * failure action leaves the stored city unchanged.
     */
    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("收到广播 info");
            cityName= SPUtils.getShareData(currentActivity,mMatrixDevice.physicalDeviceId);
            if(intent.getAction().equals("broadcast_location_deviceinfo")){
                String city_name = intent.getStringExtra("location_address");
                if(!cityName.equals(city_name))
                {
                    SPUtils.setShareData(currentActivity,mMatrixDevice.physicalDeviceId,
                            city_name);
                    cityName = city_name;
                    getWeatherInfo();
                }
            }else if(intent.getAction().equals("broadcast_location_action_fail")){
                String city_name = cityName;
            }

        }
    }

}

/*
 * Runs the detail screen of one air purifier. It shows indoor PM2.5, filter life and run time in a
 * circle view, and indoor and outdoor PM2.5 history on a curve. It also shows the weather of the
 * device's city and, for the KJ510F sub-domain with the function flag 1, the fan start and stop
 * thresholds. configFragmentView starts the weather chain and the indoor-then-outdoor PM2.5 chain,
 * builds the two-page control pager, and registers a location receiver that refetches weather when
 * the stored city changes. Threshold edits go through one shared wheel-picker dialog, must keep
 * start minus stop at 15 or more, and are written to the public static command bytes before
 * controlDeviceKJ510F is called.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import io.reactivex.functions.Consumer;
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
import suport.widget.WheelView;

/**
 * 描述：空气净化器KJ510F的设备详情界面碎片
 */
public class Device_Air_Detail_KJ510F_Fragment extends BaseDeviceDetailFragment<AirPropertyBean> {

    /**
     * The command 1.
     */
    public static byte eaa_command1;
    /**
     * The command 2.
     */
    public static byte eaa_command2;
    /**
     * The Eaa command 24.
     */
    public static byte eaa_command24;

    /**
     * Log tag used by the device-info and weather callbacks in getWeatherInfo.
     */
    public static final String TAG = "Device_Air_Detail_KJ510F_Fragment";

    /**
     * updateDeviceView switches this view's PM2.5 text size between 48 for the offline or off
     * labels and 70 for a numeric reading.
     */
    @BindView(R.id.circle_view)
    AirDeviceDetailCircleView mCircleView;

    @BindView(R.id.tv_pollution_desc)
    TextView mTvPollutionDesc;

    @BindView(R.id.tv_out_pm25_state)
    TextView mTvOutPm25State;

    @BindView(R.id.tv_humidity_desc)
    TextView mTvHumidityDesc;

    @BindView(R.id.tv_out_humidity_state)
    TextView mTvOutHumidityState;

    @BindView(R.id.tv_temp_desc)
    TextView mTvTempDesc;

    @BindView(R.id.tv_out_temp_state)
    TextView mTvOutTempState;

    /**
     * Gets the PM2.5 description of the indoor reading, or "--" while the device is offline or
     * off.
     */
    @BindView(R.id.tv_indoor_air_state)
    TextView        mTvIndoorAirState;
    @BindView(R.id.tv_device_work_time_state)
    TextView        mTvDeviceWorkTimeState;
    /**
     * Holds the two control pages built in m800Control; the two dot images below mirror which page
     * is selected.
     */
    @BindView(R.id.viewpager)
    ViewPager       mViewpager;
    @BindView(R.id.iv_first_dot)
    ImageView       mIvFirstDot;
    @BindView(R.id.iv_second_dot)
    ImageView       mIvSecondDot;
    @BindView(R.id.tv_current_city_state)
    TextView        mTvCurrentCityState;
    /**
     * Coloured by sub-domain name in configFragmentView, filled with indoor data and then outdoor
     * data, and hidden only while the device is offline.
     */
    @BindView(R.id.curve_view)
    AirCurveView    mCurveView;
    //存放两个fragment
    private List<Fragment>       mFragmentList                   = new ArrayList<>();
    //设备所在城市的天气属性
    private AppAttributeBean     mAppAttribute                   = new AppAttributeBean();
    /**
     * Returned by getScreenshotView, so it bounds what a screenshot captures.
     */
    @BindView(R.id.ll_info_container)
    LinearLayout    mllInfoContainer;
    /**
     * Set in configFragmentView; the receiver registration and unregistration, the device-info
     * request and the weather error toast all go through it.
     */
    private BaseActivity         currentActivity;

    /**
     * Visible only for the KJ510F sub-domain when the property bean's function flag is 1, as
     * decided in initSeekbar.
     */
    @BindView(R.id.threshold_lay)
    LinearLayout threshold_lay;
    @BindView(R.id.threshold_sec)
    LinearLayout threshold_sec;

    @BindView(R.id.switch_text)
    TextView switch_text;
    /**
     * Shows the threshold_on or threshold_off image, always set together with threshold_state.
     */
    @BindView(R.id.threshold_switch)
    ImageView threshold_switch;
    ImageView cancel;
    TextView tvThreshold_on1;
    TextView tvThreshold_off1;
    SeekBar seekbar_on1;
    SeekBar seekbar_off1;
    LinearLayout confirm_lay;
    int seekbar_value1;
    int seekbar_value2;

    /**
     * These two texts show the stop and start thresholds while the device is on with the wisdom
     * switch set, and "——" otherwise.
     */
    @BindView(R.id.tv_on_value)
    TextView tv_on_value;
    @BindView(R.id.tv_off_value)
    TextView tv_off_value;
    @BindView(R.id.tv_on_button)
    TextView tv_on_button;
    @BindView(R.id.tv_off_button)
    TextView tv_off_button;
    /**
     * Edits the fan start threshold, but only when the device status is 1, the device is switched
     * on and the wisdom switch is set; in any other state a tap does nothing.
     */
    @OnClick({R.id.tv_on_value,R.id.tv_on_button})
    public void onOnButton(){
        if (mMatrixDevice!=null && mMatrixDevice.getStatus()== 1){
            AirPropertyBean airPropertyBean = (AirPropertyBean)mMatrixDevice.getPropertyBean();
            if (airPropertyBean.isStartUpOrDown() && airPropertyBean.getWisdomSwitch()){
                createPickerDialog();
                // Preselects the device's current start value in the wheel; if its string form is
                // not one of the list entries, index 0 (value 35) is shown.
                final int i = onData.indexOf(String.valueOf(airPropertyBean.getFanStartThreshold()));
                wheel.setDataWithSelectedItemIndex(onData, i==-1?0:i);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = wheel.getSelectedItemIndex();
                        String selectedValue = onData.get(index);
                        // Checks the picked start value against the device's current stop value;
                        // for example, start 50 with stop 35 passes (50-35=15) and is sent, while
                        // start 45 with stop 35 only shows a toast. The dialog closes either way.
                        if (cannOffOn(Integer.parseInt(selectedValue),(int)airPropertyBean.getFanEndThreshold()))
                            sendCommandKJ510f_ON(Integer.parseInt(selectedValue));
                        else
                            ToastUtil.showToast(getActivity(),"注意:启阈值-停阈值≥15");
                        pickerDialog.dismiss();
                    }
                });
                pickerDialog.show();
            }
        }
    }
    /**
     * Edits the fan stop threshold under the same status, power and wisdom-switch conditions as
     * onOnButton, using the stop-value list.
     */
    @OnClick({R.id.tv_off_value,R.id.tv_off_button})
    public void onOffButton(){
        if (mMatrixDevice!=null && mMatrixDevice.getStatus()== 1){
            AirPropertyBean airPropertyBean = (AirPropertyBean)mMatrixDevice.getPropertyBean();
            if (airPropertyBean.isStartUpOrDown() && airPropertyBean.getWisdomSwitch()){
                createPickerDialog();
                final int i = offData.indexOf(String.valueOf(airPropertyBean.getFanEndThreshold()));
                wheel.setDataWithSelectedItemIndex(offData, i==-1?0:i);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = wheel.getSelectedItemIndex();
                        String selectedValue = offData.get(index);
                        // The current start value stays fixed and the picked stop value is tested;
                        // for example, start 50 with stop 40 fails because the gap is only 10.
                        if (cannOffOn((int)airPropertyBean.getFanStartThreshold(),Integer.parseInt(selectedValue)))
                            sendCommandKJ510f_OFF(Integer.parseInt(selectedValue));
                        else
                            ToastUtil.showToast(getActivity(),"注意:启阈值-停阈值≥15");
                        pickerDialog.dismiss();
                    }
                });
                pickerDialog.show();
            }
        }
    }
    /**
     * Built once and reused by both threshold buttons; each open replaces tvConfirm's click
     * listener, so only the handler of the button last tapped is active.
     */
    private Dialog pickerDialog;
    private WheelView wheel;
    private TextView tvConfirm;
    private List<String> offData;
    private List<String> onData;
    /**
     * Returns at once if the dialog exists, so the window setup and both value lists are built
     * only on the first tap.
     */
    private void createPickerDialog() {
        if (pickerDialog != null) {
            return;
        }
        pickerDialog = new Dialog(getActivity());
        pickerDialog.setContentView(R.layout.dialog_picker);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        // Widens the dialog to the full screen width in pixels and, with the gravity set below,
        // docks it at the bottom.
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.getWindow().setWindowAnimations(R.style.dialog_slide);
        pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        pickerDialog.setCanceledOnTouchOutside(false);

        wheel = pickerDialog.findViewById(R.id.wheel);
        tvConfirm = pickerDialog.findViewById(R.id.tv_confirm);
        pickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
            }
        });
        // Stop values run from 20 to 150 in steps of 5, which gives 27 entries.
        offData = new ArrayList<>();
        for (int i=20; i<=150; i++){
            if (i%5==0){
                offData.add(String.valueOf(i));
            }
        }

        // Start values run from 35 to 150 in steps of 5, which gives 24 entries; the lowest start,
        // 35, is exactly 15 above the lowest stop, 20, so the smallest pair still passes
        // cannOffOn.
        onData = new ArrayList<>();
        for (int i=35; i<=150; i++){
            if (i%5==0){
                onData.add(String.valueOf(i));
            }
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_air_kj510f;
    }

    @Override
    protected void configFragmentView(View view) {
        // Order matters: currentActivity must be set before getWeatherInfo, whose source uses it.
        // cityName is read only after the weather chain starts, but the chain reads it later,
        // inside flatMap, after the device-info answer.
        super.configFragmentView(view);
        mIvFirstDot.setSelected(true);
        mIvSecondDot.setSelected(false);
        currentActivity = (BaseActivity) getActivity();
        mCurveView.setCurveColor(mMatrixDevice.getSubDomainName());
        updateDeviceView(mPropertyBean);
        //请求网络天气
        getWeatherInfo();
        fetchInDoorPM25();
        m800Control();

        initSeekbar(mPropertyBean);
        // The device id as a string is the preference key under which the chosen city for this
        // device is stored.
        thedeviceid = "" + mMatrixDevice.physicalDeviceId;
        cityName = SPUtils.getShareData(getActivity(), thedeviceid);
        // When no city is stored for this device, it is seeded with whatever address mAppAttribute
        // holds at this moment.
        if(cityName.isEmpty()){
            SPUtils.setShareData(getActivity(), thedeviceid, mAppAttribute.getAddress());
        }
        mLocationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_location_deviceinfo");
        intentFilter.addAction("broadcast_location_action_fail");
        // Registered on the activity, so onDestroyView must unregister it; otherwise the receiver
        // would outlive the view and touch unbound fields.
        currentActivity.registerReceiver(mLocationReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in configFragmentView; unregistering happens before the
        // base class tears the view down.
        currentActivity.unregisterReceiver(mLocationReceiver);
        super.onDestroyView();
    }

    /**
     * Sets the threshold row on first display. It shows or hides the row by sub-domain and
     * function flag, then sets the switch image, threshold_state and the two value texts from the
     * bean.
     */
    private void initSeekbar(AirPropertyBean deviceAirDetailBean) {
        if(mMatrixDevice.getSubDomainId()==DeviceConfig.SubDomainId.KJ510F && deviceAirDetailBean != null && deviceAirDetailBean.getFuncIdentificat() == 1 ){
            threshold_lay.setVisibility(View.VISIBLE);
            int threshold  = (int) deviceAirDetailBean.getThresHold();
            if (deviceAirDetailBean.isStartUpOrDown() == true && deviceAirDetailBean.getWisdomSwitch() == true) {
                switch_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                threshold_state = true;
                threshold_switch.setImageResource(R.drawable.threshold_on);
                tv_off_value.setText(""+deviceAirDetailBean.getFanEndThreshold());
                tv_on_value.setText(""+deviceAirDetailBean.getFanStartThreshold());

                // Formats the threshold as eight hex digits and logs the third and fourth bytes;
                // for example, 0x1234 gives "00001234", str1 "12" and str2 "34".
                String strHex =  String.format("%08x",threshold);
                String str1 =  strHex.substring(strHex.length() - 4,strHex.length()-2);
                String str2 =  strHex.substring(strHex.length() - 2,strHex.length());
                System.out.println("get threshold value str1 = "+str1+",str2 = "+str2+",strHex="+strHex);
            } else{
                switch_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                threshold_state = false;
                threshold_switch.setImageResource(R.drawable.threshold_off);
                tv_off_value.setText("——");
                tv_on_value.setText("——");
            }
        }else {
            threshold_lay.setVisibility(View.GONE);
        }
    }

    private void m800Control() {
        // Both pages get the same Bundle holding mAppAttribute and mMatrixDevice as they are when
        // this runs. Weather filled in later by getWeatherInfo arrives after the arguments were
        // set.
        mViewpager.addOnPageChangeListener(new CommendPageChangeListener());
        AirControlOnePageFragment pageFragment1 = new AirControlOnePageFragment();
        AirControlTwoPageFragment pageFragment2 = new AirControlTwoPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("app_attribute", mAppAttribute);
        args.putParcelable("matrix_device", mMatrixDevice);
        pageFragment1.setArguments(args);
        pageFragment2.setArguments(args);
        mFragmentList.add(pageFragment1);
        mFragmentList.add(pageFragment2);
        // Uses the child fragment manager, so the pages belong to this fragment and not to the
        // activity.
        DeviceDetailViewPagerAdapter adapter = new DeviceDetailViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewpager.setAdapter(adapter);
    }

    @Override
    protected View getScreenshotView() {
        // Only the info container is captured, not the whole fragment view.
        return mllInfoContainer;
    }


    private void updateAppView(AppAttributeBean appBean) {
        // The null check on the city text view skips the update when the view is no longer bound,
        // for example when the weather answer arrives after the view is gone.
        if (appBean!=null && mTvCurrentCityState != null){
            mTvCurrentCityState.setText(appBean.getAddress());
            mTvOutHumidityState.setText(String.valueOf(appBean.getHumidity()));
            mTvOutPm25State.setText(String.valueOf(appBean.getPm25()));
            mTvOutTempState.setText(String.valueOf(appBean.getTemperatur()));

            mTvPollutionDesc.setText(getPm25Describe(appBean.getPm25()));
            mTvHumidityDesc.setText(getHumidityDesc(appBean.getHumidity()));
            mTvTempDesc.setText(getTempDesc(appBean.getTemperatur()));
        }
    }

    /**
     * 滤芯详情
     */
    @OnClick({R.id.city_choose})
    public void onFilterDetail() {
        Intent intent = new Intent(getActivity(), M800FilterDetailActivity.class);
        intent.putExtra("matrix_device", mMatrixDevice);
        getActivity().startActivity(intent);
    }

    /**
     * m800环境所在城市设置
     */
    @OnClick({R.id.tv_current_city_state})
    public void onCitySetting() {
        String city = mTvCurrentCityState.getText().toString().trim();
        System.out.println("Setting city="+city+",deviceid="+mMatrixDevice.physicalDeviceId);

        Intent intent = new Intent(getActivity(), CityChooseActivity.class);
        intent.putExtra("deviceinfo_city", city);
        intent.putExtra("deviceinfo_type", mMatrixDevice.physicalDeviceId);
        getActivity().startActivity(intent);
    }

    @Override
    protected void updateDeviceView(AirPropertyBean deviceAirDetailBean) {
        updateThresholdState(deviceAirDetailBean);
        if (mMatrixDevice.status == 0 ||
                        deviceAirDetailBean == null || !deviceAirDetailBean.isStartUpOrDown()){
            mCircleView.setPM25TextSize(48);
            mCircleView.setPM25Value(mMatrixDevice.status == 0 ? "离线":"关机");
            mCircleView.setTvFilterFree("--");
            mCircleView.setTvoc("--", false);
            mTvDeviceWorkTimeState.setText("--");

            mTvIndoorAirState.setText("--");
            // The curve is hidden only when the device is offline; a device that is online but
            // switched off still shows its history.
            if (mMatrixDevice.status == 0){
                mCurveView.setVisibility(View.INVISIBLE);
            }else {
                mCurveView.setVisibility(View.VISIBLE);
            }
            return;
        }
        mCircleView.setPM25TextSize(70);
        mCircleView.setPM25Value(String.valueOf(deviceAirDetailBean.getPm25()));
        mCurveView.setVisibility(View.VISIBLE);
        //根据子域名去滤芯配置中查找
        Integer timing = DeviceConfig.timingMap.get(mMatrixDevice.getSubDomainName());
        mCircleView.setTvFilterFree(NumberFormatTools.percent(deviceAirDetailBean.getRemainingTime(),timing==null?0L:timing.intValue()));
        mCircleView.setTvoc("--", false);
        // Accumulated run time is shown as a raw number with no unit formatting.
        mTvDeviceWorkTimeState.setText(String.valueOf(deviceAirDetailBean.getDeviceAccumulateTime()));

        mTvIndoorAirState.setText(getPm25Describe((int)deviceAirDetailBean.getPm25()));
    }

    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice info) {
        System.out.println("upteda device status");
        updateDeviceView((AirPropertyBean) mMatrixDevice.getPropertyBean());
    }

    /**
     * Re-applies the threshold row on every device update, without touching the row's visibility.
     * Both the device being off and the wisdom switch being off lead to threshold_state false and
     * "——" values.
     */
    private void updateThresholdState(AirPropertyBean deviceAirDetailBean) {
        if(mMatrixDevice.getSubDomainId()==DeviceConfig.SubDomainId.KJ510F && deviceAirDetailBean != null && deviceAirDetailBean.getFuncIdentificat() == 1 ) {
            int threshold  = (int) deviceAirDetailBean.getThresHold();
            if (deviceAirDetailBean.isStartUpOrDown() == true && deviceAirDetailBean.getWisdomSwitch() == true) {
                switch_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                System.out.println("upteda on");
                threshold_state = true;
                threshold_switch.setImageResource(R.drawable.threshold_on);
                tv_off_value.setText(""+deviceAirDetailBean.getFanEndThreshold());
                tv_on_value.setText(""+deviceAirDetailBean.getFanStartThreshold());

                // Same hex split and log as in initSeekbar.
                String strHex =  String.format("%08x",threshold);
                String str1 =  strHex.substring(strHex.length() - 4,strHex.length()-2);
                String str2 =  strHex.substring(strHex.length() - 2,strHex.length());
                System.out.println("get threshold value str1 = "+str1+",str2 = "+str2+",strHex="+strHex);
            } else{
                // A device that reports itself off also clears dialog_flag; a device that is on
                // with the wisdom switch off only resets the label colour.
                if (deviceAirDetailBean.isStartUpOrDown() == false){
                    if(dialog_flag){
                        dialog_flag = false;
                    }
                }else{
                    switch_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
                threshold_state = false;
                threshold_switch.setImageResource(R.drawable.threshold_off);
                tv_off_value.setText("——");
                tv_on_value.setText("——");
                System.out.println("upteda off");
            }
        }
    }

    /**
     * 室内PM25历史数据获取
     */
    private void fetchInDoorPM25() {
        // Wraps the callback-style history request in a Single. The callback's success or error
        // completes it, and the request starts on a new thread.
        Single.create(new SingleOnSubscribe<List<PM25Bean>>() {
            @Override
            public void subscribe(final SingleEmitter<List<PM25Bean>> emitter) throws Exception {
                //pm25历史记录
                Map<String, Object> params = new HashMap<>();
                params.put("deviceId", mMatrixDevice.getDeviceId());
                params.put("subDomain", mMatrixDevice.getSubDomainName());
                ServiceDataManager.getInstance().requestAsync("queryInDoorPM25HistoryData", params, new MatrixCallback<String>() {
                    @Override
                    public void success(String result) {
                        // Takes the "historyInfo" array from the JSON answer as the indoor PM2.5
                        // list.
                        List<PM25Bean> list = GsonUtil.parseList(result, "historyInfo", new TypeToken<List<PM25Bean>>() {
                        });
                        emitter.onSuccess(list);
                    }

                    @Override
                    public void error(MatrixError info) {
                        emitter.onError(info);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PM25Bean>>() {
            @Override
            public void accept(List<PM25Bean> list) throws Exception {
                // The outdoor fetch is chained here, so it runs only after the indoor list arrives
                // and the curve view still exists. An indoor failure means no outdoor request from
                // this path.
                L.i("PM25InData", "" + list.size());
                //设置室内历史pm25数据
                if (mCurveView == null) return;
                mCurveView.setInDoorData(list);

                //再获取室外pm25数据
                fetchOutDoorPM25();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; the curve keeps whatever data it had.
                L.e("PM25InDataError", throwable.toString());
            }
        });
    }

    /**
     * 室外PM25数据获取
     */
    private void fetchOutDoorPM25() {
        Single.create(new SingleOnSubscribe<List<PM25Bean>>() {
            @Override
            public void subscribe(final SingleEmitter<List<PM25Bean>> emitter) throws Exception {
                //pm25历史记录
                String area = SPUtils.getShareData(getActivity(), "city_name");
                // An empty area fails the Single at once, so no request is made and the error
                // consumer only logs it.
                if (TextUtils.isEmpty(area)) {
                    emitter.onError(new Exception());
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("area", area);
                ServiceDataManager.getInstance().requestAsync("queryOutDoorPM25Data", params, new MatrixCallback<String>() {
                    @Override
                    public void success(String result) {
                        // Takes the "outHistory" array from the JSON answer as the outdoor list.
                        List<PM25Bean> list = GsonUtil.parseList(result, "outHistory", new TypeToken<List<PM25Bean>>() {
                        });
                        emitter.onSuccess(list);
                    }

                    @Override
                    public void error(MatrixError info) {
                        emitter.onError(info);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PM25Bean>>() {
            @Override
            public void accept(List<PM25Bean> list) throws Exception {
                L.i("PM25InData", "" + list.size());
                //设置室外pm25历史数据
                if (mCurveView != null) {
                    mCurveView.setOutDoorData(list);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("PM25OutDataError", throwable.toString());
            }
        });
    }

    /**
     * 天气数据的获取
     */
    private void getWeatherInfo() {
        // Chain: fetch device info, record the device city, fetch current weather for the chosen
        // city, parse it with Gson, then update the weather texts on the main thread. In RxJava
        // only the subscribeOn nearest the source takes effect, so the source starts on a new
        // thread, and any error in any step ends in the toast below.
        Single.create(new SingleOnSubscribe<DeviceInfo>() {
            @Override
            public void subscribe(final SingleEmitter<DeviceInfo> emitter) throws Exception {
                //获取设备信息数据
                currentActivity.mWareHouseManager.getDeviceInfo(mMatrixDevice.getSubDomainName(),
                        mMatrixDevice.physicalDeviceId, new MatrixCallback<DeviceInfo>() {
                            @Override
                            public void success(DeviceInfo result) {
                                L.i(TAG, "deviceCity:" + result.city);
                                emitter.onSuccess(result);
                            }

                            @Override
                            public void error(MatrixError info) {
                                L.i(TAG, "deviceCityError");
                                emitter.onError(info);
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).doOnSuccess(new Consumer<DeviceInfo>() {
            // Records the device's own city first; flatMap below may overwrite it with the stored
            // city.
            @Override
            public void accept(DeviceInfo deviceInfo) throws Exception {
                mAppAttribute.setAddress(deviceInfo.city);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new Function<DeviceInfo, SingleSource<String>>() {
            // The city stored for this device in cityName wins over the device-reported city. Only
            // an empty cityName falls back to deviceInfo.city.
            @Override
            public SingleSource<String> apply(DeviceInfo deviceInfo) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        //请求当前设备所在位置的天气情况
                        //本地保存的城市不为空则取本地城市，否则取设备所在城市
                        String city ;
                        if (!cityName.isEmpty()) {
                            city = cityName;
                        } else {
                            city = deviceInfo.city;
                        }
                        mAppAttribute.setAddress(city);
                        // The current-weather request for the chosen city; its success or error
                        // completes the inner Single.
                        WeatherHelper.getCurrent("WeatherData", city, new MatrixCallback<String>() {
                            @Override
                            public void success(String result) {
                                L.i(TAG, "获取到设备天气数据：" + result);
                                emitter.onSuccess(result);
                            }

                            @Override
                            public void error(MatrixError info) {
                                emitter.onError(info);
                            }
                        });
                    }
                });
            }
        }).map(new Function<String, WeatherInfo>() {
            @Override
            public WeatherInfo apply(String result) throws Exception {
                // A JSON answer that does not match WeatherInfo throws here and reaches the error
                // toast.
                return new Gson().fromJson(result, WeatherInfo.class);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WeatherInfo>() {
            @Override
            public void accept(WeatherInfo weatherInfo) throws Exception {
                // Copies humidity, PM2.5, temperature and the condition text into mAppAttribute
                // before redrawing, so later readers of mAppAttribute see the latest weather.
                int humidity = weatherInfo.getHumidity();
                int pm25 = weatherInfo.getPm25();
                long temperatur = weatherInfo.getTemperature();

                mAppAttribute.setHumidity(humidity);
                mAppAttribute.setPm25(pm25);
                mAppAttribute.setTemperatur(temperatur);
                mAppAttribute.setWeatherInfo(weatherInfo.getCondTxt());

                updateAppView(mAppAttribute);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Shown for a failure at any step: device info, weather request or JSON parsing.
                ToastUtil.showToast(currentActivity, "设备所在城市天气数据获取失败！");
            }
        });
    }

    /**
     * Mirrors the device's threshold mode as last reported; only initSeekbar and
     * updateThresholdState set it.
     */
    boolean threshold_state;
    /**
     * Only ever cleared, by updateThresholdState when the device reports itself off.
     */
    boolean dialog_flag;

    /**
     * Acts only when the device status is 1. Unlike the picker buttons, it does not also require
     * the device to be switched on.
     */
    @OnClick({R.id.threshold_switch})
    public void onViewClicked(View view) {
        if(mMatrixDevice!=null && mMatrixDevice.getStatus()== 1){
            AirPropertyBean airPropertyBean = (AirPropertyBean)mMatrixDevice.getPropertyBean();
            int fieldValueId = CommandFactory.COMMAND_THRESHOLD_SWITCH_OPEN;
            switch (view.getId()) {
                case R.id.threshold_switch:
                    // The switch never flips threshold_state itself. It sends close when the state
                    // is on and open when it is off, and the state changes only after the next update
                    // arrives through updateThresholdState.
                    if(threshold_state){
                        fieldValueId = CommandFactory.COMMAND_THRESHOLD_SWITCH_CLOSE;
                    }else{
                        fieldValueId = CommandFactory.COMMAND_THRESHOLD_SWITCH_OPEN;
                    }
                    controlDeviceKJ510F(7, fieldValueId);
                    System.out.println("send command threshold_state "+threshold_state);
                    break;
            }
        }
    }

    /**
     * Writes three command bytes: on_value+1, off_value+1, and the sum on_value+66+1+off_value+1.
     * For example, on 50 and off 30 give 51, 31 and 149. The command is sent only while the device
     * is online and started.
     */
    private void sendCommandEaa(int on_value,int off_value) {
        String hex_str1,hex_str2,hex_str3;
        hex_str1 = NumberFormatTools.intToHex(on_value+1);
        eaa_command1 = NumberFormatTools.hexToByte(hex_str1);
        System.out.println("command hex 1 = " + hex_str1);
        hex_str2 = NumberFormatTools.intToHex(off_value+1);
        eaa_command2 = NumberFormatTools.hexToByte(hex_str2);
        System.out.println("command hex 2 = " + hex_str2);
        hex_str3 = NumberFormatTools.intToHex(on_value+66+1+off_value+1);
        eaa_command24= NumberFormatTools.hexToByte(hex_str3);
        System.out.println("command hex 3 = " + hex_str3);

        if(mMatrixDevice!=null && mMatrixDevice.getStatus()== 1){
            AirPropertyBean airPropertyBean = (AirPropertyBean)mMatrixDevice.getPropertyBean();
            if (airPropertyBean.isStartUpOrDown()) {
                controlDevice(7, CommandFactory.COMMAND_THRESHOLD_SWITCH_SETTING);
            }
        }
    }
    /**
     * Stores the stop value in eaa_command1 and stop+66 in eaa_command24; for example, stop 30
     * gives 30 and 96. These bytes are written before controlDeviceKJ510F is called.
     */
    private void sendCommandKJ510f_OFF(int off_value) {
        String hex_str1,hex_str2;
        hex_str1 = NumberFormatTools.intToHex(off_value);
        eaa_command1 = NumberFormatTools.hexToByte(hex_str1);
        hex_str2 = NumberFormatTools.intToHex(off_value+66);
        eaa_command24= NumberFormatTools.hexToByte(hex_str2);

        if(mMatrixDevice!=null && mMatrixDevice.getStatus()== 1){
            AirPropertyBean airPropertyBean = (AirPropertyBean)mMatrixDevice.getPropertyBean();
            if (airPropertyBean.isStartUpOrDown() && airPropertyBean.getWisdomSwitch()) {
                controlDeviceKJ510F(7, CommandFactory.COMMAND_THRESHOLD_SWITCH_SETTING_KJ510F_OFF);
            }
        }
    }
    /**
     * Stores the start value in eaa_command2 and start+66 in eaa_command24; for example, start 50
     * gives 50 and 116. The bytes are sent only while the device is online, started and in wisdom
     * mode.
     */
    private void sendCommandKJ510f_ON(int on_value) {
        String hex_str1,hex_str2;
        hex_str1 = NumberFormatTools.intToHex(on_value);
        eaa_command2 = NumberFormatTools.hexToByte(hex_str1);
        hex_str2 = NumberFormatTools.intToHex(on_value+66);
        eaa_command24= NumberFormatTools.hexToByte(hex_str2);

        if(mMatrixDevice!=null && mMatrixDevice.getStatus()== 1){
            AirPropertyBean airPropertyBean = (AirPropertyBean)mMatrixDevice.getPropertyBean();
            if (airPropertyBean.isStartUpOrDown() && airPropertyBean.getWisdomSwitch()) {
                controlDeviceKJ510F(7, CommandFactory.COMMAND_THRESHOLD_SWITCH_SETTING_KJ510F_ON);
            }
        }
    }


    /**
     * True when start minus stop is 15 or more; for example, (50, 35) gives true and (50, 40)
     * gives false.
     */
    private boolean cannOffOn(int startThreshold,int endThreshold){
        if (startThreshold - endThreshold >= 15){
            return true;
        }else {
            return false;
        }
    }
    /*================================================================
     =                    转换成描述信息的工具                          =
     =================================================================*/
    private String getHumidityDesc(int humidity) {
        // Boundaries are exclusive: 71 and above is damp, 51 to 70 comfortable, and 50 or below
        // dry.
        if (humidity > 70) {
            return "潮湿";
        } else if (humidity > 50) {
            return "舒适";
        } else {
            return "干燥";
        }
    }

    /**
     * PM2.5描述
     *
     * @param pm25
     * @return
     */
    private String getPm25Describe(int pm25) {
        // Each step is a strict greater-than; for example, 80 is above 75 but not above 115, so it
        // gets the light-pollution label, while exactly 35 still counts as the best level.
        return pm25 > 250 ? "严重污染" : (pm25 > 150 ? "重度污染" : (pm25 > 115 ? "中度污染" : (pm25 > 75 ? "轻度污染" : (pm25 > 35 ? "良" : "优"))));
    }

    private String getTempDesc(long temperatur) {
        // 0 is not above 0, so it falls to "寒冷"; -10 is not above -10, so it gets "严寒".
        return temperatur > 30 ? "炎热" : (temperatur > 10 ? "温暖" : (temperatur > 0 ? "凉爽" : temperatur > -10 ? "寒冷" : "严寒"));
    }

    /**
     * Created and registered in configFragmentView, unregistered in onDestroyView.
     */
    private LocationReceiver mLocationReceiver;
    /**
     * The physical device id as a string, used as the preference key for this device's city.
     */
    String thedeviceid = "";
    /**
     * The city chosen for this device, read from preferences. The weather chain prefers it over
     * the device-reported city whenever it is not empty.
     */
    String cityName = "";
    /**
     * Reacts to the location broadcasts registered in configFragmentView by updating the stored
     * city and refetching weather.
     */
    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("收到广播 info");
            // Re-reads the stored city on every broadcast so the comparison below uses the saved
            // value rather than a stale field.
            cityName = SPUtils.getShareData(currentActivity, mMatrixDevice.physicalDeviceId);
            if (intent.getAction().equals("broadcast_location_deviceinfo")) {
                String location = intent.getStringExtra("location_address");
                // Only a changed city is stored and triggers a new weather fetch; receiving the
                // same city again does nothing.
                if(!cityName.equals(location)){
                    SPUtils.setShareData(currentActivity, mMatrixDevice.physicalDeviceId, location);
                    cityName = location;

                    getWeatherInfo();
                }
            }else if(intent.getAction().equals("broadcast_location_action_fail")){
                String city = cityName;
            }
        }
    }

    /**
     * Keeps the two dot images in step with the selected pager page.
     */
    class CommendPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 selects the first dot; any other position, which with two pages means page 1,
            // selects the second.
            if (position == 0) {
                mIvFirstDot.setSelected(true);
                mIvSecondDot.setSelected(false);
            } else {
                mIvSecondDot.setSelected(true);
                mIvFirstDot.setSelected(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

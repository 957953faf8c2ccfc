/*
 * Shows the detail screen of an air purifier: a circle with indoor PM2.5 and filter life, a
 * two-page control pager, an indoor/outdoor PM2.5 curve, and outdoor weather for the device's
 * city. configFragmentView drives everything. It draws the property bean already held, starts the
 * weather chain and the indoor PM2.5 fetch, and schedules the pager setup. The weather chain fills
 * the shared mAppAttribute, first the city and then humidity, PM2.5, temperature and condition,
 * and copies it to the outdoor text views; the same object goes into both control pages'
 * arguments. The outdoor PM2.5 series is requested only after the indoor series arrives, and all
 * results reach the views on the main thread.
 */
package galbetia.lingwei.fragment.deviceDetail.m800;

import galbetia.lingwei.R;
import galbetia.lingwei.activity.M800FilterDetailActivity;
import galbetia.lingwei.adapter.DeviceDetailViewPagerAdapter;
import galbetia.lingwei.fragment.deviceDetail.BaseDeviceDetailFragment;
import galbetia.lingwei.widget.M800CurveView;
import galbetia.lingwei.widget.M800DeviceDetailCircleView;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.ext.WeatherHelper;
import galbetia.matrix.model.DeviceInfo;
import galbetia.matrix.util.GsonUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import suport.dataEngine.ServiceDataManager;
import suport.tools.L;
import suport.tools.NumberFormatTools;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

/**
 * 空气净化器
 */

public class Device_M800_DetailFragment extends BaseDeviceDetailFragment<AirPropertyBean> {

    /**
     * Log tag used by getWeatherInfo.
     */
    public static final String TAG = "Device_M800_DetailFragment";

    @BindView(R.id.iv_first_dot)
    ImageView mIvFirstDot;
    @BindView(R.id.iv_second_dot)
    ImageView mIvSecondDot;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_indoor_air_state)
    TextView mTvIndoorAirState;
    @BindView(R.id.curve_view)
    M800CurveView mCurveView;
    @BindView(R.id.tv_out_pm25_state)
    TextView mTvOutPm25State;
    @BindView(R.id.tv_temp_desc)
    TextView mTvTempDesc;
    @BindView(R.id.tv_out_temp_state)
    TextView mTvOutTempState;
    @BindView(R.id.tv_out_humidity_state)
    TextView mTvOutHumidityState;
    @BindView(R.id.tv_humidity_desc)
    TextView mTvHumidityDesc;
    @BindView(R.id.ll_info_container)
    LinearLayout mllInfoContainer;
    @BindView(R.id.circle_view)
    M800DeviceDetailCircleView mCircleView;
    @BindView(R.id.tv_current_city_state)
    TextView mTvCurrentCityState;
    @BindView(R.id.tv_device_work_time_state)
    TextView mTvDeviceWorkTimeState;
    /**
     * Backing list for the pager adapter; m800Control clears it and adds the one-page and two-page
     * control fragments, in that order.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private String m800DeviceName = "空气净化器";
    @BindView(R.id.tv_pollution_desc)
    TextView mTvPollutionDesc;

    /**
     * Outdoor data for the device's location: getWeatherInfo sets the address from the device info
     * and the other fields from the weather reply; updateAppView reads it and m800Control hands it
     * to both control pages.
     */
    private AppAttributeBean mAppAttribute = new AppAttributeBean();

    @Override
    protected void configFragmentView(View view) {
        super.configFragmentView(view);

        // The pager and its dot listener are set up 200 ms after the rest of the view. Until then
        // no pages are shown, so the dot state is set directly below. Each run of m800Control
        // fills mFragmentList with its two pages afresh.
        mViewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                m800Control();
            }
        },200);
        mIvFirstDot.setSelected(true);
        mIvSecondDot.setSelected(false);
        // mPropertyBean comes from the base class; if it is still null, updateDeviceView shows the
        // offline or power-off placeholders.
        updateDeviceView(mPropertyBean);

        // The weather chain and the PM2.5 chain run side by side, and neither waits for the other.
        getWeatherInfo();
        fetchInDoorPM25();
    }

    private void m800Control() {
        // Keeps the two dots in step with the visible page.
        mViewpager.addOnPageChangeListener(new CommendPageChangeListener());
        M800ControlOnePageFragment m800ControlOnePageFragment = new M800ControlOnePageFragment();
        M800ControlTwoPageFragment m800ControlTwoPageFragment = new M800ControlTwoPageFragment();

        // Both pages get one Bundle holding mAppAttribute as it stands now, which may be before
        // getWeatherInfo has filled it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_attribute",mAppAttribute);
        bundle.putParcelable("matrix_device",mMatrixDevice);

        m800ControlOnePageFragment.setArguments(bundle);
        m800ControlTwoPageFragment.setArguments(bundle);
        mFragmentList.clear();
        mFragmentList.add(m800ControlOnePageFragment);
        mFragmentList.add(m800ControlTwoPageFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        DeviceDetailViewPagerAdapter viewPagerAdapter = new DeviceDetailViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewpager.setAdapter(viewPagerAdapter);
    }


    @Override
    protected View getScreenshotView(){

        // Screenshots capture only the info container, not the whole fragment.
        return mllInfoContainer;
    }

    /**
     * Copies the outdoor values into the text views and rates each one. For example, pm25 80,
     * humidity 60 and temperature 12 give 轻度污染, 舒适 and 温暖. A null bean leaves the views untouched.
     */
    private void updateAppView(AppAttributeBean appAttributeBean) {
        if(appAttributeBean != null) {
            mTvCurrentCityState.setText(appAttributeBean.getAddress());

            mTvOutHumidityState.setText(String.valueOf(appAttributeBean.getHumidity()));
            mTvOutPm25State.setText(String.valueOf(appAttributeBean.getPm25()));
            mTvOutTempState.setText(String.valueOf(appAttributeBean.getTemperatur()));

            mTvPollutionDesc.setText(getPm25Describe(appAttributeBean.getPm25()));
            mTvHumidityDesc.setText(getHumidityDesc(appAttributeBean.getHumidity()));
            mTvTempDesc.setText(getTempDesc(appAttributeBean.getTemperatur()));
        }
    }


    /**
     * 返回对应的设备控制面板布局
     */
    @Override
    public int getFragmentView() {
        return R.layout.fragment_device_m800;
    }

    @OnClick(R.id.ll_filter_detail)
    public void onFilterDetail(){
        // Opens the filter detail screen for this device under the "matrix_device" extra; it needs
        // the fragment to be attached, because getActivity() is used directly.
        Intent m800FilterDetailIntent = new Intent(getActivity(), M800FilterDetailActivity.class);
        m800FilterDetailIntent.putExtra("matrix_device", mMatrixDevice);
        getActivity().startActivity(m800FilterDetailIntent);
    }

    /**
     * 刷新设备UI
     * 直接用接口返回值刷新
     */
    @Override
    protected void updateDeviceView(AirPropertyBean airPropertyBean) {
        // Placeholders are shown when the device status is 0, when no property bean exists yet, or
        // when the bean reports the unit off. Status 0 is labelled 离线 and the other cases 关机, in a
        // smaller text size (48) than the numeric reading (70).
        if(mMatrixDevice.status == 0 || airPropertyBean == null || !airPropertyBean.isStartUpOrDown()){
            mCircleView.setPM25TextSize(48);
            mCircleView.setPM25Value(mMatrixDevice.status == 0?"离线" : "关机");
            mCircleView.setTvFilterFree("--");
            mTvDeviceWorkTimeState.setText("--");
            mTvIndoorAirState.setText("--");
        } else {
            mCircleView.setPM25TextSize(70);
            mCircleView.setPM25Value(String.valueOf(airPropertyBean.getPm25()));
            // Filter life is remaining time over total time, where total is accumulated plus
            // remaining. For example, 300 remaining and 700 accumulated pass 300 and 1000 to
            // NumberFormatTools.percent.
            mCircleView.setTvFilterFree(NumberFormatTools.percent(airPropertyBean.getRemainingTime(), (airPropertyBean.getDeviceAccumulateTime() + airPropertyBean.getRemainingTime())));

            mTvDeviceWorkTimeState.setText(String.valueOf(airPropertyBean.getDeviceAccumulateTime()));
            // The reading is narrowed to int before it is rated by getPm25Describe.
            mTvIndoorAirState.setText(getPm25Describe((int) airPropertyBean.getPm25()));
        }
    }

    /**
     * Empty here; the device status is read only inside updateDeviceView.
     */
    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice matrixDevice) {

    }

    /**
     * Every bound is strict, so a value on a boundary takes the milder label. For example, 35
     * gives 优, 36 gives 良, 120 gives 中度污染 and 251 gives 严重污染.
     */
    private String getPm25Describe(int pm25){
        return pm25 > 250 ? "严重污染" : pm25 > 150 ? "重度污染" : pm25 > 115 ? "中度污染" : pm25 > 75 ? "轻度污染" : pm25 > 35 ? "良" : "优";
    }

    /**
     * Above 70 is 潮湿, 51 to 70 is 舒适, and 50 or less is 干燥.
     */
    private String getHumidityDesc(int originHumidity){
        return originHumidity > 70 ? "潮湿" : originHumidity > 50 ? "舒适" : "干燥";
    }

    /**
     * Bounds are strict, so 0 gives 寒冷, -10 gives 严寒 and 30 gives 温暖.
     */
    private String getTempDesc(long originTemp){
        return originTemp > 30 ? "炎热" : originTemp > 10 ? "温暖" : originTemp > 0 ? "凉爽" : originTemp > -10 ? "寒冷" : "严寒";
    }

    /**
     * 从后台获取室内PM2.5数据
     */
    @SuppressLint("CheckResult")
    private void fetchInDoorPM25() {
        // Wraps the callback request in a Single keyed by deviceId and parses the "historyInfo"
        // array. The subscription is not kept, so it is never disposed, and results can arrive
        // after the views are unbound.
        Single.create(new SingleOnSubscribe<List<PM25Bean>>() {
            @Override
            public void subscribe(SingleEmitter<List<PM25Bean>> e) throws Exception {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("deviceId", mMatrixDevice.getDeviceId());
                ServiceDataManager.getInstance().requestAsync("queryInDoorPM25HistoryData", map, new MatrixCallback<String>() {
                    @Override
                    public void success(String s) {
                        List<PM25Bean> pm25Beans = GsonUtil.parseList(s, "historyInfo",  new TypeToken<List<PM25Bean>>(){});
                        e.onSuccess(pm25Beans);
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        e.onError(matrixError);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PM25Bean>>() {
                    @Override
                    public void accept(List<PM25Bean> pm25Beans) throws Exception {
                        L.i("PM25InData",""+pm25Beans.size());
                        // The view may already be unbound, as in fetchOutDoorPM25.
                        if(mCurveView != null) {
                            mCurveView.setInDoorData(pm25Beans);
                            // Chaining here means the outdoor series is fetched only after the
                            // indoor fetch succeeds; an indoor error leaves both curve series
                            // unset.
                            fetchOutDoorPM25();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, and the curve keeps whatever data it had.
                        L.e("PM25InDataError",throwable.toString());
                    }
                });
    }


    /**
     * Loads the outdoor PM2.5 history into the curve. The area comes from the "city_name" shared
     * preference, not from the device city that getWeatherInfo found.
     */
    private void fetchOutDoorPM25() {
        Single.create(new SingleOnSubscribe<List<PM25Bean>>() {
            @Override
            public void subscribe(final SingleEmitter<List<PM25Bean>> e) throws Exception {
                // Runs on the new thread and reads the preference through getActivity().
                String cityName = SPUtils.getShareData(getActivity(),"city_name");
                if(!TextUtils.isEmpty(cityName)) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("area",cityName);
                    ServiceDataManager.getInstance().requestAsync("queryOutDoorPM25Data", map, new MatrixCallback<String>() {
                        @Override
                        public void success(String s) {
                            List<PM25Bean> pm25Beans = GsonUtil.parseList(s, "outHistory",  new TypeToken<List<PM25Bean>>(){});
                            e.onSuccess(pm25Beans);
                        }

                        @Override
                        public void error(MatrixError matrixError) {
                            e.onError(matrixError);
                        }
                    });
                } else {
                    // With no stored city, a bare exception sends the chain to the error consumer,
                    // which only logs it.
                    e.onError(new Exception());
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PM25Bean>>() {
                    @Override
                    public void accept(List<PM25Bean> pm25BeanList) throws Exception {
                        L.i("PM25InData",""+pm25BeanList.size());
                        if(mCurveView != null) {
                            // The outdoor series is drawn alongside the indoor one already set.
                            mCurveView.setOutDoorData(pm25BeanList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("PM25OutDataError",throwable.toString());
                    }
                });
    }


    /**
     * Chains four steps: the device info, the weather JSON for that device's city, a Gson parse
     * into WeatherInfo, and then the fields are written to mAppAttribute and shown. A failure at
     * any step ends in the toast consumer.
     */
    private void getWeatherInfo() {
        Single.create(new SingleOnSubscribe<DeviceInfo>() {
            @Override
            public void subscribe(final SingleEmitter<DeviceInfo> e) throws Exception {
                //根据deviceId请求该设备所在的城市数据信息
                currentActivity.mBindManager.getDeviceInfo(mMatrixDevice.getSubDomainName(), mMatrixDevice.physicalDeviceId, new MatrixCallback<DeviceInfo>() {
                    @Override
                    public void success(DeviceInfo deviceInfo) {
                        L.i(TAG,"deviceCity:"+deviceInfo.city);
                        e.onSuccess(deviceInfo);
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        L.i(TAG,"deviceCityError");
                        e.onError(matrixError);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .doOnSuccess(new Consumer<DeviceInfo>() {
                    @Override
                    public void accept(DeviceInfo deviceInfo) throws Exception {
                        // The city is stored before the weather request, so mAppAttribute keeps
                        // the address even if a later step fails.
                        mAppAttribute.setAddress(deviceInfo.city);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DeviceInfo, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(final DeviceInfo deviceInfo) throws Exception {
                return Single.create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> e) throws Exception {
                        // Asks for the current weather of the city that getDeviceInfo returned and
                        // passes on the raw JSON string.
                        WeatherHelper.getCurrent("WeatherData",deviceInfo.city, new MatrixCallback<String>() {
                            @Override
                            public void success(String s) {
                                L.i(TAG,"获取到设备天气数据："+s);
                                e.onSuccess(s);
                            }

                            @Override
                            public void error(MatrixError matrixError) {
                                e.onError(matrixError);
                            }
                        });
                    }
                });
            }
        }).map(new Function<String, WeatherInfo>() {
                    @Override
                    public WeatherInfo apply(String s) throws Exception {
                        // A string Gson cannot parse throws here and reaches the toast consumer.
                        return new Gson().fromJson(s, WeatherInfo.class);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeatherInfo>() {
                    @Override
                    public void accept(WeatherInfo weatherInfo) throws Exception {
                        mAppAttribute.setHumidity(weatherInfo.getHumidity());
                        mAppAttribute.setPm25(weatherInfo.getPm25());
                        mAppAttribute.setTemperatur(weatherInfo.getTemperature());
                        mAppAttribute.setWeatherInfo(weatherInfo.getCondTxt());
                        // All outdoor fields are refreshed together, and only after the weather
                        // parse succeeds, while the views are still bound.
                        if(mTvCurrentCityState != null) {
                            updateAppView(mAppAttribute);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // One message covers every failure in the chain: device info, weather
                        // request or parse.
                        ToastUtil.showToast(currentActivity,"设备所在城市天气数据获取失败！");
                    }
                });
    }


    /**
     * Only page selection matters. Position 0 selects the first dot, and every other position
     * selects the second.
     */
    class CommendPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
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

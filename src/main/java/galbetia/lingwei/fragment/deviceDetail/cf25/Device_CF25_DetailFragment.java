/*
 * Shows the detail screen of one device: indoor humidity, temperature and run time come from the
 * fragment's property bean, while the city and the outdoor PM2.5, humidity and temperature come
 * from a weather lookup for the city where the device is registered. configFragmentView drives the
 * screen. It draws the device state, starts the weather chain and the PM2.5 history requests, then
 * builds a two-page ViewPager whose dot indicators follow the selected page. mAppAttribute is
 * shared state: the weather chain fills it, updateAppView reads it, and the same object goes to
 * both pages as the "app_attribute" argument. Network work is subscribed off the main thread, and
 * results are observed on the main thread before any view is touched.
 */
package galbetia.lingwei.fragment.deviceDetail.cf25;

import galbetia.lingwei.R;
import galbetia.lingwei.adapter.DeviceDetailViewPagerAdapter;
import galbetia.lingwei.fragment.deviceDetail.BaseDeviceDetailFragment;
import galbetia.lingwei.widget.CfDeviceDetailCircleView;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.ext.WeatherHelper;
import galbetia.matrix.model.DeviceInfo;
import galbetia.matrix.util.GsonUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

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
import suport.bean.property.CF25PropertyBean;
import suport.dataEngine.ServiceDataManager;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.ToastUtil;

public class Device_CF25_DetailFragment extends BaseDeviceDetailFragment<CF25PropertyBean> {
    public final static String TAG = "Device_CF25_DetailFragment";
    @BindView(R.id.iv_first_dot)
    ImageView mIvFirstDot;
    @BindView(R.id.iv_second_dot)
    ImageView mIvSecondDot;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.ll_info_container)
    LinearLayout mllInfoContainer;
    @BindView(R.id.circle_view)
    CfDeviceDetailCircleView mCircleView;
    @BindView(R.id.tv_indoor_air_state)
    TextView mTvIndoorAirState;
    @BindView(R.id.tv_current_city_state)
    TextView mTvCurrentCityState;
    @BindView(R.id.tv_out_pm25_state)
    TextView mTvOutPm25State;
    @BindView(R.id.tv_pollution_desc)
    TextView mTvPollutionDesc;
    @BindView(R.id.tv_out_temp_state)
    TextView mTvOutTempState;
    @BindView(R.id.tv_temp_desc)
    TextView mTvTempDesc;
    @BindView(R.id.tv_out_humidity_state)
    TextView mTvOutHumidityState;
    @BindView(R.id.tv_humidity_desc)
    TextView mTvHumidityDesc;
    @BindView(R.id.tv_device_work_time_state)
    TextView mTvDeviceWorkTimeState;
    @BindView(R.id.tv_baifen)
    TextView mTvPercent;
    /**
     * Kept across view rebuilds; cf25Control clears it before adding, so it holds exactly the two
     * current pages.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Starts empty and is filled only by getWeatherInfo's callbacks after the network replies
     * arrive.
     */
    private AppAttributeBean mAppAttribute = new AppAttributeBean();

    @Override
    protected void configFragmentView(View view) {
        super.configFragmentView(view);
        // Page 0 is shown first, so the first dot starts selected; CommendPageChangeListener keeps
        // the dots in step afterwards.
        mIvFirstDot.setSelected(true);
        mIvSecondDot.setSelected(false);
        // Draws the current device state at once, before any network reply arrives.
        updateDeviceView(mPropertyBean);
        // The weather and indoor PM2.5 requests run independently; the outdoor PM2.5 request
        // waits, because fetchInDoorPM25 starts it only after its own success.
        getWeatherInfo();//客户端获取
        //服务端获取
        fetchInDoorPM25();
        cf25Control();
    }

    /**
     * Fills mFragmentList with two new pages, clearing those of an earlier view, and hands it to
     * the adapter.
     */
    private void cf25Control() {
        mViewpager.addOnPageChangeListener(new CommendPageChangeListener());
        CF25OnePageFragment cf25OnePageFragment = new CF25OnePageFragment();
        CF25TwoPageFragment cf25TwoPageFragment = new CF25TwoPageFragment();
        // One Bundle carries the shared weather attributes and the device to both pages.
        Bundle argument = new Bundle();
        argument.putParcelable("app_attribute", mAppAttribute);
        argument.putParcelable("matrix_device", mMatrixDevice);
        cf25OnePageFragment.setArguments(argument);
        cf25TwoPageFragment.setArguments(argument);
        mFragmentList.clear();
        mFragmentList.add(cf25OnePageFragment);
        mFragmentList.add(cf25TwoPageFragment);
        //创建适配器
        DeviceDetailViewPagerAdapter viewPagerAdapter = new DeviceDetailViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        //绑定适配器
        mViewpager.setAdapter(viewPagerAdapter);
    }


    /**
     * Maps the selected page index to the dot indicators: index 0 selects the first dot and any
     * other index selects the second; scroll callbacks are ignored.
     */
    class CommendPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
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
     * Only the info container is returned as the screenshot view, not the whole layout.
     */
    @Override
    protected View getScreenshotView() {
        return mllInfoContainer;
    }

    /**
     * Copies the weather fields into the outdoor text views, numbers through String.valueOf and
     * descriptions through the three classifier methods; a null bean leaves the views unchanged.
     * Example: pm25 80 shows "80" with "轻度污染".
     */
    private void updateAppView(AppAttributeBean appAttributeBean) {
        if (appAttributeBean != null) {
            mTvCurrentCityState.setText(appAttributeBean.getAddress());
            mTvOutHumidityState.setText(String.valueOf(appAttributeBean.getHumidity()));
            mTvOutPm25State.setText(String.valueOf(appAttributeBean.getPm25()));
            mTvOutTempState.setText(String.valueOf(appAttributeBean.getTemperatur()));
            mTvPollutionDesc.setText(getPm25Describe(appAttributeBean.getPm25()));
            mTvHumidityDesc.setText(getHumidityDesc(appAttributeBean.getHumidity()));
            mTvTempDesc.setText(getTempDesc(appAttributeBean.getTemperatur()));
        }
    }

    @Override
    protected void updateDeviceView(CF25PropertyBean propertyBean) {
        // Live readings are shown only when the device is not offline (status 0), has a property
        // bean and reports itself started; in every other case placeholders are shown.
        if (mMatrixDevice.status != 0 && propertyBean != null && propertyBean.isStartUpOrDown()) {
            // The big circle number holds the indoor humidity, with the percent label visible, and
            // the circle's second text holds the indoor temperature.
            mCircleView.setPM25TextSize(70);
            mCircleView.setPM25Value(String.valueOf(propertyBean.getindoorHumidity()));
            mTvPercent.setVisibility(View.VISIBLE);
            mCircleView.setTvFilterFree(String.valueOf(propertyBean.getIndoorTemperature()));
            mTvDeviceWorkTimeState.setText(String.valueOf(propertyBean.getDeviceAccumulateTime()));
            // The humidity is cast to int for getHumidityDesc; a reading of 55, for example, gives
            // "舒适".
            mTvIndoorAirState.setText(getHumidityDesc((int) propertyBean.getindoorHumidity()));
        } else {
            // Smaller text makes room for the status word: status 0 shows "离线" (offline), and any
            // other status with no bean or a stopped device shows "关机" (powered off).
            mCircleView.setPM25TextSize(48);
            mCircleView.setPM25Value(mMatrixDevice.status == 0 ? "离线" : "关机");
            mCircleView.setTvFilterFree("--");
            mTvDeviceWorkTimeState.setText("--");
            mTvIndoorAirState.setText("--");
            mTvPercent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateDeviceOnLineStatus(MatrixDevice matrixDevice) {
        // Redraws from the property bean held by the fragment's own mMatrixDevice; the cast
        // assumes that bean is a CF25PropertyBean.
        updateDeviceView((CF25PropertyBean) mMatrixDevice.getPropertyBean());
    }

    /**
     * 从服务器获取室内PM2.5数据
     */
    private void fetchInDoorPM25() {
        // The callback API is wrapped in a Single so the reply is delivered on the main thread and
        // every error reaches one consumer.
        Single.create(new SingleOnSubscribe<List<PM25Bean>>() {
            @Override
            public void subscribe(final SingleEmitter<List<PM25Bean>> e) throws Exception {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("deviceId", mMatrixDevice.getDeviceId());
                param.put("subDomain", mMatrixDevice.getSubDomainName());
                ServiceDataManager.getInstance().requestAsync("queryInDoorPM25HistoryData", param, new MatrixCallback<String>() {
                    @Override
                    public void success(String inDoorResult) {
                        // Parses the "historyInfo" array of the reply into PM25Bean items.
                        List<PM25Bean> inDoorList = GsonUtil.parseList(inDoorResult, "historyInfo", new TypeToken<List<PM25Bean>>() {
                        });
                        e.onSuccess(inDoorList);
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
                    public void accept(List<PM25Bean> inDoorBeans) throws Exception {
                        // Only the count is logged. Success then chains the outdoor request, so an
                        // indoor failure means the outdoor data is never requested.
                        L.i("PM25InData", "" + inDoorBeans.size());
                        fetchOutDoorPM25();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("PM25InDataError", throwable.toString());
                    }
                });
    }

    /**
     * 从服务器获取室外PM2.5数据
     */
    private void fetchOutDoorPM25() {
        Single.create(new SingleOnSubscribe<List<PM25Bean>>() {
            @Override
            public void subscribe(final SingleEmitter<List<PM25Bean>> e) throws Exception {
                // The city comes from the shared-preferences key "city_name", not from the device
                // lookup in getWeatherInfo.
                String city = SPUtils.getShareData(getActivity(), "city_name");
                // A missing or empty city ends the Single with a plain Exception before any
                // request is sent, and the error consumer logs it.
                if (TextUtils.isEmpty(city)) {
                    e.onError(new Exception());
                    return;
                }

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("area", city);
                ServiceDataManager.getInstance().requestAsync("queryOutDoorPM25Data", param, new MatrixCallback<String>() {
                    @Override
                    public void success(String outDoorResult) {
                        // Reads the "outHistory" array of the reply; the result is only logged by
                        // its count.
                        List<PM25Bean> outDoorList = GsonUtil.parseList(outDoorResult, "outHistory", new TypeToken<List<PM25Bean>>() {
                        });
                        e.onSuccess(outDoorList);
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
                    public void accept(List<PM25Bean> outDoorBeans) throws Exception {
                        L.i("PM25InData", "" + outDoorBeans.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("PM25OutDataError", throwable.toString());
                    }
                });
    }

    /**
     * 设备所在城市天气从客户端获取
     */
    private void getWeatherInfo() {
        // Runs three steps in sequence: look up the device's registration info, fetch the current
        // weather for its city, then parse the reply into WeatherInfo. A failure at any step skips
        // the remaining steps and ends at the failure toast.
        Single.create(new SingleOnSubscribe<DeviceInfo>() {
            @Override
            public void subscribe(final SingleEmitter<DeviceInfo> e) throws Exception {
                // Queried by subdomain and physical device id; the city in the reply drives both
                // the address shown and the weather lookup.
                currentActivity.mWareHouseManager.getDeviceInfo(mMatrixDevice.getSubDomainName(), mMatrixDevice.physicalDeviceId, new MatrixCallback<DeviceInfo>() {
                    @Override
                    public void success(DeviceInfo deviceInfo) {
                        L.i(TAG, "deviceCity:" + deviceInfo.city);
                        e.onSuccess(deviceInfo);
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        L.i(TAG, "deviceCityError");
                        e.onError(matrixError);
                    }
                });
            }
        })
                .subscribeOn(Schedulers.newThread())
                .doOnSuccess(new Consumer<DeviceInfo>() {
                    @Override
                    public void accept(DeviceInfo deviceInfo) throws Exception {
                        // The city is stored before the weather request runs, so mAppAttribute
                        // keeps the address even if a later step fails.
                        mAppAttribute.setAddress(deviceInfo.city);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DeviceInfo, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(final DeviceInfo deviceInfo) throws Exception {
                        return Single.create(new SingleOnSubscribe<String>() {
                            @Override
                            public void subscribe(final SingleEmitter<String> e) throws Exception {
                                // The city and the "WeatherData" argument go to WeatherHelper, and
                                // its raw string reply is passed downstream for parsing.
                                WeatherHelper.getCurrent("WeatherData", deviceInfo.city, new MatrixCallback<String>() {
                                    @Override
                                    public void success(String s) {
                                        L.i(TAG, "获取到设备天气数据：" + s);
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
                        // Gson maps the JSON string onto WeatherInfo. If an empty reply makes Gson
                        // return null, RxJava raises an error from map, and that error also ends
                        // at the toast.
                        Gson gson = new Gson();
                        return gson.fromJson(s, WeatherInfo.class);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeatherInfo>() {
                    @Override
                    public void accept(WeatherInfo weatherInfo) throws Exception {
                        // This runs on the main thread because of observeOn, so the text views can
                        // be written here.
                        mAppAttribute.setHumidity(weatherInfo.getHumidity());
                        mAppAttribute.setPm25(weatherInfo.getPm25());
                        mAppAttribute.setTemperatur(weatherInfo.getTemperature());
                        mAppAttribute.setWeatherInfo(weatherInfo.getCondTxt());
                        // The views are unbound once the screen is gone.
                        if (mTvCurrentCityState != null) {
                            updateAppView(mAppAttribute);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // One toast covers a failure from any stage: the device lookup, the
                        // weather request or the parsing.
                        ToastUtil.showToast(currentActivity, "设备所在城市天气数据获取失败！");
                    }
                });
    }

    /**
     * Each threshold belongs to the band below it: 71 and above gives "潮湿", 51 to 70 gives "舒适",
     * and 50 or less, negatives included, gives "干燥".
     */
    private String getHumidityDesc(int humidity) {
        if (humidity > 70) {
            return "潮湿";
        } else if (humidity > 50) {
            return "舒适";
        } else {
            return "干燥";
        }
    }

    /**
     * Each threshold belongs to the band below it: 35 or less gives "优", 75 gives "良", 76 gives
     * "轻度污染", and 251 and above gives "严重污染".
     */
    private String getPm25Describe(int pm25) {
        if (pm25 > 250) {
            return "严重污染";
        } else if (pm25 > 150) {
            return "重度污染";
        } else if (pm25 > 115) {
            return "中度污染";
        } else if (pm25 > 75) {
            return "轻度污染";
        } else if (pm25 > 35) {
            return "良";
        } else {
            return "优";
        }
    }

    /**
     * Each threshold belongs to the band below it: 30 gives "温暖", 31 gives "炎热", 0 gives "寒冷", and
     * -10 or lower gives "严寒".
     */
    private String getTempDesc(long temp) {
        if (temp > 30) {
            return "炎热";
        } else if (temp > 10) {
            return "温暖";
        } else if (temp > 0) {
            return "凉爽";
        } else if (temp > -10) {
            return "寒冷";
        } else {
            return "严寒";
        }
    }

    @Override
    public int getFragmentView() {
        // Layout inflated for this screen; its ids must match the fifteen view bindings.
        return R.layout.fragment_device_cf25;
    }
}

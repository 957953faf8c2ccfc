/*
 * Shows the user's devices in a two-column grid whose first cell spans the full width, and feeds
 * the adapter both the device list and weather data for the user's city. It binds
 * DeviceDataEngineService in onCreate and asks it to fetch device data on resume, on
 * pull-to-refresh and on unbind events. The DeviceContainer pool listener delivers the resulting
 * list, which is copied into mMatrixDeviceList on the main thread and pushed to the adapter.
 * Weather is fetched first for the city cached under "city_name" and then for any different city
 * that LocationService broadcasts; a successful fetch fills appAttributeBean, refreshes the
 * adapter, and stores the city in the user profile and then in local preferences.
 */
package galbetia.lingwei.fragment.fourModle;

import galbetia.lingwei.R;
import galbetia.lingwei.adapter.DeviceAdapter;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.ext.WeatherHelper;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import suport.bean.AppAttributeBean;
import suport.bean.EventBus_OnLine_Change_Bean;
import suport.bean.EventBus_Property_Change_Bean;
import suport.bean.EventBus_UnBind_Device;
import suport.bean.MatrixDevice;
import suport.bean.WeatherInfo;
import suport.commonUI.BaseActivity;
import suport.commonUI.BaseNoStatusBarFragment;
import suport.dataEngine.DeviceContainer;
import suport.dataEngine.DeviceDataEngineService;
import suport.dataEngine.LocationService;
import suport.tools.DensityUtil;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.SPUtils;

public class DeviceFragment extends BaseNoStatusBarFragment {

    public final static String TAG = "DeviceFragment";


    @BindView(R.id.recycleview)
    RecyclerView mRecycleView;

    @BindView(R.id.swiprefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Never reassigned in this class: the pool listener clears and refills this same list, and
     * setDeviceAdapter hands it to the adapter again each time.
     */
    private List<MatrixDevice> mMatrixDeviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;

    /**
     * Set only in onServiceConnected, so it stays null until the binding completes; every caller
     * checks for null before fetching.
     */
    private DeviceDataEngineService mDataEngineService;//设备数据引用：由于需要直接获取数据


    private BaseActivity currentActivity;

    /**
     * Weather fields accumulate here across fetches and are handed to the adapter on every
     * setDeviceAdapter call, so a device-only refresh still shows the last weather values.
     */
    private AppAttributeBean appAttributeBean = new AppAttributeBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration lives from view creation to onDestroyView, so the @Subscribe methods below
        // only run while the view and its RecyclerView exist.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaches the pool listener so later device callbacks no longer touch mSwipeRefreshLayout
        // or mRecycleView after the view is gone.
        DeviceContainer.getInstance().setDevicePoolChangeListener(null);
        EventBus.getDefault().unregister(this);

        // The location receiver was registered on currentActivity in configFragmentView; it is
        // unregistered only when the activity is still usable.
        if (FragmentUtil.judgeGetActivityCanUse(this)) {
            currentActivity.unregisterReceiver(mLocationReceiver);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the bind in onCreate, so a view recreated without onCreate keeps the service.
        getActivity().unbindService(mDataServiceConnection);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException; the
        // toolbar access and receiver registration depend on it.
        currentActivity = (BaseActivity) getActivity();
        bindService();
    }

    /**
     * Called from getFragmentTitle, so the status bar becomes translucent (API 19 and up) and the
     * host toolbar is hidden whenever the title is requested.
     */
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        currentActivity.getToolbar().setVisibility(View.GONE);
    }


    @Override
    public int getFragmentView() {
        return R.layout.fragment_device;
    }



    /*开启定位服务并获取权限*/
    private void stratLocationService() {
        // Runtime permission requests exist only from API 23; on older versions the manifest
        // grants apply, so the service starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有定位权限
            RxPermissions rxPermissions = new RxPermissions(currentActivity);
            // Emits true only when every listed permission is granted. The location service is
            // started then, or when location alone was granted.
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // Example: if the user allows both location permissions but denies
                            // CAMERA, granted is false, yet the coarse-location check passes and
                            // LocationService is started.
                            if (granted || ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                Intent locationIntent = new Intent(currentActivity, LocationService.class);
                                currentActivity.startService(locationIntent);
                            }
                        }
                    });

        } else {
            Intent locationIntent = new Intent(currentActivity, LocationService.class);
            currentActivity.startService(locationIntent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Until onServiceConnected has run, the reference is null and a new binding is requested
        // instead; each bind replaces mDataServiceConnection.
        if ((null != mDataEngineService)) {
            mDataEngineService.fetchDeviceData();
        } else {
            bindService();
        }

    }

    /**
     * 设备上下线改变事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventBus_OnLine_Change_Bean onLineChangeBean) {
        L.i("上下线发生变化");
        // The event's content is not read; the grid is simply redrawn from the current
        // mMatrixDeviceList.
        if (null != onLineChangeBean) {
            if (mMatrixDeviceList == null) {
                return;
            }
            // Events arriving while paused are dropped; the fetch in onResume later triggers the
            // pool listener, which redraws the grid anyway.
            if (isResumed()) {
                setDeviceAdapter();
            }
        }
    }


    /**
     * 设备属性改变事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropertyChange(EventBus_Property_Change_Bean propertyChangeBean) {
        if (null != propertyChangeBean) {
            if (mMatrixDeviceList == null) {
                return;
            }
            if (isResumed()) {
                setDeviceAdapter();
            }
        }
    }


    /**
     * 解绑设备 事件时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnBindDevice(EventBus_UnBind_Device unBindDevice) {
        // Refetching makes the pool listener deliver the updated list.
        L.i("解绑共享设备");
        // Does nothing if the service is not yet connected.
        if (null != mDataEngineService) {
            mDataEngineService.fetchDeviceData();
        }
    }

    @Override
    public String getFragmentTitle() {
        // Status bar and toolbar setup is done here as a side effect, so it runs each time the
        // host asks for the title.
        initState();
        return getString(R.string.fragment_device_title);
    }

    @Override
    protected void configFragmentView(View root) {
        initRecycleView(root);
        // The spinner stays on until the pool listener reports either a device list or an error.
        mSwipeRefreshLayout.setRefreshing(true);

        /**
         * 设备发现回调，主要用于UI更新
         */
        DeviceContainer.getInstance().setDevicePoolChangeListener(new DeviceContainer.DevicePoolChangeListener() {

            @Override
            public void onChanged(final List<MatrixDevice> matrixDevices) {
                // Completable.complete() observed on the main thread runs the action there
                // regardless of which thread calls onChanged, since it touches views and the
                // adapter.
                Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clear-then-add keeps the same list instance, so the adapter's data stays
                        // tied to mMatrixDeviceList rather than to the caller's list.
                        mMatrixDeviceList.clear();
                        mMatrixDeviceList.addAll(matrixDevices);
                        mSwipeRefreshLayout.setRefreshing(false);
                        setDeviceAdapter();
                    }
                });

            }

            @Override
            public void onError(final MatrixError matrixError) {
                // Only stops the spinner; the previously shown devices are left in place.
                Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });

        getHeaderInfo();


        // Listens for both the success and the failure broadcast of the location lookup started by
        // getHeaderInfo.
        mLocationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_location_action");
        intentFilter.addAction("broadcast_location_action_fail");//注册定位失败
        currentActivity.registerReceiver(mLocationReceiver, intentFilter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connected service, a pull neither fetches devices nor reloads weather.
                if (mDataEngineService != null) {
                    mDataEngineService.fetchDeviceData();
                    getHeaderInfo();
                }
            }
        });

    }


    /**
     * The cached city gives the header weather right away; the location service then runs and its
     * broadcast may supply a different city.
     */
    private void getHeaderInfo() {
        //首先从本地获取最近缓存的位置
        String cacheLocation = SPUtils.getShareData(currentActivity, "city_name");
        if (!TextUtils.isEmpty(cacheLocation)) {
            getWeatherInfo(cacheLocation);
        }

        stratLocationService();
    }

    private void initRecycleView(View root) {
        // Two spans per row: position 0 takes both spans and every other item takes one, so items
        // 1 and 2 share the second row, 3 and 4 the third, and so on.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(root.getContext().getApplicationContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        mRecycleView.setLayoutManager(gridLayoutManager);
        // A view made again while this fragment lives on gets the adapter of the old one.
        mRecycleView.setAdapter(mAdapter);
        //添加留白
        mRecycleView.addItemDecoration(new DefineItemDecoration(new SoftReference<>(getActivity()), getStatusBarHeight()));
    }


    private DeviceDataServiceConnection mDataServiceConnection;

    /*绑定设备发现服务*/
    private void bindService() {
        // Binding is skipped while the fragment has no usable activity.
        if (FragmentUtil.judgeGetActivityCanUse(this)) {
            Intent dataServiceIntent = new Intent(getActivity(), DeviceDataEngineService.class);
            // A new connection object per bind. onDestroy unbinds whichever one was created last.
            mDataServiceConnection = new DeviceDataServiceConnection();
            getActivity().bindService(dataServiceIntent, mDataServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Handles the location broadcasts and triggers a weather fetch when the located city is new or
     * when location failed with nothing cached.
     */
    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("收到广播");
            // Compared against the broadcast city so that a city already fetched from the cache in
            // getHeaderInfo is not fetched twice.
            String currentLocation = SPUtils.getShareData(currentActivity, "city_name");
            if (intent.getAction().equals("broadcast_location_action")) {
                String city_name = intent.getStringExtra("location_address");
                // Example: cache holds the same name as location_address, so equals is true and no
                // request is made; a different name, or a null cache, triggers a fetch.
                if (!TextUtils.equals(currentLocation, city_name)) {
                    getWeatherInfo(city_name);
                }
            } else if (intent.getAction().equals("broadcast_location_action_fail") && currentLocation == null) {
                //如果定位失败的时候，而且本地没缓存任何位置信息的时候，主动获取系统默认城市
                getWeatherInfo(getString(R.string.location_fail));
            }
        }
    }


    private LocationReceiver mLocationReceiver;


    private class DeviceDataServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            L.e("连接已建立：" + service.hashCode());
            // The cast assumes the service runs in this process and returns a
            // DeviceDataEngineService.DeviceBinder.
            DeviceDataEngineService.DeviceBinder binder = (DeviceDataEngineService.DeviceBinder) service;
            mDataEngineService = binder.getService();
            L.e("服务hashCode:" + mDataEngineService.hashCode());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    /**
     * The first call creates the adapter and attaches it to the RecyclerView; later calls reuse
     * it, pass the current list and weather bean, and redraw everything with notifyDataSetChanged.
     */
    private void setDeviceAdapter() {
        L.i("setDeviceAdapter：" + appAttributeBean);
        if (mAdapter == null) {
            mAdapter = new DeviceAdapter(new SoftReference<>(getActivity()));
            mAdapter.setDeviceInfo(mMatrixDeviceList);
            mAdapter.setWeatherInfo(appAttributeBean);
            mRecycleView.setAdapter(mAdapter);
        } else {
            mAdapter.setDeviceInfo(mMatrixDeviceList);
            mAdapter.setWeatherInfo(appAttributeBean);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs three stages: fetch weather off the main thread, apply it to the header on the main
     * thread, then save the city to the user profile, and only after that store it in local
     * preferences.
     */
    private void getWeatherInfo(final String address) {
        //获取该地址的实时天气，再把城市名存到用户资料和本地缓存
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> e) throws Exception {

                // The callback result is turned into the Single's success or error, so a failed
                // request skips every later stage and ends in the empty error consumer.
                WeatherHelper.getCurrent("WeatherData", address, new MatrixCallback<String>() {
                    @Override
                    public void success(String result) {
                        L.i("success");
                        e.onSuccess(result);
                    }

                    @Override
                    public void error(MatrixError error) {
                        L.e("error");
                        e.onError(error);
                    }
                });


            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        L.i("获取到PM25数据：" + s);
                        Gson gson = new Gson();

                        // The weather JSON is parsed into WeatherInfo, and its humidity, PM2.5,
                        // temperature and condition text are copied onto appAttributeBean together
                        // with the requested address.
                        WeatherInfo weatherInfo = gson.fromJson(s, WeatherInfo.class);
                        appAttributeBean.setHumidity(weatherInfo.getHumidity());//湿度
                        appAttributeBean.setPm25(weatherInfo.getPm25());//pm2.5
                        appAttributeBean.setAddress(address);
                        appAttributeBean.setTemperatur(weatherInfo.getTemperature());
                        appAttributeBean.setWeatherInfo(weatherInfo.getCondTxt());

                        setDeviceAdapter();
                    }
                })

                .observeOn(Schedulers.newThread())
                .flatMapCompletable(new Function<String, CompletableSource>() {
                    @Override
                    public CompletableSource apply(String s) throws Exception {
                        return Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(final CompletableEmitter e) throws Exception {
                                // An empty address or an unusable activity ends the chain with an
                                // error, so the city is not written to preferences.
                                if (!TextUtils.isEmpty(address) && FragmentUtil.judgeGetActivityCanUse(DeviceFragment.this)) {
                                    String currentLocation = SPUtils.getShareData(currentActivity, "city_name");
                                    // When the address already equals the cached city, this
                                    // Completable neither completes nor errors, so the final
                                    // action does not run and the cache is left unchanged.
                                    if (!TextUtils.equals(address, currentLocation)) {
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("cityName", address);
                                        // The local cache is updated only after the profile save
                                        // succeeds; a failed save leaves the old cached city.
                                        Matrix.accountManager().setUserProfile(hashMap, new MatrixCallback<Void>() {
                                            @Override
                                            public void success(Void result) {
                                                e.onComplete();
                                                L.i("存储cityName成功");
                                            }

                                            @Override
                                            public void error(MatrixError error) {
                                                e.onError(error);
                                            }
                                        });
                                    }
                                } else {
                                    e.onError(new IllegalArgumentException("address is empty"));
                                }
                            }
                        });
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on the main thread once the profile save has completed, so the next
                        // getHeaderInfo starts from this city.
                        SPUtils.setShareData(currentActivity, "city_name", address);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /*列表项间距*/
    static class DefineItemDecoration extends RecyclerView.ItemDecoration {

        private Context mContext;
        private int mTopDis;


        public DefineItemDecoration(SoftReference<Context> context, int topDis) {
            // The context is read from the SoftReference once here and then held in mContext; if
            // it was already cleared, getItemOffsets leaves every offset at zero.
            mContext = context.get();
            mTopDis = topDis;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (null == mContext) {
                return;
            }
            // With 6dp on each side, two neighbouring cells end up 12dp apart, matching the 12dp
            // bottom gap between rows.
            outRect.left = DensityUtil.dipToPx(mContext, 6.0F);
            outRect.right = DensityUtil.dipToPx(mContext, 6.0F);
            outRect.bottom = DensityUtil.dipToPx(mContext, 12.0F);


            // Only the item at adapter position 0 gets the top offset, which equals the status bar
            // height passed in.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mTopDis;
            }
        }


    }


}

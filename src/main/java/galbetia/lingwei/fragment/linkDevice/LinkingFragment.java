/*
 * Pairs a device from the phone in three visible steps: join the device's open hotspot, give the
 * device the home Wi‑Fi credentials, then find the device and bind it. A scan-results broadcast
 * receiver looks for an SSID containing LINGWEI, joins it, and polls until the phone is on that
 * hotspot. Success marks step one and starts a chain of RxJava stages, each of which subscribes
 * the next on success: getWIfiFromAp, setWIfiToAP, configWIfi, then findLinkingDevice. Each stage
 * keeps its Disposable in a field so onDestroyView can stop it. A failure in any of these stages,
 * or the countdown view finishing, replaces this fragment with the failure page.
 */
package galbetia.lingwei.fragment.linkDevice;

import galbetia.lingwei.R;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.local.LocalDevice;
import galbetia.matrix.local.MatrixWifiInfo;
import galbetia.matrix.model.Device;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseFragment;
import suport.listener.OnCountDownTimeListener;
import suport.tools.FragmentUtil;
import suport.tools.L;
import suport.tools.ToastUtil;
import suport.tools.WifiEngine;
import suport.widget.LoadingCountDownView;

//目标页面
public class LinkingFragment extends BaseFragment {

    public static String TAG = "LinkingFragment";
    /**
     * With the 1000 ms interval below, discovery gets about 60 broadcast rounds (60000 / 1000)
     * before it gives up.
     */
    private final int FINDLINK_TIME_OUT_MS = 60000;//发现超时时间 ms
    private final int INTER_VAL_MS = 1000;//发送广播间隔 ms
    /**
     * Per-attempt timeout for both the AP Wi‑Fi list query and the credential send; with retry(4)
     * each of those stages can make five attempts, about 25 s in the worst case.
     */
    private final int GET_OR_WIFI_TIMEOUT_MS = 5000;//发送wifi 超时时间 ms

    /**
     * Step texts and indicator icons: step one is joining the hotspot, step two is discovering the
     * device, step three is binding; linkingChangeTextViewAndIcon recolours a pair when its step
     * completes.
     */
    @BindView(R.id.tv_desc_one)
    TextView tvDescOne;
    @BindView(R.id.tv_desc_three)
    TextView tvDescThree;
    @BindView(R.id.tv_desc_two)
    TextView tvDescTwo;
    /**
     * Countdown view that doubles as the device icon; its finish callback opens the failure page,
     * so findLinkingDevice cancels it on both outcomes and onDestroyView cancels it on teardown.
     */
    @BindView(R.id.iv_device_icon)
    LoadingCountDownView ivDeviceIcon;
    @BindView(R.id.icon_desc_one)
    View mIconDescOne;
    @BindView(R.id.icon_desc_two)
    View mIconDescTwo;
    @BindView(R.id.icon_desc_three)
    View mIconDescThree;

    /**
     * Target network credentials read from the arguments, null when none were passed; compared in
     * getWIfiFromAp, sent to the device in setWIfiToAP and joined in configWIfi.
     */
    private String mWifi_ssid;
    private String mWifi_psw;
    Unbinder unbinder;
    /**
     * Set when discovery succeeds and read only to build the 3811 error text.
     */
    public String physicalDeviceId_log;//用于错误提示

    private WifiEngine mWifiEngine;
    private BaseActivity currentActivity;
    private Dialog dialog;
    private Disposable mDisposable;
    /**
     * Created and registered in onCreateView; its own mDisposable holds the poll that confirms the
     * hotspot join.
     */
    private WIfiScanResultReceiver mWIfiScanResultReceiver;
    /**
     * One handle per stage so onDestroyView can dispose whichever chain is live; a stage that runs
     * again overwrites its handle.
     */
    private Disposable mConfigDisposable;
    private Disposable mFindLinkAndBindDeviceDispose;
    private Disposable mGetWifiDisposable;
    private Disposable mSetWifiDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = super.onCreateView(inflater, container, savedInstanceState);
        mWIfiScanResultReceiver = new WIfiScanResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Above API level O (26) the receiver is held by the application context, otherwise by the
        // activity; onDestroyView must unregister it from the same context, or Android throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            getActivity().getApplicationContext().registerReceiver(mWIfiScanResultReceiver,
                    filter);
        } else {
            getActivity().registerReceiver(mWIfiScanResultReceiver, filter);
        }

        // Binding uses the view inflated by super.onCreateView; step one's text and icon start out
        // in the activated state.
        unbinder = ButterKnife.bind(this, view);
        tvDescOne.setActivated(true);
        mIconDescOne.setActivated(true);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the countdown so its finish callback cannot open the failure page after the view
        // is gone.
        if (ivDeviceIcon != null) {
            ivDeviceIcon.cancel();
        }

        if (mWIfiScanResultReceiver != null) {//反注wifi广播
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                getActivity().getApplicationContext().unregisterReceiver(mWIfiScanResultReceiver);
            } else {
                getActivity().unregisterReceiver(mWIfiScanResultReceiver);
            }
            // The hotspot check must not finish step one or start the device flow after this.
            if (mWIfiScanResultReceiver.mDisposable != null) {
                mWIfiScanResultReceiver.mDisposable.dispose();
            }
        }

        // Disposing each stage cuts its chain, so no later stage starts and no page change happens
        // after teardown.
        if (mConfigDisposable != null && !mConfigDisposable.isDisposed()) {
            mConfigDisposable.dispose();
        }

        if (mFindLinkAndBindDeviceDispose != null && !mFindLinkAndBindDeviceDispose.isDisposed()) {
            mFindLinkAndBindDeviceDispose.dispose();
        }

        if (mGetWifiDisposable != null && !mGetWifiDisposable.isDisposed()) {
            mGetWifiDisposable.dispose();
        }

        if (mSetWifiDisposable != null && !mSetWifiDisposable.isDisposed()) {
            mSetWifiDisposable.dispose();
        }

        // Unbinding comes last because the countdown cancel above still needs the bound view.
        unbinder.unbind();
    }


    @Override
    protected void configFragmentView(View view) {
        // Cast assumes the host is a BaseActivity; its mLocalDeviceManager and mBindManager make
        // every device call in this class.
        currentActivity = (BaseActivity) getActivity();

        // A count of 120 covers the whole pairing; when it runs out the user lands on the failure
        // page, whatever stage is running.
        ivDeviceIcon.setCount_down_time(120);

        ivDeviceIcon.setOnCountDownTimerListener(new OnCountDownTimeListener() {
            @Override
            public void finish() {
                ToastUtil.showToast(getActivity(), "WIfiTEST 倒计时结束");
                jumpFailPage();
            }
        });
        ivDeviceIcon.startCountDown();
        Bundle arguments = getArguments();
        // Without arguments both credentials stay null, and every later stage uses them as they
        // are.
        if (arguments != null) {
            mWifi_ssid = arguments.getString("wifi_ssid");
            mWifi_psw = arguments.getString("wifi_psw");
        }

        // The first scan starts the loop: each SCAN_RESULTS_AVAILABLE broadcast lands in
        // WIfiScanResultReceiver, which rescans until it joins a hotspot.
        mWifiEngine = new WifiEngine(currentActivity);
        mWifiEngine.startScan();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.add_new_device);
    }


    /**
     * Case-sensitive substring test: LINGWEI_01, and the same name wrapped in quotes, both match;
     * lingwei_01 does not; null gives false.
     */
    private boolean isLingWeiWifi(String wiFiName) {
        if (wiFiName != null) {
            Pattern patternT = Pattern.compile("LINGWEI");
            Matcher matcherT = patternT.matcher(wiFiName);
            return matcherT.find();
        } else {
            return false;
        }
    }

    /**
     * Entry to the chain that runs after the hotspot is joined; it begins with the AP Wi‑Fi list
     * query.
     */
    private void handleApLinkAndBindDevice() {
        getWIfiFromAp();
    }

    /**
     * Last stage, run once the phone reports a network again: finds the device on the local
     * network, then binds it through mBindManager.
     */
    private void findLinkingDevice() {
        L.i("WIfiTEST start-findLinkDevice");
        // Thread hops: the find call starts on a new thread, step-two UI runs on the main thread,
        // the bind request goes out from a new thread, and step-three UI plus both result handlers
        // run on the main thread.
        mFindLinkAndBindDeviceDispose = Single.create(new SingleOnSubscribe<LocalDevice>() {
            @Override
            public void subscribe(final SingleEmitter<LocalDevice> e) throws Exception {
                //find
                currentActivity.mLocalDeviceManager.findLinkingDevice(FINDLINK_TIME_OUT_MS, INTER_VAL_MS, new MatrixCallback<LocalDevice>() {
                    @Override
                    public void success(LocalDevice linkDevice) {
                        L.i("WIfiTEST 发现设备成功");
                        physicalDeviceId_log = linkDevice.physicalDeviceId;

                        // The isDisposed checks stop a late callback from signalling after
                        // onDestroyView has disposed the chain.
                        if (!e.isDisposed()) {
                            e.onSuccess(linkDevice);
                        }
                    }

                    @Override
                    public void error(MatrixError error) {
                        L.i("WIfiTEST 发现设备失败");
                        if (!e.isDisposed()) {
                            e.onError(error);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<LocalDevice>() {
                    @Override
                    public void accept(LocalDevice localDevice) throws Exception {
                        //stop scan
                        currentActivity.mLocalDeviceManager.stopFind();

                        //完成第二步
                        finishTwoStep();
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<LocalDevice, SingleSource<Device>>() {
                    @Override
                    public SingleSource<Device> apply(final LocalDevice localDevice) throws Exception {
                        L.e("WIfiTEST link_physicalId", localDevice.physicalDeviceId);
                        return Single.create(new SingleOnSubscribe<Device>() {
                            @Override
                            public void subscribe(SingleEmitter<Device> e) throws Exception {
                                //绑定
                                currentActivity.mBindManager.bindDevice(DeviceConfig.subDomainNameMap.get(localDevice.subDomainId)
                                        , localDevice.physicalDeviceId, "", new MatrixCallback<Device>() {
                                    @Override
                                    public void success(Device device) {
                                        L.i("WIfiTEST 绑定成功");
                                        if (!e.isDisposed()) {
                                            e.onSuccess(device);
                                        }
                                    }

                                    @Override
                                    public void error(MatrixError error) {
                                        L.e("WIfiTEST 绑定失败");
                                        if (!e.isDisposed()) {
                                            e.onError(error);
                                        }
                                    }
                                });

                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) throws Exception {
                        //完成第三步
                        finishThreeStep();
                        // Cancelling here keeps the countdown from firing jumpFailPage on top of
                        // the success page.
                        ivDeviceIcon.cancel();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Cancelled on error too, so only the error consumer below decides the
                        // page change.
                        ivDeviceIcon.cancel();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) throws Exception {
                        L.i("WIfiTEST success");
                        jumpSuccessPage(device.deviceId, device.subDomainId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // Only a MatrixError shows a toast. Codes listed in the switch get their
                        // own text, and any other code keeps the default 绑定失败. For example, 3811
                        // gives 设备已被其它用户绑定 followed by the discovered physicalDeviceId in
                        // brackets. Every error, MatrixError or not, ends on the failure page and
                        // is reported to Bugly.
                        if (e instanceof MatrixError) {
                            final int errorCode = ((MatrixError) e).getErrorCode();
                            L.e("errorCode：" + errorCode);
                            String code_msg = "绑定失败";
                            switch (errorCode) {
                                case 3801:
                                    code_msg = "设备消息码非法";
                                    break;
                                case 3802:
                                    code_msg = "设备不存在";
                                    break;
                                case 3803:
                                    code_msg = "设备已存在";
                                    break;
                                case 3804:
                                    code_msg = "消息不合法";
                                    break;
                                case 3805:
                                    code_msg = "绑定码已失效";
                                    break;
                                case 3806:
                                    code_msg = "绑定码错误";
                                    break;
                                case 3807:
                                    code_msg = "设备不在线";
                                    break;
                                case 3808:
                                    code_msg = "主设备不存在";
                                    break;
                                case 3809:
                                    code_msg = "设备为主机";
                                    break;
                                case 3810:
                                    code_msg = "消息为备机";
                                    break;
                                case 3811:
                                    code_msg = "设备已被其它用户绑定(" + physicalDeviceId_log + ")";
                                    break;
                                case 3812:
                                    code_msg = "设备未绑定";
                                    break;
                                case 3813:
                                    code_msg = "设备状态异常";
                                    break;
                                case 3814:
                                    code_msg = "设备响应超时";
                                    break;
                                case 3815:
                                    code_msg = "分享码不存在";
                                    break;
                                case 3816:
                                    code_msg = "分享码不合法";
                                    break;
                                case 3817:
                                    code_msg = "分享码已过期";
                                    break;
                                case 3818:
                                    code_msg = "绑定设备超时";
                                    break;
                                case 3819:
                                    code_msg = "不存在的管理员";
                                    break;
                                case 3820:
                                    code_msg = "网关不匹配";
                                    break;
                                case 3821:
                                    code_msg = "管理员不匹配";
                                    break;
                                case 3822:
                                    code_msg = "设备未激活";
                                    break;
                                case 3823:
                                    code_msg = "设备忙";
                                    break;
                                case 3824:
                                    code_msg = "MCU响应错误/MCU响应超时";
                                    break;
                                case 3826:
                                    code_msg = "设备的子域不匹配";
                                    break;
                                case 3858:
                                    code_msg = "设备未授权";
                                    break;
                            }
                            ToastUtil.showToast(currentActivity, "错误码=" + errorCode + ",错误信息=" + code_msg);
                        }
                        jumpFailPage();
                        CrashReport.postCatchedException(e);
                    }
                });
    }


    /**
     * Rejoins the target network once the device has the credentials, then waits for the phone to
     * report a connected network before discovery starts.
     */
    private void configWIfi() {
        L.i("start-configWIfi");
        mConfigDisposable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                //切换wifi--设置之前的wifi
                L.e("WIfiTEST 开始切换wifi");
                // linkAppointWifi runs synchronously inside subscribe; false fails the stage with
                // MatrixError 1999.
                boolean res = mWifiEngine.linkAppointWifi(mWifi_ssid, mWifi_psw);
                if (res) {
                    L.e("WIfiTEST switch wifi success");
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }

                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MatrixError(1999, "WIfiTEST 连接wifi失败"));
                    }
                }
            }
        }).andThen(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                L.i("WIfiTEST 开始检查当前连接的wifi:" + mWifi_ssid);
                // The first check is at 3 s and then every 3 s. The 300 s timeout allows about 100
                // checks before the step fails. Disposing the outer chain disposes this one.
                e.setDisposable(Observable.interval(3, 3, TimeUnit.SECONDS)
                        .skipWhile(new Predicate<Long>() {
                            @Override
                            public boolean test(Long aLong) throws Exception {
                                L.i("" + aLong);
                                //判断检查条件
                                return !isNetworkConnected(getActivity());
                            }
                        })
                        .firstOrError()
                        .timeout(300, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!e.isDisposed()) {
                                    e.onComplete();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                L.e("WIfiTEST 检查当前wifi连接失败");
                                if (!e.isDisposed()) {
                                    e.onError(error);
                                }
                            }
                        }));
            }
        }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("WIfiTEST 切换WIfi成功");
                        findLinkingDevice();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i("WIfiTEST 切换WIfi失败");
                        ToastUtil.showToast(getActivity(), "切换WIfi失败");
                        jumpFailPage();
                    }
                });
    }


    // 从设备获取其可见的wifi列表，检查其中是否有要设置的wifi，失败时重试4次
    private void getWIfiFromAp() {
        L.i("WIfiTEST start-getWIfiFromAp");
        // Asks the device, while the phone is on its hotspot, for the networks it can see;
        // succeeds only if one has exactly the target SSID (case-sensitive equals).
        mGetWifiDisposable = Single.create(new SingleOnSubscribe<List<MatrixWifiInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<MatrixWifiInfo>> e) throws Exception {
                //WIfi--开始获取
                currentActivity.mLocalDeviceManager.getWifiFromAP(GET_OR_WIFI_TIMEOUT_MS, new MatrixCallback<List<MatrixWifiInfo>>() {
                    @Override
                    public void success(List<MatrixWifiInfo> result) {
                        L.i("WIfiTEST 发现设备的所能连接的设备");
                        for (MatrixWifiInfo info : result) {
                            //WIfi--比对设置和原始wifi.ssid
                            if (info.ssid.equals(mWifi_ssid)) {
                                // The emitted list is empty and its value is ignored; the
                                // subscriber only needs the success signal.
                                e.onSuccess(new ArrayList<MatrixWifiInfo>());
                                L.i("WIfiTEST getWiFI成功");
                                return;
                            }
                        }
                        // A missing SSID raises 1009, which retry(4) treats like any other
                        // failure, so the query runs at most five times in total.
                        e.onError(new MatrixError(1009, "AP Deivice not found the " + mWifi_ssid));
                    }

                    @Override
                    public void error(MatrixError error) {
                        if (!e.isDisposed()) {
                            L.e("WIfiTEST getWIfi失败");
                            e.onError(error);
                        }
                    }
                });
            }
        }).retry(4)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MatrixWifiInfo>>() {
                    @Override
                    public void accept(List<MatrixWifiInfo> linkDevices) throws Exception {
                        L.e("WIfiTEST 获取wifi列表成功");
                        setWIfiToAP();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("WIfiTEST 获取wifi列表失败");
                        ToastUtil.showToast(getActivity(), "获取wifi列表失败");
                        throwable.printStackTrace();
                        jumpFailPage();
                    }
                });
    }

    // 将wifi名称和密码发送给设备，失败时重试4次
    private void setWIfiToAP() {
        L.i("start-setwifiToAP");
        // Each attempt waits up to 5000 ms for the device to accept the SSID and password, so five
        // failed attempts take about 25 s before the failure page.
        mSetWifiDisposable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                currentActivity.mLocalDeviceManager.setWifiToAP(mWifi_ssid, mWifi_psw, GET_OR_WIFI_TIMEOUT_MS, new MatrixCallback<Void>() {
                    @Override
                    public void success(Void response) {
                        e.onComplete();
                    }

                    @Override
                    public void error(MatrixError error) {
                        if (!e.isDisposed()) {
                            e.onError(error);
                        }
                    }
                });
            }
        }).retry(4)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("setWifi成功");
                        Log.i("wcvip", "发送wifi到设备成功了");
                        // The Completable has already terminated here, so disposing only marks the
                        // handle.
                        if (!mSetWifiDisposable.isDisposed()) {
                            mSetWifiDisposable.dispose();
                        }
                        // The phone now leaves the hotspot for the target network.
                        configWIfi();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("setWiFi失败：" + throwable.getMessage());
                        ToastUtil.showToast(getActivity(), "设置WiFi失败");
                        jumpFailPage();
                    }
                });
    }


    /**
     * 判断是否有网络连接
     *
     * @return 有可用且已连接的网络时为 true
     */
    public static boolean isNetworkConnected(Context context) {
        // A null at any point (context, service or active network) gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    // Both flags must hold, so a network that is available but still connecting
                    // gives false.
                    return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
                }
            }
        }
        return false;
    }

    /**
     * Turns scan results into a hotspot join: it joins the first result whose SSID contains
     * LINGWEI, then confirms the join by polling. isStartLink stops later broadcasts from starting
     * a second attempt while one is running or after one has succeeded.
     */
    public class WIfiScanResultReceiver extends BroadcastReceiver {

        private Disposable disposable;
        private Disposable mDisposable;
        private int retryCount;
        private boolean isStartLink = false;//connect lingWEI AP flag

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("WIfiTEST 收到广播");
            String action = intent.getAction();
            // Locks on the class object, shared by every instance, so two broadcasts never run the
            // check at once.
            synchronized (WIfiScanResultReceiver.class) {
                if (!isStartLink && action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    List<ScanResult> results = mWifiEngine.getScanResult();// 得到扫描结果
                    // isStartLink is set before the join; if the join call fails it is cleared,
                    // and the loop moves on to the next LINGWEI result.
                    for (ScanResult result : results) {
                        if (isLingWeiWifi(result.SSID)) {
                            isStartLink = true;
                            if (linkLingWeiAPPoint(getActivity(), result.SSID)) {
                                lingWEIWifiConfig();
                                return;
                            }
                            L.i("WIfiTEST 没有连接上");
                            isStartLink = false;
                        }
                    }

                    // If no hotspot was joined, a fresh scan triggers the next broadcast, so the
                    // receiver keeps cycling until it joins one or the fragment is torn down.
                    mWifiEngine.startScan();
                }
            }
        }

        /**
         * Polls the current SSID every 3 s. The 16 s timeout covers the whole wait, so checks run
         * at 3, 6, 9, 12 and 15 s before it fails. firstOrError turns the first passing tick into
         * success, and flatMapCompletable drops that tick's value.
         */
        private void lingWEIWifiConfig() {

            //每3秒检查是否已连上LINGWEI热点，16秒超时
            mDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                    .observeOn(Schedulers.newThread())
                    .skipWhile(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) throws Exception {
                            L.i("" + aLong);
                            //判断检查条件
                            return !isLingWeiWifi(mWifiEngine.getCurrentWifiSSID());
                        }
                    })
                    .firstOrError()
                    .flatMapCompletable(Functions.justFunction(Completable.complete()))
                    .timeout(16, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            L.i("WIfiTEST 开始进行配网和绑定");
                            // Step one is marked only once the phone is actually on the hotspot.
                            finishOneStep();
                            handleApLinkAndBindDevice();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On timeout the failure is reported, a new scan starts and
                            // isStartLink is cleared so the next broadcast can retry; the failure
                            // page is not shown.
                            CrashReport.postCatchedException(throwable);
                            L.e("WIfiTEST 连接lingwei-wifi失败");
                            mWifiEngine.startScan();
                            isStartLink = false;
                        }
                    });
        }


    }

    //连接设备wifi
    private boolean linkLingWeiAPPoint(Context context, String lingWeiWifi) {
        // Builds an open-network config for the hotspot. It reuses a saved entry for that SSID if
        // that entry enables, otherwise it replaces the entry with a new one. Returns whether
        // enableNetwork accepted the network, not whether the phone has connected yet.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        WifiConfiguration configuration = new WifiConfiguration();
        // All security bitsets are cleared, so only KeyMgmt.NONE is set, which describes an open
        // network.
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedGroupCiphers.clear();
        configuration.allowedKeyManagement.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedProtocols.clear();

        // On every SDK the SSID is wrapped in double quotes; bare, the framework reads it as hex.
        // findConfiguredNetwork accepts either form when looking up a saved entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            configuration.SSID = String.format("\"%s\"", lingWeiWifi);
        } else {
            configuration.SSID = String.format("\"%s\"", lingWeiWifi);
        }
        // hiddenSSID lets the system probe for the network even when it is not broadcast.
        configuration.hiddenSSID = true;
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        L.e("wifi", "" + configuration.allowedKeyManagement.cardinality());

        WifiConfiguration savedConfig = findConfiguredNetwork(configuration, wifiManager);
        if (savedConfig != null) {
            // enableNetwork with disableOthers true makes the phone prefer this network; if it
            // fails, the saved entry is removed and a new one is added below.
            if (wifiManager.enableNetwork(savedConfig.networkId, true)) {
                return true;
            } else {
                wifiManager.removeNetwork(savedConfig.networkId);
            }
        }

        // addNetwork returns -1 on failure; the id goes straight into enableNetwork, whose result
        // is returned.
        return wifiManager.enableNetwork(wifiManager.addNetwork(configuration), true);
    }

    private WifiConfiguration findConfiguredNetwork(WifiConfiguration config, WifiManager wifiManager) {
        // 在已保存的WIFI网络中查找同名的配置
        List<WifiConfiguration> wifiConfigs = wifiManager.getConfiguredNetworks();
        // The first saved entry whose SSID matches wins.
        for (WifiConfiguration wifiConfig : wifiConfigs) {
            if (wifiConfig.SSID != null
                    && (wifiConfig.SSID.equals(config.SSID) || wifiConfig.SSID
                    .equals("\"" + config.SSID + "\""))) {
                return wifiConfig;
            }
        }

        return null;
    }


    private void finishOneStep() {
        linkingChangeTextViewAndIcon(tvDescOne, mIconDescOne, true);
    }

    private void finishTwoStep() {
        linkingChangeTextViewAndIcon(tvDescTwo, mIconDescTwo, true);
    }

    private void finishThreeStep() {
        linkingChangeTextViewAndIcon(tvDescThree, mIconDescThree, true);
    }

    /**
     * Marks a step done by setting the red text colour and the red circle background.
     */
    private void linkingChangeTextViewAndIcon(TextView tvDesc, View icon, boolean flag) {
        tvDesc.setTextColor(getResources().getColor(R.color.color_d23819));
        icon.setBackground(getResources().getDrawable(R.drawable.shape_red_link_cirle));
    }

    /**
     * Reached from the countdown and from each failing stage; the replace is skipped when
     * FragmentUtil reports the activity as not usable.
     */
    private void jumpFailPage() {
        if (FragmentUtil.judgeGetActivityCanUse(LinkingFragment.this)) {
            FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer, LinkingFailFragment.class,
                    LinkingFailFragment.TAG, true, true);
        }
    }


    /**
     * Passes the bound device's ids to the success page under device_id and sub_domain_id.
     */
    private void jumpSuccessPage(long deviceId, long subDomainId) {
        if (FragmentUtil.judgeGetActivityCanUse(LinkingFragment.this)) {
            LinkingSuccessFragment fragment = new LinkingSuccessFragment();
            Bundle args = new Bundle();
            args.putLong("device_id", deviceId);
            args.putLong("sub_domain_id", subDomainId);
            fragment.setArguments(args);
            FragmentUtil.replaceSupportFragment(currentActivity, R.id.fl_app_constrainer,
                    fragment, LinkingSuccessFragment.TAG, false, true);
        }
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_linking;
    }
}

/*
 * Bound service that keeps the shared DeviceContainer in step with the account's bound devices and
 * relays live device data as EventBus events. onCreate obtains the data and bind managers and
 * registers a property receiver and an online-status receiver. Each onBind starts a fetch of the
 * device list. On success the pool is rebuilt, fast reporting is switched off for every device,
 * and then each device with a mapped subdomain is subscribed for online status and properties and
 * gets fast reporting enabled. Pushed property JSON is parsed into a per-subdomain bean and stored
 * on the matching pool device, and status pushes set its online flag. onDestroy cancels a pending
 * fetch and undoes the registrations.
 */
package suport.dataEngine;

import galbetia.lingwei.activity.AccountActivity;
import galbetia.lingwei.activity.MainActivity;
import galbetia.lingwei.constant.DeviceConfig;
import galbetia.matrix.MatrixCallback;
import galbetia.matrix.MatrixError;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.DeviceDataManager;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.model.Device;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import suport.bean.EventBus_OnLine_Change_Bean;
import suport.bean.EventBus_Property_Change_Bean;
import suport.bean.MatrixDevice;
import suport.bean.property.BaseProperty;
import suport.config.ErrorCodeUtils;
import suport.tools.ActivityUtils;
import suport.tools.L;
import suport.tools.ToastUtil;

public class DeviceDataEngineService extends Service {
    public static final String TAG = "DeviceDataEngineService";
    /**
     * Replaced by a fresh binder on every onBind.
     */
    private DeviceBinder mDeviceBinder;
    //sdk
    private BindManager mBindManager;
    private DeviceDataManager mDeviceDataManager;
    //receiver
    private DevicePropertyReceiver mDevicePropertyReceiver;
    private DeviceOnlineStatsReceiver mDeviceOnlineStatsReceiver;
    //deviceContainer
    private DeviceContainer mDeviceContainer;
    //device list requests still running
    private CompositeDisposable mFetchDisposables = new CompositeDisposable();

    /**
     * Every bind creates a new binder and starts a new device-list request, so repeated binds
     * issue repeated fetches, each tracked in mFetchDisposables.
     */
    @Override
    public IBinder onBind(Intent intent) {
        L.i("onBind");
        mDeviceBinder = new DeviceBinder();
        fetchDeviceData();
        return mDeviceBinder;
    }

    /**
     * 崩溃信息收集
     */
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * The receivers are registered before any fetch can start, because onBind always follows
     * onCreate. A push that arrives while the pool is still empty finds no matching device and
     * posts no event.
     */
    @Override
    public void onCreate() {
        L.i("onCreate");
        mDeviceDataManager = Matrix.deviceDataManager();
        mBindManager = Matrix.bindManager();
        mDevicePropertyReceiver = new DevicePropertyReceiver();
        mDeviceOnlineStatsReceiver = new DeviceOnlineStatsReceiver();
        mDeviceContainer = DeviceContainer.getInstance();
        mDeviceDataManager.registerPropertyReceiver(mDevicePropertyReceiver);
        mDeviceDataManager.registerOnlineStatusListener(mDeviceOnlineStatsReceiver);
        super.onCreate();
    }

    /**
     * Disposing first keeps a late fetch result from rebuilding the pool or starting subscriptions
     * after the service is gone.
     */
    @Override
    public void onDestroy() {
        L.i("onDestroy");
        mFetchDisposables.dispose();
        // Unregistering and switching off subscriptions only happens if onCreate set all three
        // objects.
        if (mDeviceDataManager != null && mDevicePropertyReceiver != null && mDeviceOnlineStatsReceiver != null) {
            mDeviceDataManager.unregisterPropertyReceiver(mDevicePropertyReceiver);
            mDeviceDataManager.unregisterOnlineStatusListener(mDeviceOnlineStatsReceiver);
            //disable property subscriptions and fast report
            mDeviceDataManager.unsubscribeAllProperty();
            mDeviceDataManager.disableAllDeviceFastReport();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLowMemory() {
        L.i("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.i("onUnbind");
        return super.onUnbind(intent);
    }
    //    json解析

    class DevicePropertyReceiver implements DeviceDataManager.PropertyReceiver {
        @Override
        public void onPropertyReceive(String subDomainName, long deviceId, String json) {
            try {
                L.i("获取到监听数据：" + subDomainName + "-" + deviceId + "- s1" + json);
                Gson gson = new Gson();
                // The bean class is chosen by subdomain name; an unmapped subdomain falls back to
                // plain BaseProperty.
                Class propertyClass = DeviceConfig.classMap.get(subDomainName);
                BaseProperty property = (BaseProperty) gson.fromJson(json, (Type) (propertyClass != null ? propertyClass : BaseProperty.class));
                // An event is posted only when a pool device with this subdomain name and id was
                // updated; pushes for unknown devices are dropped silently.
                if (mDeviceContainer.updateAppointDeviceProperty(subDomainName, deviceId, property)) {
                    EventBus.getDefault().post(new EventBus_Property_Change_Bean(subDomainName, deviceId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class DeviceOnlineStatsReceiver implements DeviceDataManager.OnlineStatusListener {
        @Override
        public void onStatusChanged(String subDomainName, long deviceId, boolean online) {
            MatrixDevice matrixDevice = DeviceContainer.getInstance().getDevice(subDomainName, deviceId);
            if (matrixDevice == null) return;
            matrixDevice.setStatus(online ? 1 : 0);
            EventBus.getDefault().post(new EventBus_OnLine_Change_Bean(subDomainName, deviceId));
        }
    }

    /**
     * In-process binder: a client in the same process casts the IBinder it receives and calls
     * getService to reach this instance directly.
     */
    public class DeviceBinder extends Binder {
        public DeviceDataEngineService getService() {
            return DeviceDataEngineService.this;
        }
    }

    public void fetchDeviceData() {
        // Wraps the callback-based listDevices in a Single. The request starts on a new thread and
        // results arrive on the main thread. Nothing is emitted after disposal, so a late error
        // never reaches RxJava's global error handler. onDestroy disposes a request still running.
        mFetchDisposables.add(Single.create(new SingleOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(final SingleEmitter<List<Device>> e) throws Exception {
                mBindManager.listDevices(new MatrixCallback<List<Device>>() {
                    @Override
                    public void success(List<Device> devices) {
                        if (!e.isDisposed()) {
                            e.onSuccess(devices);
                        }
                    }

                    @Override
                    public void error(MatrixError matrixerror) {
                        if (!e.isDisposed()) {
                            e.onError(matrixerror);
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Device>>() {
                               @Override
                               public void accept(List<Device> devices) throws Exception {
                                   // 添加到数据中心

                                   L.i("listDevice:获取成功" + devices);
                                   for (Device device : devices) {
                                       L.i(device.subDomainName + "-" + device.physicalDeviceId);
                                   }

                                   // The pool is rebuilt before any subscription starts, so
                                   // listeners and incoming pushes find the new devices. The
                                   // blanket fast-report disable is issued before the per-device
                                   // enables in handleDeviceData are started.
                                   mDeviceContainer.addDeviceToPool(devices);
                                   mDeviceDataManager.disableAllDeviceFastReport();
                                   handleDeviceData(devices);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   L.e("listDevice：获取失败");
                                   CrashReport.postCatchedException(throwable);
                                   throwable.printStackTrace();
                                   // Only MatrixError failures get user-facing handling; other
                                   // throwables are logged and reported to the crash reporter
                                   // only.
                                   if (throwable instanceof MatrixError) {
                                       mDeviceContainer.notificationError((MatrixError) throwable);
                                       final int errorCode = ((MatrixError) throwable).getErrorCode();
                                       // The message text is resolved from the error code; an
                                       // empty result shows no toast.
                                       new Handler(Looper.getMainLooper()).post(new Runnable() {
                                           @Override
                                           public void run() {
                                               String error = ErrorCodeUtils.getError(getApplicationContext(), errorCode);
                                               if (! TextUtils.isEmpty(error))
                                                   ToastUtil.showToast(getApplicationContext(), error);
                                           }
                                       });

                                       // For these two codes the main screen is closed and
                                       // AccountActivity is opened. FLAG_ACTIVITY_NEW_TASK is
                                       // required because the activity is started from a Service
                                       // context.
                                       if (errorCode == 3015 || errorCode == 3514) {
                                           ActivityUtils.finishSingleActivityByClass(MainActivity.class);
                                           Intent intent = new Intent(DeviceDataEngineService.this, AccountActivity.class);
                                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                           startActivity(intent);
                                       }
                                   }
                               }
                           }
                ));


    }

    /**
     * A null or empty list does nothing. The filter keeps the same devices that addDeviceToPool
     * admits, so subscriptions cover exactly the pool. observeOn moves all per-device work onto
     * one new background thread, where the devices are handled one after another in list order. If
     * one of the three calls throws, the stream ends and later devices are skipped.
     */
    private void handleDeviceData(List<Device> devices) {
        if (null == devices || devices.size() <= 0) {
            return;
        }

        Observable.fromIterable(devices)
                .filter(new Predicate<Device>() {
                    @Override
                    public boolean test(Device device) throws Exception {
                        return null != DeviceConfig.subDomainNameMap.get(device.subDomainId);
                    }
                })
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<Device>() {
                    @Override
                    public void accept(Device device) throws Exception {
                        deviceSubscribeOnline(device);
                        deviceSubscribeProperty(device);
                        deviceFastReport(device);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("handleDeviceData:error");
                        throwable.printStackTrace();
                    }
                });

    }


    /**
     * Asks the data manager to enable fast reporting for one device, passing 10. The request runs
     * on a new thread and its outcome is logged on the main thread. Failures are also sent to the
     * crash reporter, which the two subscribe methods do not do.
     */
    private void deviceFastReport(final Device device) {
        if (mDeviceDataManager == null || device == null) return;
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {

                mDeviceDataManager.enableDeviceFastReport(device.subDomainName, device.deviceId, 10, new MatrixCallback<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        if (!e.isDisposed()) {
                            e.onError(matrixError);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("加速上报设置成功：" + device.subDomainName + "-" + device.physicalDeviceId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CrashReport.postCatchedException(throwable);
                        L.e("加速上报设置失败：" + device.subDomainName + "-" + device.physicalDeviceId);
                        throwable.printStackTrace();
                    }
                });

    }


    /**
     * No scheduler is set, so the subscribe call runs on the calling thread, which is
     * handleDeviceData's background thread. Success and failure are only logged, and a failure
     * does not stop the other devices.
     */
    private void deviceSubscribeOnline(final Device device) {
        if (mDeviceDataManager == null || device == null) return;
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                mDeviceDataManager.subscribeOnlineStatus(device.subDomainName, device.deviceId, new MatrixCallback<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }

                    @Override
                    public void error(MatrixError matrixError) {
                        if (!e.isDisposed()) {
                            e.onError(matrixError);
                        }
                    }
                });
            }
        }).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                L.i(device.subDomainName + "-" + device.physicalDeviceId + "-订阅在线状态成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e(device.subDomainName + "-" + device.physicalDeviceId + "-订阅在线状态失败：" + throwable.getMessage());
            }
        });
    }

    /**
     * The subscription uses the name mapped from subDomainId rather than the device's own
     * subDomainName. The filter in handleDeviceData guarantees that this lookup is non-null for
     * devices that reach here.
     */
    private void deviceSubscribeProperty(final Device d) {
        if (mDeviceDataManager == null || d == null) return;
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) throws Exception {
                mDeviceDataManager.subscribeProperty(DeviceConfig.subDomainNameMap.get(d.subDomainId),
                        d.deviceId, new MatrixCallback<Void>() {
                            @Override
                            public void success(Void aVoid) {
                                if (!e.isDisposed())
                                    e.onComplete();
                            }

                            @Override
                            public void error(MatrixError matrixError) {
                                if (!e.isDisposed())
                                    e.onError(matrixError);
                            }
                        });
            }
        }).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                L.i(d.subDomainName + "-" + d.physicalDeviceId + "-订阅数据成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e(d.subDomainName + "-" + d.physicalDeviceId + "-订阅数据失败：" + throwable.getMessage());
            }
        });
    }

    //bug统计
    private boolean handleException(Throwable ex) {
        // A null throwable writes nothing. Otherwise device details are gathered into infos and a
        // report is appended to the log file; false is returned in both cases.
        if (ex == null) {
            return false;
        }
        collectDeviceInfo(this);
        saveCrashInfo2File(ex);
        return false;
    }

    /**
     * Adds the app's version name and code to infos, then every declared field of Build, read
     * reflectively with a null receiver. Entries accumulate across calls, with repeated keys
     * overwritten. A missing package, or a field whose read or toString throws, is skipped
     * silently.
     */
    protected void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends a timestamped report to galbetia/log/errorLog.txt on external storage. The report
     * holds the collected infos, the stack trace and each cause's trace. Nothing is written when
     * storage is not mounted, yet the file name is still returned. Returns null only when writing
     * throws.
     */
    private String saveCrashInfo2File(Throwable ex) {
        Log.e("test", ex.getMessage());
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so minute 5
        // prints as 5, not 05.
        sb.append(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + "\r\n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // After the full top-level trace, each cause in the chain is printed again with its own
        // trace, walking getCause until it returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);


        try {
            // When storage is not mounted, the report is built but never written.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                String logDir = Environment.getExternalStorageDirectory() + "/" + "galbetia" + "/log";
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File logFile = new File(logDir + File.separator + "errorLog.txt");
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }

                // Opened in append mode, so each report is added after earlier ones instead of
                // replacing them.
                FileWriter fw = new FileWriter(logFile, true);
                fw.write(sb.toString());
                fw.close();
            }

        } catch (Exception e) {
            return null;
        }
        return "errorLog.txt";
    }


}

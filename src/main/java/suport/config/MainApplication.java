/*
 * Sets up the app at start. It stores static references, initialises Matrix, opens the local
 * database and builds the ManagerComponent with that session. Push and crash reporting start only
 * when the userAgree flag is stored.
 */
package suport.config;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import galbetia.matrix.app.Matrix;

import suport.greendao.DaoMaster;
import suport.greendao.DaoSession;
import suport.helper.PushHelper;
import suport.manager.component.DaggerManagerComponent;
import suport.manager.component.ManagerComponent;
import suport.tools.SPUtils;

/**
 * 应用入口：初始化 SDK、数据库和组件；用户同意协议后再启动推送和崩溃上报
 */
public class MainApplication extends Application {
    public static Context mApplicationContext;
    private static MainApplication sInstance;
    private ManagerComponent mManagerComponent;

    public static MainApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance and mApplicationContext are already available to
        // code run during the steps below.
        sInstance = this;
        mApplicationContext = getApplicationContext();
        Matrix.init(this);

        // Opens or creates lingwei-db on the main thread; with DevOpenHelper a schema version
        // change erases the stored data.
        DaoSession daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "lingwei-db").getWritableDb()).newSession();
        mManagerComponent = DaggerManagerComponent.builder().daoSession(daoSession).build();

        // 首次同意由 LoginFragment 启动，之后每次启动在这里启动
        if (SPUtils.getBooleanShareData(this, "userAgree", false)) {
            PushHelper.init(this);
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        }
    }

    public ManagerComponent getManagerComponent() {
        return mManagerComponent;
    }
}

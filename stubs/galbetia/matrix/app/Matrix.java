// Part of the replacement of the maker's cloud SDK (stand-in): the entry point and its managers.
package galbetia.matrix.app;

import android.content.Context;

import galbetia.matrix.cloud.Cloud;
import galbetia.matrix.local.LocalDeviceManager;

public class Matrix {

    private static final AccountManager ACCOUNT = new AccountManager();
    private static final BindManager BIND = new BindManager();
    private static final DeviceDataManager DEVICE_DATA = new DeviceDataManager();
    private static final DataManager DATA = new DataManager();
    private static final LocalDeviceManager LOCAL_DEVICE = new LocalDeviceManager();
    private static final WareHouseManager WARE_HOUSE = new WareHouseManager();

    /**
     * MainApplication.onCreate calls it once; it loads the cloud stand-in's state from the app's files.
     */
    public static void init(Context context) {
        Cloud.init(context);
    }

    public static AccountManager accountManager() {
        return ACCOUNT;
    }

    public static BindManager bindManager() {
        return BIND;
    }

    public static DeviceDataManager deviceDataManager() {
        return DEVICE_DATA;
    }

    public static DataManager dataManager() {
        return DATA;
    }

    public static LocalDeviceManager localDeviceManager() {
        return LOCAL_DEVICE;
    }

    public static WareHouseManager wareHouseManager() {
        return WARE_HOUSE;
    }
}

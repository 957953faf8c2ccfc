/*
 * Provision contract read by the dependent components, which call each method when injecting. An
 * implementation must return non-null values, since the generated injectors throw on null. The
 * DaoSession and the managers are all reached only through these methods.
 */
package suport.manager.component;

import galbetia.matrix.app.AccountManager;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.DataManager;
import galbetia.matrix.app.WareHouseManager;
import galbetia.matrix.local.LocalDeviceManager;

import suport.greendao.DaoSession;

/**
 * 应用级组件：提供 SDK 的管理器和数据库会话，供 ActivityComponent / GreenDaoComponent 依赖
 */
public interface ManagerComponent {
    BindManager bindManager();

    AccountManager accountManager();

    DataManager dataManager();

    LocalDeviceManager localDeviceManager();

    WareHouseManager wareHouseManager();

    DaoSession daoSession();
}

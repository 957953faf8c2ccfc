/*
 * Fills BaseActivity's five @Inject manager fields from Dagger providers. create and the
 * constructor only store the five providers. injectMembers then calls get on each provider once
 * per activity, in the order bind, account, data, local device, warehouse, so each provider's
 * binding decides whether activities share an instance. The static inject methods set one field
 * from a value passed in directly, without using a provider.
 */
package suport.commonUI;

import galbetia.matrix.app.AccountManager;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.DataManager;
import galbetia.matrix.app.WareHouseManager;
import galbetia.matrix.local.LocalDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BindManager> mBindManagerProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<LocalDeviceManager> mLocalDeviceManagerProvider;

  private final Provider<WareHouseManager> mWareHouseManagerProvider;

  public BaseActivity_MembersInjector(Provider<BindManager> mBindManagerProvider,
      Provider<AccountManager> mAccountManagerProvider, Provider<DataManager> mDataManagerProvider,
      Provider<LocalDeviceManager> mLocalDeviceManagerProvider,
      Provider<WareHouseManager> mWareHouseManagerProvider) {
    this.mBindManagerProvider = mBindManagerProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mLocalDeviceManagerProvider = mLocalDeviceManagerProvider;
    this.mWareHouseManagerProvider = mWareHouseManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<BindManager> mBindManagerProvider,
      Provider<AccountManager> mAccountManagerProvider, Provider<DataManager> mDataManagerProvider,
      Provider<LocalDeviceManager> mLocalDeviceManagerProvider,
      Provider<WareHouseManager> mWareHouseManagerProvider) {
    return new BaseActivity_MembersInjector(
        mBindManagerProvider,
        mAccountManagerProvider,
        mDataManagerProvider,
        mLocalDeviceManagerProvider,
        mWareHouseManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get result replaces whatever the field held; if one get throws, the fields after it
    // keep their previous values.
    instance.mBindManager = mBindManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mLocalDeviceManager = mLocalDeviceManagerProvider.get();
    instance.mWareHouseManager = mWareHouseManagerProvider.get();
  }

  /**
   * Used when a single dependency is already available; it only assigns the field, with no
   * provider call and no null check.
   */
  public static void injectMBindManager(BaseActivity instance, BindManager mBindManager) {
    instance.mBindManager = mBindManager;
  }

  public static void injectMAccountManager(BaseActivity instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMDataManager(BaseActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMLocalDeviceManager(BaseActivity instance, LocalDeviceManager mLocalDeviceManager) {
    instance.mLocalDeviceManager = mLocalDeviceManager;
  }

  public static void injectMWareHouseManager(BaseActivity instance, WareHouseManager mWareHouseManager) {
    instance.mWareHouseManager = mWareHouseManager;
  }
}

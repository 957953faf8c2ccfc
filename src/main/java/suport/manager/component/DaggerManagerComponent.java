/*
 * Nothing is cached for the five managers: every call goes back to Matrix, so each result reflects
 * whatever Matrix returns at that moment. The DaoSession, by contrast, is fixed at build time, and
 * the same instance is returned on every call. Components built on this one, such as
 * ActivityComponent and GreenDaoComponent, read all their values through these methods.
 */
package suport.manager.component;

import dagger.internal.Preconditions;

import galbetia.matrix.app.AccountManager;
import galbetia.matrix.app.BindManager;
import galbetia.matrix.app.DataManager;
import galbetia.matrix.app.Matrix;
import galbetia.matrix.app.WareHouseManager;
import galbetia.matrix.local.LocalDeviceManager;

import suport.greendao.DaoSession;

/**
 * ManagerComponent in Dagger's generated form: the managers come from Matrix, the DaoSession is bound
 * by MainApplication.
 */
public final class DaggerManagerComponent implements ManagerComponent {
  private final DaoSession daoSession;

  private DaggerManagerComponent(DaoSession daoSessionParam) {
    this.daoSession = daoSessionParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public BindManager bindManager() {
    // A null from Matrix makes checkNotNullFromProvides throw, so callers never receive a null
    // manager; the four methods below behave the same way.
    return Preconditions.checkNotNullFromProvides(Matrix.bindManager());
  }

  @Override
  public AccountManager accountManager() {
    return Preconditions.checkNotNullFromProvides(Matrix.accountManager());
  }

  @Override
  public DataManager dataManager() {
    return Preconditions.checkNotNullFromProvides(Matrix.dataManager());
  }

  @Override
  public LocalDeviceManager localDeviceManager() {
    return Preconditions.checkNotNullFromProvides(Matrix.localDeviceManager());
  }

  @Override
  public WareHouseManager wareHouseManager() {
    return Preconditions.checkNotNullFromProvides(Matrix.wareHouseManager());
  }

  @Override
  public DaoSession daoSession() {
    return daoSession;
  }

  public static final class Builder {
    private DaoSession daoSession;

    private Builder() {
    }

    /**
     * The only required input: null is rejected here, and build() throws if this was never called.
     */
    public Builder daoSession(DaoSession daoSession) {
      this.daoSession = Preconditions.checkNotNull(daoSession);
      return this;
    }

    public ManagerComponent build() {
      Preconditions.checkBuilderRequirement(daoSession, DaoSession.class);
      return new DaggerManagerComponent(daoSession);
    }
  }
}

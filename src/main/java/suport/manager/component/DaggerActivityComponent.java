/*
 * Dagger's implementation of ActivityComponent. The builder takes a ManagerComponent, and the
 * resulting component fills a BaseActivity's manager fields from it. Every inject call asks
 * ManagerComponent afresh for each manager; nothing is cached here. managerComponent(...) must be
 * called before build(), or build() throws.
 */
package suport.manager.component;

import dagger.internal.Preconditions;

import suport.commonUI.BaseActivity;
import suport.commonUI.BaseActivity_MembersInjector;

public final class DaggerActivityComponent {
  private DaggerActivityComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ManagerComponent managerComponent;

    private Builder() {
    }

    /**
     * Rejects null immediately, so a missing dependency is reported at this call rather than at
     * inject time.
     */
    public Builder managerComponent(ManagerComponent managerComponent) {
      this.managerComponent = Preconditions.checkNotNull(managerComponent);
      return this;
    }

    public ActivityComponent build() {
      // Throws IllegalStateException naming ManagerComponent if the setter was never called.
      Preconditions.checkBuilderRequirement(managerComponent, ManagerComponent.class);
      return new ActivityComponentImpl(managerComponent);
    }
  }

  private static final class ActivityComponentImpl implements ActivityComponent {
    private final ManagerComponent managerComponent;

    private ActivityComponentImpl(ManagerComponent managerComponentParam) {
      this.managerComponent = managerComponentParam;
    }

    @Override
    public void inject(BaseActivity activity) {
      injectBaseActivity(activity);
    }

    /**
     * Each manager is null-checked as it comes from ManagerComponent, so a provider returning null
     * fails the injection with an exception instead of leaving a null field. Fields are set in the
     * order bind, account, data, local device, warehouse.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectMBindManager(instance, Preconditions.checkNotNullFromComponent(managerComponent.bindManager()));
      BaseActivity_MembersInjector.injectMAccountManager(instance, Preconditions.checkNotNullFromComponent(managerComponent.accountManager()));
      BaseActivity_MembersInjector.injectMDataManager(instance, Preconditions.checkNotNullFromComponent(managerComponent.dataManager()));
      BaseActivity_MembersInjector.injectMLocalDeviceManager(instance, Preconditions.checkNotNullFromComponent(managerComponent.localDeviceManager()));
      BaseActivity_MembersInjector.injectMWareHouseManager(instance, Preconditions.checkNotNullFromComponent(managerComponent.wareHouseManager()));
      return instance;
    }
  }
}

/*
 * Dagger's implementation of GreenDaoComponent. It is built from a ManagerComponent and sets the
 * DaoSession field of a MessageFragment. The session is read from ManagerComponent on every
 * inject, so all injected fragments receive whatever session that component holds.
 */
package suport.manager.component;

import dagger.internal.Preconditions;

import galbetia.lingwei.fragment.fourModle.MessageFragment;
import galbetia.lingwei.fragment.fourModle.MessageFragment_MembersInjector;

public final class DaggerGreenDaoComponent {
  private DaggerGreenDaoComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ManagerComponent managerComponent;

    private Builder() {
    }

    /**
     * Null is refused here, and build() then checks that this setter was called at all.
     */
    public Builder managerComponent(ManagerComponent managerComponent) {
      this.managerComponent = Preconditions.checkNotNull(managerComponent);
      return this;
    }

    public GreenDaoComponent build() {
      Preconditions.checkBuilderRequirement(managerComponent, ManagerComponent.class);
      return new GreenDaoComponentImpl(managerComponent);
    }
  }

  private static final class GreenDaoComponentImpl implements GreenDaoComponent {
    private final ManagerComponent managerComponent;

    private GreenDaoComponentImpl(ManagerComponent managerComponentParam) {
      this.managerComponent = managerComponentParam;
    }

    @Override
    public void inject(MessageFragment fragment) {
      injectMessageFragment(fragment);
    }

    private MessageFragment injectMessageFragment(MessageFragment instance) {
      // A null session from ManagerComponent makes this throw rather than inject null.
      MessageFragment_MembersInjector.injectMDaoSession(instance, Preconditions.checkNotNullFromComponent(managerComponent.daoSession()));
      return instance;
    }
  }
}

/*
 * Per-activity Dagger component. Building it needs a ManagerComponent, whose providers fill
 * BaseActivity on inject.
 */
package suport.manager.component;

import dagger.Component;

import suport.annotation.PerActivity;
import suport.commonUI.BaseActivity;

/**
 * 注入 BaseActivity 的五个管理器
 */
@PerActivity
@Component(dependencies = ManagerComponent.class)
public interface ActivityComponent {
    void inject(BaseActivity activity);
}

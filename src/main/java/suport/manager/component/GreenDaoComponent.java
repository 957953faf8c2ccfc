/*
 * Per-activity Dagger component whose single inject method sets MessageFragment's DaoSession from
 * the one ManagerComponent provides.
 */
package suport.manager.component;

import dagger.Component;

import galbetia.lingwei.fragment.fourModle.MessageFragment;

import suport.annotation.PerActivity;

/**
 * 注入 MessageFragment 的数据库会话
 */
@PerActivity
@Component(dependencies = ManagerComponent.class)
public interface GreenDaoComponent {
    void inject(MessageFragment fragment);
}

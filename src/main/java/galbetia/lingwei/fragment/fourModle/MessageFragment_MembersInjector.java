/*
 * Writes a DaoSession into MessageFragment's public mDaoSession field for Dagger member injection,
 * taking a new value from the provider on each injectMembers call.
 */
package galbetia.lingwei.fragment.fourModle;

import dagger.MembersInjector;

import javax.inject.Provider;

import suport.greendao.DaoSession;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
    private final Provider<DaoSession> mDaoSessionProvider;

    public MessageFragment_MembersInjector(Provider<DaoSession> mDaoSessionProvider) {
        this.mDaoSessionProvider = mDaoSessionProvider;
    }

    public static MembersInjector<MessageFragment> create(Provider<DaoSession> mDaoSessionProvider) {
        return new MessageFragment_MembersInjector(mDaoSessionProvider);
    }

    @Override
    public void injectMembers(MessageFragment instance) {
        injectMDaoSession(instance, mDaoSessionProvider.get());
    }

    /**
     * Static, so the same assignment can be done without an injector instance; it sets the field
     * directly.
     */
    public static void injectMDaoSession(MessageFragment instance, DaoSession mDaoSession) {
        instance.mDaoSession = mDaoSession;
    }
}

// Plain stand-in for the Umeng push service: aliases, on/off switch, and delivery to the app's push service.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String SP_NAME = "umeng_push_standin";
    private static PushAgent sInstance;
    /** Messages not yet delivered: {alias key, body JSON}. */
    private static final List<String[]> sWaiting = new ArrayList<>();

    private final Context mContext;
    private final SharedPreferences mSp;
    private final Set<String> mAliases;
    private final Executor mCallbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "push-callbacks");
        t.setDaemon(true);
        return t;
    });
    private boolean mEnabled;
    private Class<?> mServiceClass;

    private PushAgent(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mAliases = new HashSet<>(mSp.getStringSet("aliases", new HashSet<String>()));
        mEnabled = mSp.getBoolean("enabled", true);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            anet.channel.util.Utils.context = context.getApplicationContext();
            sInstance = new PushAgent(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        synchronized (PushAgent.class) {
            mServiceClass = serviceClass;
            deliverWaiting();
        }
    }

    /**
     * The callback always reports success here, while Umeng's can call onFailure with an error
     * code.
     */
    public void enable(final IUmengCallback callback) {
        setEnabled(true);
        mCallbacks.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void disable(final IUmengCallback callback) {
        setEnabled(false);
        mCallbacks.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Aliases are kept only in local preferences here; Umeng's addAlias registers the alias with
     * its server, and the callback carries that server's answer.
     */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        changeAlias(alias, aliasType, true, callback);
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        changeAlias(alias, aliasType, false, callback);
    }

    private void setEnabled(boolean enabled) {
        synchronized (PushAgent.class) {
            mEnabled = enabled;
            mSp.edit().putBoolean("enabled", enabled).apply();
            deliverWaiting();
        }
    }

    private void changeAlias(String alias, String aliasType, final boolean add, final UTrack.ICallBack callback) {
        final boolean ok = alias != null && !alias.isEmpty() && aliasType != null && !aliasType.isEmpty();
        if (ok) {
            synchronized (PushAgent.class) {
                if (add) mAliases.add(key(alias, aliasType));
                else mAliases.remove(key(alias, aliasType));
                mSp.edit().putStringSet("aliases", new HashSet<>(mAliases)).apply();
                deliverWaiting();
            }
        }
        mCallbacks.execute(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(ok, ok ? (add ? "alias added" : "alias deleted") : "alias or type is empty");
            }
        });
    }

    /** A new process: the app's agent is made afresh and pushes queued in an earlier one are gone. */
    public static synchronized void reset() {
        sInstance = null;
        sWaiting.clear();
    }

    /** Server side: push bodyJson to the device registered under this alias, or keep it until one is. */
    public static void sendToAlias(String alias, String aliasType, String bodyJson) {
        synchronized (PushAgent.class) {
            sWaiting.add(new String[]{key(alias, aliasType), bodyJson});
            if (sInstance != null) sInstance.deliverWaiting();
        }
    }

    private void deliverWaiting() {
        if (!mEnabled || mServiceClass == null) return;
        for (Iterator<String[]> it = sWaiting.iterator(); it.hasNext(); ) {
            String[] msg = it.next();
            if (!mAliases.contains(msg[0])) continue;
            it.remove();
            Log.i(TAG, "deliver to " + msg[0] + ": " + msg[1]);
            mContext.startService(new Intent(mContext, mServiceClass).putExtra("body", msg[1]));
        }
    }

    private static String key(String alias, String aliasType) {
        return aliasType + ":" + alias;
    }
}

/*
 * Receives push payloads from the Umeng message service, stores each one as a Message row for the
 * signed-in user and, once the row is saved, shows a system notification for it. onMessage parses
 * the JSON in the "body" extra. It drops the payload unless preferences hold a user id and a phone
 * number that passes the mobile check, and the payload has extras. It then inserts the row on an
 * IO thread. Only after a successful insert does the main-thread callback call notification, set
 * the "message_new" preference flag and post a "message_type" EventBus event; a failed insert is
 * only logged. The static counters give each notification its own id and PendingIntent request
 * code within one process.
 */
package suport.service;

import galbetia.lingwei.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import anet.channel.util.Utils;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import suport.bean.EventBusBean;
import suport.config.MainApplication;
import suport.greendao.DaoSession;
import suport.greendao.Message;
import suport.greendao.MessageDao;
import suport.tools.L;
import suport.tools.SPUtils;
import suport.tools.StringUtils;

/**
 * 自定义推送服务
 */
public class PushIntentService extends UmengMessageService {

    public static final String TAG = "PushIntentService";
    private static final String CHANNEL_ID = "message";

    /**
     * Used both as the notification id and as the click intent's "type" extra, then incremented
     * after notify, so successive notifications get ids 1, 2, 3 and none replaces an earlier one;
     * being static, it starts again at 1 in each new process.
     */
    private static int NOTIFICATION_FLAG = 1;
    private static int CAN_FLAG;
    /**
     * Request code shared by both PendingIntents of one notification and advanced once per
     * notification (first call uses 0 and 0, the next 1 and 1), so FLAG_UPDATE_CURRENT doesn't
     * overwrite the extras of earlier notifications' intents.
     */
    private static int GETPENDING_ID;

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        L.i(message);

        // Stays null if the JSON can't be parsed, and the payload is then dropped below.
        UMessage body = null;
        try {
            body = new UMessage(new JSONObject(message));
        } catch (JSONException e) {
            L.e(e.getMessage());
        }

        if (body == null) {
            return;
        }

        //看下是否存在用户和手机号码，才能判断能把推送数据存到数据库
        long userid = SPUtils.getLongShareData(context, "user_id");
        String mobile = SPUtils.getShareData(context, "phone");

        // getLongShareData returns 0 when no user id is stored, so the userid < 1 test skips
        // storing and notifying when no user is signed in.
        if (userid < 1 || !StringUtils.isMobileNO(mobile)) {
            return;
        }

        //存入数据库
        if (body.extra == null) {
            // Type, date and content URL all come from extra, so a payload without it is dropped.
            return;
        }

        final Message localMsg = new Message();
        // A null key lets greenDAO assign the autoincrement id on insert.
        localMsg.set_id(null);
        localMsg.setIsRead(false);
        localMsg.setTitle(body.title); //消息标题
        localMsg.setValue(body.text); //消息内容
        localMsg.setType(body.extra.get("notifyType")); //消息类型
        localMsg.setDate(body.extra.get("date")); //日期
        localMsg.setContentUrl(body.extra.get("contentUrl"));  //点击点跳转网页的链接
        localMsg.setImageUrl(body.expand_image); //信息内部显示的大图
        localMsg.setUserId(userid); //存入当前用户的标识，区分是谁的信息

        // Effectively final copy so the anonymous callback can use it.
        final UMessage finalMsg = body;
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                DaoSession daoSession = MainApplication.getInstance().getManagerComponent().daoSession();
                MessageDao messageDao = daoSession.getMessageDao();
                // insert returns the new row id, so a value above 0 means the row was written.
                long status = messageDao.insert(localMsg);
                if (status > 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception("插入推送数据失败"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("插入推送数据成功");
                        // Reached only after a successful insert.
                        notification(message,finalMsg,context);
                        SPUtils.setBooleanShareData(PushIntentService.this,"message_new",true);
                        EventBus.getDefault().post(new EventBusBean("message_type",null));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //不处理，只打印
                        L.i(throwable.toString());
                    }
                });
    }

    /**
     * Builds and posts one notification for body; tapping it and dismissing it each send a
     * broadcast to NotificationBroadcastReceiver carrying the raw JSON as "body".
     */
    private void notification(final String message,UMessage body,Context context){
        UTrack.getInstance(Utils.context).trackMsgClick(body);
        L.d(TAG, "message=" + message);
        L.d(TAG, "title=" + body.title);
        L.d(TAG, "text=" + body.text);

        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("notification_clicked");
        intent.putExtra("type", NOTIFICATION_FLAG);
        intent.putExtra("body", message);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code and action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, GETPENDING_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentcancel = new Intent(this, NotificationBroadcastReceiver.class);
        intentcancel.setAction("notification_cancelled");
        intentcancel.putExtra("type", CAN_FLAG);
        intentcancel.putExtra("body", message);
        // Post-increment: this uses the same request code as the click intent; the two still
        // resolve to separate PendingIntents because their actions differ.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, GETPENDING_ID++, intentcancel,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Resources mResources = context.getResources();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager mNotificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onward; creating a channel with an id that
        // already exists doesn't add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.fragment_message_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(mResources, R.drawable.ic_logo))
                        .setContentTitle(body.title)
                        .setContentText(body.text)
                        .setSound(uri)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(cancelPendingIntent);

        // Post-increment: notifies with the current id, the same value already put in the click
        // intent's "type" extra.
        mNotificationManager.notify(NOTIFICATION_FLAG++, mBuilder.build());

        UTrack.getInstance(getApplicationContext()).trackMsgClick(body);
    }

}

/*
 * Handles broadcasts for push notifications that carry the Umeng message as a JSON string extra
 * named body. The body is parsed first; if that fails, the broadcast is logged and dropped. A
 * click cancels the notification, reports the click to UTrack and starts the activity chosen by
 * openIntent. A dismissal only reports the dismissal. Any other action is parsed but otherwise
 * ignored.
 */
package suport.service;

import galbetia.lingwei.activity.MainActivity;
import galbetia.lingwei.activity.MessageDetailActivity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import suport.greendao.Message;
import suport.tools.L;
import suport.tools.StringUtils;

/**
 * 推送通知的点击和清除：点击时打开消息并统计点击，清除时统计忽略
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UMessage body;
        try {
            // Either caught exception ends handling here, so an unreadable body leads to no
            // tracking and no navigation.
            body = new UMessage(new JSONObject(intent.getStringExtra("body")));
        } catch (JSONException | NullPointerException e) {
            L.e("NotificationBroadcastReceiver", "bad body: " + e.getMessage());
            return;
        }
        if ("notification_clicked".equals(action)) {
            // "type" 是通知的 id
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Falls back to notification id 0 when the extra is absent.
            manager.cancel(intent.getIntExtra("type", 0));
            UTrack.getInstance(context).trackMsgClick(body);
            // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, which
            // openIntent always adds.
            context.startActivity(openIntent(context, body));
        } else if ("notification_cancelled".equals(action)) {
            UTrack.getInstance(context).trackMsgDismissed(body);
        }
    }

    /**
     * 系统消息和带网址的消息打开详情，其余回到首页
     */
    private Intent openIntent(Context context, UMessage body) {
        Intent intent;
        String type = body.extra == null ? null : body.extra.get("notifyType");
        String contentUrl = body.extra == null ? null : body.extra.get("contentUrl");
        // notifyType "1" always opens the detail page, and "0" opens it only when contentUrl
        // passes StringUtils.isUrl. A missing extra map, any other type, or "0" without a usable
        // URL goes to MainActivity.
        if ("1".equals(type) || ("0".equals(type) && StringUtils.isUrl(contentUrl))) {
            Message message = new Message();
            message.setTitle(body.title);
            message.setValue(body.text);
            message.setType(type);
            // body.extra is non-null here, because type can only equal "0" or "1" when the map
            // exists.
            message.setDate(body.extra.get("date"));
            message.setContentUrl(contentUrl);
            message.setImageUrl(body.expand_image);
            intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtra("message", message);
        } else {
            intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

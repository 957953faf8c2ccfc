/*
 * Registers PushIntentService with the Umeng PushAgent through the application context, so
 * incoming push messages are handed to that service.
 */
package suport.helper;

import android.content.Context;

import com.umeng.message.PushAgent;

import suport.service.PushIntentService;

/**
 * 推送初始化：收到的消息交给 PushIntentService 处理
 */
public class PushHelper {

    public static void init(Context context) {
        PushAgent.getInstance(context.getApplicationContext()).setPushIntentServiceClass(PushIntentService.class);
    }
}

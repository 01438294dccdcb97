/*
 * Builds the explicit intent that starts the push service. It carries the parameter JSON under
 * "data" and the delay under "interval" as a long, both supplied by PushScheduler.
 */
package push.service;

import android.content.Context;
import android.content.Intent;

import com.domob.sdk.service.DPushService;

/**
 * 创建一个Intent 用于开始服务
 */

public class ServiceIntentFactory {

    public static Intent createServiceIntent(Context context, String json, long interval) {
        Intent intent = new Intent(context, DPushService.class);
        intent.putExtra("data", json);
        intent.putExtra("interval", interval);
        return intent;
    }
}

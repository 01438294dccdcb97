/*
 * Handles the config server's reply to the status report sent by PushScheduler.init. The body is
 * parsed as JSON. Code 2000 loads res.control into PushConfig and starts the push service, 4001 is
 * only logged, and any other code is reported with the raw body. onLog forwards a message to both
 * the logger and the debug report channel.
 */
package push.schedule;

import push.callback.ReportSender;
import push.device.PushConfig;
import push.report.ErrorReporter;
import push.util.JsonUtil;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * title: 上报设备信息和定时器管理
 */
public final class ConfigResponseHandler implements ReportSender.Callback {

    public final Context context;

    public ConfigResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        // Data must be non-null. A body with no "code" goes to the last branch.
        if (!TextUtils.isEmpty(data.toString())) {
            // parseMap returns an empty map on bad JSON, so the code reads as "null" and the reply
            // falls to the final else branch.
            Map configResponseMap = JsonUtil.parseMap(data.toString());
            if (String.valueOf(configResponseMap.get("code")).compareTo("2000") == 0) {
                // res must be a map containing a control map; a missing res throws
                // NullPointerException here, which propagates to the caller.
                Map<String, Object> result = (Map<String, Object>) ((Map<String, Object>)configResponseMap.get("res")).get("control");
                // Config must be updated before start, because start reads the foreground delay
                // from PushConfig.
                PushConfig.getInstance().update(result);
                PushScheduler.start(context);
            } else if (String.valueOf(configResponseMap.get("code")).compareTo("4001") == 0) {
                PushScheduler.getLogger().debug("error code : 4001. ");
            } else {
                ErrorReporter.reportDebug("startAlarmManager : service respond is " + data.toString());
            }
        } else {
            ErrorReporter.reportCrash(new Exception("startAlarmManager : service respond is error. "));
        }

    }

    @Override
    public void onLog(String msg) {
        PushScheduler.getLogger().debug(msg);
        ErrorReporter.reportDebug("startAlarmManager : service respond is " + msg);
    }

}

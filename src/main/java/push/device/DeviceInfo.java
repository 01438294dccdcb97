package push.device;

import android.content.Context;
import android.os.Build;

import push.config.ServerConfig;
import push.util.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app params that go with each request to the push server.
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * A new map on each call, so a caller may add its own entries.
     */
    public Map<String, Object> buildParams(Context context, String appKey) {
        // Each call builds a fresh map, so entries a caller adds never leak into later requests.
        Map<String, Object> params = new HashMap<>();
        params.put("app_key", appKey);
        params.put("sv", ServerConfig.getVersion());
        params.put("pkg", AppInfoUtil.getAppPackageName(context));
        params.put("app_name", AppInfoUtil.getAppName(context));
        params.put("app_ver", AppInfoUtil.getVersionName(context));
        params.put("notify", AppInfoUtil.getNotificationEnabled(context));
        params.put("os", "android");
        // The OS version string and the brand and model come from the device's own build, so they
        // differ from device to device.
        params.put("os_ver", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        return params;
    }
}

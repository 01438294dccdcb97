package push.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {

    /**
     * The host app's resource id of the type ("layout", "id") and name, or 0.
     */
    public static int getResId(Context context, String type, String name) {
        // getIdentifier returns 0 when there is no such resource.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * "dayKey,count" into its two parts.
     */
    public static String[] splitFreq(String freq) {
        // split drops trailing empty strings, so a freq with nothing after the comma gives a
        // one-element array.
        return freq.split(",");
    }

    /**
     * Today, as yyyyMMdd.
     */
    public static String getDayKey() {
        // Uses the device's default time zone, so the key changes at local midnight.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}

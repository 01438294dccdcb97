/*
 * Typed getters over loosely typed maps parsed from JSON. getInt and getLong parse the value's
 * string form: an empty string gives 0, and a parse failure is reported as a crash before 0 is
 * returned. getString returns the string form, and castList turns a List into a typed copy. The
 * three getters call toString on the value, so a missing key throws NullPointerException to the
 * caller.
 */
package push.util;

import push.report.ErrorReporter;

import android.text.TextUtils;

import com.domob.sdk.DPush;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 对Map的操作
 */

public class MapUtil {

    public final static Logger logger = Logger.create(DPush.class);

    public static int getInt(Map<String, Object> map, String key) {
        int result = 0;
        // Example: a JSON value 12.0 becomes "12.0", which parseInt rejects, so the result is 0.
        String obj = map.get(key).toString();
        if (!TextUtils.isEmpty(obj)) { //不判断为空会抛出异常
            try {
                result = Integer.parseInt(obj);
            } catch (Exception e) {
                logger.error("get int type from string failed");
                ErrorReporter.reportCrash(e);
            }
        }
        return result;
    }

    /**
     * 将对象逐项转换为指定类型的List，对象不是List时返回null
     */
    public static <T> List<T> castList(Object objectToCast, Class<T> tType) {
        List<T> resultLst = new ArrayList<>();

        if (objectToCast instanceof List<?>) {
            for (Object item : (List<?>) objectToCast) {
                // tType.cast throws ClassCastException at the first element of another type, while
                // null elements pass through.
                T itemAsT = tType.cast(item);
                resultLst.add(itemAsT);
            }
            return resultLst;
        }
        // Callers get null, not an empty list, when the value is absent or not a List.
        return null;
    }

    public static long getLong(Map<String, Object> map, String key) {
        long result = 0;
        String obj = map.get(key).toString();
        if (!TextUtils.isEmpty(obj)) {
            try {
                result = Long.parseLong(obj);
            } catch (Exception e) {
                logger.error("get long type from string failed");
                ErrorReporter.reportCrash(e);
            }
        }
        return result;
    }

    public static String getString(Map<String, Object> map, String key) {
        String obj = map.get(key).toString();
        if (obj == null) {
            obj = "";
        }
        return obj;
    }
}

/*
 * Converts org.json trees into plain Java collections. toMap and toList call each other so that
 * nested objects become HashMaps and nested arrays become ArrayLists at every depth. parseMap
 * wraps this for a JSON string and does not throw: a parse failure is reported as a crash and an
 * empty map is returned.
 */
package push.util;

import push.report.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: Json 解析工具类
 */

public class JsonUtil {

    public static ArrayList<Object> toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            // Leaf values keep their org.json types, so a JSON null stays JSONObject.NULL rather
            // than Java null.
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 把JSONObject对象转换成Map对象
     * @param object JSONObject对象
     * @return Map对象
     * @throws JSONException
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            // An array converted on the previous line is already an ArrayList, so this check only
            // matches nested objects.
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    public static Map<String, Object> parseMap(String data){
        Map<String, Object> map = new HashMap<>();
        try{
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != JSONObject.NULL){
                map = toMap(jsonObject);
            }
        } catch (Exception e) {
            // Example: "[1]" is not an object, so the constructor throws, the error is reported,
            // and {} is returned.
            ErrorReporter.reportCrash(e);
        }
        return map;
    }
}

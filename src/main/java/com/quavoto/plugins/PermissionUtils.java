/*
 * Works out which manifest permissions the app still lacks and asks for them through
 * ActivityCompat. getRequestpermissions reads the permissions the package requests and keeps those
 * named in android.Manifest.permission. The other methods check that list against the granted
 * state. requestMultiPermissions asks for all missing ones in one request.
 */
package com.quavoto.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请辅助
 */
public class PermissionUtils {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult can match it to
     * recognise this request.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * Keeps a requested permission only if the text after its last dot is a public field of
     * android.Manifest.permission, e.g. "android.permission.CAMERA" looks up field CAMERA; names
     * with no such field throw NoSuchFieldException and are logged and skipped.
     */
    private static ArrayList<String> getRequestpermissions(Activity activity) {
        ArrayList<String> ret = new ArrayList<String>();
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none; the loop then throws
            // and the outer catch returns an empty list.
            String[] usesPermissionsArray = packageInfo.requestedPermissions;
            for (int i = 0; i < usesPermissionsArray.length; i++) {
                String usesPermissionsName = usesPermissionsArray[i];
                try {
                    Class<Manifest.permission> permissionClass = Manifest.permission.class;
                    Field field = permissionClass.getField(usesPermissionsName.substring(usesPermissionsName.lastIndexOf(".") + 1));
                    if (field != null) {
                        ret.add(usesPermissionsName);
                        LogHelper.printI("需要申请权限:" + usesPermissionsName);
                    }
                } catch (Exception e) {
                    LogHelper.printE("没有该权限:" + usesPermissionsName);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.clear();
        }
        return ret;
    }

    /** 申请所有需要的权限 **/
    public static void requestMultiPermissions(final BooleanResultCB callback) {
        // The stored context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) AppConfig.getContext();
        List<String> needGrantPermissions = getNoGrantedPermission(activity, false);
        if (needGrantPermissions == null || needGrantPermissions.isEmpty()) {
            // The callback is called only when nothing is missing; otherwise the outcome arrives
            // in the activity's onRequestPermissionsResult under CODE_MULTI_PERMISSION.
            if (callback != null) {
                callback.OnResult(true);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity,
                needGrantPermissions.toArray(new String[needGrantPermissions.size()]),
                CODE_MULTI_PERMISSION);
    }

    /** 获取存储权限 **/
    public static boolean hasStoragePermission(Activity activity) {
        // Returns true when the manifest does not request the permission at all, since there is
        // nothing to grant; otherwise reports whether it is granted.
        return !getRequestpermissions(activity).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? true :
                isPermissionGet(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 获取电话权限 **/
    public static boolean hasReadPhoneStatusPerimssion(Activity activity) {
        // Same rule as hasStoragePermission, for READ_PHONE_STATE.
        return !getRequestpermissions(activity).contains(Manifest.permission.READ_PHONE_STATE) ? true :
                isPermissionGet(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /** 判断是否获取到权限 **/
    public static boolean isPermissionGet(Activity activity, String permission) {
        try {
            // Any exception from the check is reported as not granted.
            return ActivityCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /** 获取未授权的权限 **/
    public static ArrayList<String> getNoGrantedPermission(Activity activity, boolean is_deny_or_noreq) {
        ArrayList<String> permissions_deny_not_req = new ArrayList<String>();
        ArrayList<String> permissions_reqed_allow = new ArrayList<String>();
        //没有授权的
        ArrayList<String> permissions = new ArrayList<String>();

        // Only permissions kept by getRequestpermissions are checked, so names outside
        // android.Manifest.permission are never returned.
        ArrayList<String> requestPermissions = getRequestpermissions(activity);
        for (int i = 0; i < requestPermissions.size(); i++) {
            String requestPermission = requestPermissions.get(i);
            try {
                if (ActivityCompat.checkSelfPermission(activity, requestPermission) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
            } catch (RuntimeException ex) {
                // A permission whose check throws is left out of the result, so here it counts as
                // granted, whereas isPermissionGet reports false for the same failure.
                LogHelper.printE("checkSelfPermission ex:" + ex.getMessage());
                continue;
            }

            permissions.add(requestPermission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission))
                permissions_deny_not_req.add(requestPermission);
            else
                permissions_reqed_allow.add(requestPermission);
        }
        return permissions;
    }


}

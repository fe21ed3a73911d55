/*
 * Returns true when the permission is already granted. Otherwise it starts the system request and
 * returns false, so the caller must continue in onRequestPermissionsResult under the same
 * requestCode.
 */
package com.obtenor.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限检查：已授予返回 true，否则申请该权限并返回 false
 */
public class PermissionUtil {

    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}

/*
 * Stores the login token in one private preferences file and sensor names in another, keyed by
 * Bluetooth address. Writes use apply, so they return at once and reach disk in the background,
 * while reads in the same process already see the new value.
 */
package com.obtenor.util;

import android.content.Context;

import com.obtenor.Constants;

/**
 * 本地保存：登录 token、LPMS-B2 传感器名称（按蓝牙地址）
 */
public class SharedPreferencesUtil {

    private static final String KEY_TOKEN = "token";

    public static void saveToken(Context context, String token) {
        context.getSharedPreferences(Constants.TOKEN_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        // A missing token reads as empty text, but a missing sensor name reads as null, so callers
        // check for different cases.
        return context.getSharedPreferences(Constants.TOKEN_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    public static void clearToken(Context context) {
        context.getSharedPreferences(Constants.TOKEN_NAME, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).apply();
    }

    public static String getLpmsb2SensorName(Context context, String btAddress) {
        return context.getSharedPreferences(Constants.LPMSB2_SENSOR_NAME, Context.MODE_PRIVATE).getString(btAddress, null);
    }

    public static void saveLpmsB2SensorName(Context context, String btAddress, String name) {
        context.getSharedPreferences(Constants.LPMSB2_SENSOR_NAME, Context.MODE_PRIVATE).edit().putString(btAddress, name).apply();
    }
}

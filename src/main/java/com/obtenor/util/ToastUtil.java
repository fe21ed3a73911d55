/*
 * Posts each toast to the main looper so show can be called from any thread; it uses the
 * application context, so no activity is held.
 */
package com.obtenor.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtenor.TJVIBAPP;

/**
 * 提示；可在任意线程调用，在主线程显示
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        handler.post(() -> Toast.makeText(TJVIBAPP.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }
}

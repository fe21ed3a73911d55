/*
 * Gives each view press feedback by setting its alpha to 0.6 on press and back to 1 on release or
 * cancel. The listener returns false, so the view still handles the touch and its click listener
 * fires. Setting it replaces any touch listener already on the view.
 */
package com.obtenor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时变暗，松开恢复；不影响点击事件
 */
public class PressUtil {

    @SuppressLint("ClickableViewAccessibility")
    public static void setPressChange(Context context, View... views) {
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            });
        }
    }
}

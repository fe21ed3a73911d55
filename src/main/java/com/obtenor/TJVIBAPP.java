/*
 * Keeps the running Application instance in a static field so code without a Context can reach
 * one; getApplication returns null until onCreate has run.
 */
package com.obtenor;

import android.app.Application;

/**
 * 应用：提供全局 Context
 */
public class TJVIBAPP extends Application {

    private static TJVIBAPP application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static TJVIBAPP getApplication() {
        return application;
    }
}

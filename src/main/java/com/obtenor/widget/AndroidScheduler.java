package com.obtenor.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 的主线程调度器
 */
public class AndroidScheduler implements Executor {

    private static final Scheduler MAIN_THREAD = Schedulers.from(new AndroidScheduler());

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

/*
 * Abstract base for sensor services. It tracks whether an instance is alive through a static flag,
 * keeps the ResultReceiver passed in the start intent, and returns a LocalBinder so a bound caller
 * can reach the service object. Subclasses implement the connection, stream-frequency, data,
 * timestamp, recording and storage operations, mostly as pairs: a form without an address and a
 * form taking a Bluetooth-style address string. sendMessageToUI lets subclasses push text back
 * through the saved receiver, so the service must be started with the receiver extra before
 * messages can arrive; binding alone leaves the receiver null.
 */
package com.obtenor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.obtenor.common.Callback;
import com.obtenor.sensor.SensorData;

/**
 * 传感器服务基类：启动时保存界面传来的 ResultReceiver（extra "receiver"），绑定后返回 LocalBinder
 */
public abstract class SensorService<V extends SensorData> extends Service {

    /**
     * Set true in onCreate and false in onDestroy, so it shows whether a service instance exists.
     * Being static on the generic base, it is one flag shared by every subclass.
     */
    public static boolean isRunning = false;

    private final IBinder binder = new LocalBinder();
    private ResultReceiver receiver;

    public class LocalBinder extends Binder {
        public SensorService getService() {
            return SensorService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the extra, the receiver stored by an earlier start command is kept rather than
        // cleared.
        if (intent != null && intent.hasExtra("receiver")) {
            receiver = intent.getParcelableExtra("receiver");
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so the receiver is lost until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // 通过 ResultReceiver 把消息发给界面
    void sendMessageToUI(String key, String msg, int resultCode) {
        // Messages sent before any start command carried a receiver are dropped without notice.
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString(key, msg);
            receiver.send(resultCode, bundle);
        }
    }

    abstract void connectSensor();

    abstract void connectSensor(String address, Callback callback);

    abstract void disconnectSensor();

    abstract void disconnectSensor(String address, Callback callback);

    public abstract void disconnectAllSensor();

    abstract void disconnectAllSensor(Callback callback);

    abstract int getSensorConnectionStatus();

    abstract int getSensorConnectionStatus(String address);

    abstract void setStreamFrequency(int frequency);

    abstract void setStreamFrequency(String address, int frequency);

    abstract int getStreamFrequency();

    abstract int getStreamFrequency(String address);

    abstract V getData();

    abstract V getData(String address);

    public abstract void resetTimestamp();

    public abstract void resetTimestamp(String address);

    public abstract void startRecording();

    public abstract void stopRecording();

    public abstract boolean isRecording();

    public abstract void discardData();

    public abstract void storeData(String fileName, Callback callback);
}

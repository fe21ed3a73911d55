/*
 * Base presenter that connects an activity to a sensor service and forwards recording commands to
 * the service object in mService. startOrBindToService starts the service only when
 * SensorService.isRunning is false, passing resultReceiver in the intent, and then always binds.
 * Subclasses supply the service class, the ServiceConnection and the polling task that
 * startReadingData runs on a Timer. Results that reach resultReceiver with codes 6, 7 or 8 are
 * shown as toasts.
 */
package com.obtenor.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.obtenor.common.Callback;
import com.obtenor.service.SensorService;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.activity.SensorActivity;

import java.util.Timer;
import java.util.TimerTask;

public abstract class SensorPresenter<T extends SensorService, V extends SensorActivity> extends BasePresenter {
    V view;
    /**
     * Not assigned in this class; startRecording, stopRecording and isRecording need it to be set
     * before they are called.
     */
    T mService;
    /**
     * Only read and cleared here, so unbindFromService does nothing unless something else has set
     * it to true.
     */
    boolean bound = false;
    /**
     * Built with a null Handler, so onReceiveResult runs on whichever thread delivers the result
     * rather than on a looper.
     */
    MyResultReceiver resultReceiver;

    /**
     * Period in milliseconds for scheduleAtFixedRate, so 10 ms gives up to 100 polls per second.
     */
    static final int READ_DATA_RATE = 10;

    /**
     * Created up front so stopReadingData called before any start cancels an idle Timer instead of
     * failing on null.
     */
    Timer timer = new Timer();

    public SensorPresenter(V view) {
        super();
        this.view = view;
        resultReceiver = new MyResultReceiver(null);
    }

    public void startOrBindToService() {
        if (!SensorService.isRunning) {
            Intent intent = new Intent(view, getServiceClass());
            intent.putExtra("receiver", resultReceiver);
            view.startService(intent);
        }

        // Binding happens whether or not the service was just started, so a running service is
        // reused.
        bindToService();
    }

    public void bindToService() {
        Intent intent = new Intent(view, getServiceClass());
        view.bindService(intent, getServiceConnection(), Context.BIND_AUTO_CREATE);
    }

    public void unbindFromService() {
        if (bound) {
            view.unbindService(getServiceConnection());
            bound = false;
        }
    }

    public void stopService() {
        // Sensors are disconnected through the service object before the stop request, but only
        // when a binding has supplied mService.
        if (mService != null)
            mService.disconnectAllSensor();

        Intent intent = new Intent(view, getServiceClass());
        view.stopService(intent);
    }

    /**
     * Polls every 10 ms from now on. A cancelled Timer and a scheduled TimerTask can't be used
     * again, so each start takes a new Timer and a new task that runs the subclass's task.
     */
    public void startReadingData() {
        TimerTask task = getReadDataTask();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() { public void run() { task.run(); } }, 0, READ_DATA_RATE);
    }

    public void stopReadingData() {
        // A cancelled Timer cannot be reused; the next startReadingData creates a fresh one.
        timer.cancel();
    }

    public void startRecording() {
        // The timestamp base is reset first so samples in the new recording are timed from its
        // start.
        mService.resetTimestamp();
        mService.startRecording();
    }

    public void stopRecording() {
        mService.stopRecording();
    }

    public boolean isRecording() {
        return mService.isRecording();
    }

    public boolean isBound(){
        return bound;
    }

    public abstract ServiceConnection getServiceConnection();
    public abstract Class<?> getServiceClass();
    public abstract TimerTask getReadDataTask();

    public abstract void discardData();
    public abstract String getDataSetType();
    public abstract void storeData(String datasetName, Callback callback);

    public abstract void resetTimestamp();

    public abstract void setStreamFreq(int streamFreq);
    public abstract int getStreamFreq();

    class MyResultReceiver extends ResultReceiver {
        public MyResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Codes 6, 7 and 8 each show the string under "MESG"; any other code is ignored.
            if(resultCode == 6) {
                ToastUtil.show(resultData.getString("MESG"));
            }
            else if(resultCode == 7) {
                ToastUtil.show(resultData.getString("MESG"));
            }
            else if(resultCode == 8) {
                ToastUtil.show(resultData.getString("MESG"));
            }
        }
    }
}

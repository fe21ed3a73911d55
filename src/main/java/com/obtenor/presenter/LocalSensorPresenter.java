/*
 * Binds the local sensor service for the local sensor screen. On connect it tells the service to
 * connect the sensor and starts periodic reading through the SensorPresenter base. The read task
 * pulls the latest reading and hands any non-null one to the activity. Setting the frequency,
 * discarding, storing and resetting the timestamp are forwarded to the service, or show the toast
 * "服务未启动" when it is not yet connected.
 */
package com.obtenor.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtenor.common.Callback;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.service.LocalSensorService;
import com.obtenor.service.SensorService;
import com.obtenor.util.ToastUtil;
import com.obtenor.view.activity.LocalSensorActivity;

import java.util.TimerTask;

public class LocalSensorPresenter extends SensorPresenter<LocalSensorService, LocalSensorActivity>{
    private static final String TAG = "LocalSensorPresenter";

    @Override
    String getTag() {
        return TAG;
    }

    public LocalSensorPresenter(LocalSensorActivity activity) {
        super(activity);
    }

    /**
     * This callback sets mService and bound, both inherited from SensorPresenter.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            //这里可以获取到Service返回的binder对象
            SensorService.LocalBinder localBinder = (SensorService.LocalBinder) binder;
            mService = (LocalSensorService) localBinder.getService();
            bound = true;
            //调用service里的方法，所有在Service里的方法都可以调用
            mService.connectSensor();
            startReadingData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The read task also checks bound, so once it is cleared any tick that still runs does
            // nothing.
            stopReadingData();
            bound = false;
        }
    };


    /**
     * When scheduled on a java.util.Timer, run() executes on that Timer's thread, so view.setData
     * is called off the main thread.
     */
    private TimerTask readDataTask = new TimerTask(){

        @Override
        public void run() {
            if (bound == true) {
                LocalSensorData data;
                data = mService.getData();
                // A null reading skips this tick without touching the view.
                if (data == null) {
                    return;
                }
                view.setData(data);
            }
        }
    };


    @Override
    public ServiceConnection getServiceConnection() {
        return mConnection;
    }

    @Override
    public Class<?> getServiceClass() {
        return LocalSensorService.class;
    }

    @Override
    public TimerTask getReadDataTask() {
        return readDataTask;
    }

    @Override
    public void setStreamFreq(int freq) {
        if(mService != null){
            mService.setStreamFrequency(freq);
        }else{
            ToastUtil.show("服务未启动");
        }
    }

    @Override
    public int getStreamFreq() {
        // Unlike the setters, this reads mService without a null check, so it needs a completed
        // connection.
        return mService.getStreamFrequency();
    }

    @Override
    public void discardData() {
        if (mService != null) {
            mService.discardData();
        } else {
            ToastUtil.show("服务未启动");
        }
    }

    @Override
    public void storeData(String text, Callback callback) {
        if (mService != null) {
            mService.storeData(text, callback);
        } else {
            ToastUtil.show("服务未启动");
        }
    }

    @Override
    public void resetTimestamp() {
        if (mService != null) {
            mService.resetTimestamp();
        } else {
            ToastUtil.show("服务未启动");
        }
    }

    @Override
    public String getDataSetType(){
        // MainPresenter compares a temp data set's type against this same string to choose the
        // collectLocal upload.
        return "local";
    }

}

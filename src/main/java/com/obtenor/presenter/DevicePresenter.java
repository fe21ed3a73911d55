/*
 * Manages the LpmsB2 sensor service for the device screen. It starts the service if it is not
 * running and binds to it, then keeps the service reference so connect, disconnect, discovery and
 * info calls can be forwarded. When the binding completes, Bluetooth discovery starts and the
 * activity's init dialog is dismissed. A ResultReceiver passed in the start intent lets the
 * service send messages back, and these are shown as toasts on the main thread. Some methods check
 * mService for null; connectSensor, disconnectSensor, getSensorInfoList and stopDiscovering need
 * the connection to have completed first.
 */
package com.obtenor.presenter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.obtenor.bean.LpmsB2SensorInfo;
import com.obtenor.common.Callback;
import com.obtenor.service.LpmsB2SensorService;
import com.obtenor.service.SensorService;
import com.obtenor.util.LogUtil;
import com.obtenor.view.activity.DeviceActivity;

import java.util.List;

public class DevicePresenter extends BasePresenter {
    private static final String TAG = "DevicePresenter";

    /**
     * Handed to the service only in the start intent, so a bind to a service that is already
     * running passes no receiver.
     */
    MyResultReceiver resultReceiver;
    /**
     * Hides BasePresenter.view. The superclass's no-arg constructor runs, so the inherited field
     * stays null and all code here uses this one.
     */
    DeviceActivity view;

    public DevicePresenter(DeviceActivity view) {
        this.view = view;
        // With a null handler, ResultReceiver calls onReceiveResult on whatever thread delivers
        // the result, which is why showToastOnUI posts to the main looper.
        resultReceiver = new MyResultReceiver(null);    //用于接收Toast信息
    }

    @Override
    String getTag() {
        return TAG;
    }

    LpmsB2SensorService mService;
    /**
     * Set from bindService's return value and again on connect, so unbindFromService unbinds at
     * most once per bind.
     */
    boolean bound;

    //启动service
    public void startOrBindToService() {
        // isRunning is a static flag on the service class. Both branches end in the same bind; the
        // running branch only skips startService and the receiver extra.
        if (LpmsB2SensorService.isRunning) {
            //if LpmsB2SensorService is already running
            LogUtil.d("isRunning");
            bindToService();
        } else {
            LogUtil.d("!isRunning");
            Intent intent = new Intent(view, LpmsB2SensorService.class);
            intent.putExtra("receiver", resultReceiver);
            // Starting the service before binding keeps it alive after the last unbind. A service
            // that is only bound with BIND_AUTO_CREATE is destroyed once no client is bound.
            view.startService(intent);
            bindToService();
        }
    }

    //绑定service
    public void bindToService() {
        Intent intent = new Intent(view, LpmsB2SensorService.class);
        // Bound from here on, so an unbind before onServiceConnected still releases the binding.
        bound = view.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        LogUtil.d("bindToService");
    }

    //解绑Service
    public void unbindFromService() {
        if (bound) {
            view.unbindService(mConnection);
            bound = false;
        }
    }

    //关闭service
    public void stopService() {
        // mService is only set once onServiceConnected has run; before that nothing is connected.
        if (mService != null) mService.disconnectAllSensor();
        // A started service that is still bound keeps running until unbindFromService has also
        // run.
        Intent intent = new Intent(view, LpmsB2SensorService.class);
        view.stopService(intent);
    }

    //与Service连接
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            //这里可以获取到Service返回的binder对象
            SensorService.LocalBinder localBinder = (SensorService.LocalBinder) binder;
            mService = (LpmsB2SensorService) localBinder.getService();
            bound = true;
            //调用service里的方法，所有在Service里的方法都可以调用
            mService.startBtDiscovery();
            view.dismissInitDialog();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //连接传感器
    public void connectSensor(String address, Callback callback) {
        // No null check here, so this call requires onServiceConnected to have set mService.
        mService.connectSensor(address, callback);
    }

    //断开传感器连接
    public void disconnectSensor(String address, Callback callback) {
        mService.disconnectSensor(address, callback);
    }

    //断开所有传感器连接
    public void disconnectAllSensor() {
        if (mService != null) mService.disconnectAllSensor();
    }

    //获取传感器信息
    public List<LpmsB2SensorInfo> getSensorInfoList() {
        return mService.getLpmsB2SensorInfoList();
    }

    //获取已连接的传感器数量
    public int getConnectedSensorsSize() {
        // Returns 0 before the service is connected instead of querying it.
        return mService == null ? 0 : mService.getConnectedSensorsSize();
    }

    //开始扫描
    public void startDiscovering() {
        if (mService != null) mService.startBtDiscovery();
    }

    //关闭扫描
    public void stopDiscovering() {
        mService.stopBtDiscovery();
    }

    //获取状态
    public boolean isDiscovering() {
        // Reports false until the service is connected.
        return mService != null && mService.isBtDiscovery();
    }

    //接受传回的Toast信息
    @SuppressLint("ParcelCreator")
    class MyResultReceiver extends ResultReceiver {
        public MyResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Codes 6, 7 and 8 are handled the same way, each showing the "MESG" string as a
            // toast; any other code is dropped.
            if (resultCode == 6) {
                showToastOnUI(resultData.getString("MESG"));
            } else if (resultCode == 7) {
                showToastOnUI(resultData.getString("MESG"));
            } else if (resultCode == 8) {
                showToastOnUI(resultData.getString("MESG"));
            }
        }

        void showToastOnUI(String message) {
            // A new Handler on the activity's main looper is created on each call, so the Toast
            // runs on the UI thread whichever thread delivered the result.
            Handler handler = new Handler(view.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(view, message, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }

}

/*
 * Drives the LpmsB2 sensor screen through the bound LpmsB2SensorService. On connect it fetches the
 * connected sensors, selects the first one, refreshes the selector and starts periodic reading, or
 * shows an error dialog if none are connected. Most getters and setters pass the selected sensor's
 * address to the service, so switching the selection redirects reads, settings and the data task.
 * Most methods use mService and curSensorInfo without checks, so they need a completed connection
 * with at least one sensor.
 */
package com.obtenor.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtenor.bean.LpmsB2SensorInfo;
import com.obtenor.bean.LpmsB2SensorSelect;
import com.obtenor.common.Callback;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.service.LpmsB2SensorService;
import com.obtenor.service.SensorService;
import com.obtenor.view.activity.LpmsB2SensorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class LpmsB2SensorPresenter extends SensorPresenter<LpmsB2SensorService, LpmsB2SensorActivity> {

    private static final String TAG = "LpmsB2SensorPresenter";

    @Override
    String getTag() {
        return TAG;
    }

    public LpmsB2SensorPresenter(LpmsB2SensorActivity activity) {
        super(activity);
    }

    /**
     * Filled only in onServiceConnected; getSensorSelectList and switchSensorInfo both read from
     * it.
     */
    List<LpmsB2SensorInfo> sensorInfoList;
    /**
     * The sensor that every address-based call targets. It starts as element 0 of the list and is
     * changed by switchSensorInfo.
     */
    LpmsB2SensorInfo curSensorInfo;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            //这里可以获取到Service返回的binder对象
            SensorService.LocalBinder localBinder = (SensorService.LocalBinder) binder;
            mService = (LpmsB2SensorService) localBinder.getService();
            bound = true;

            sensorInfoList = mService.getConnectedLpmsB2SensorInfoList();
            // With no connected sensor the callback returns before selecting one or starting
            // reads, so curSensorInfo stays unset.
            if (sensorInfoList.isEmpty()) {
                view.showErrorDialog("当前没有设备连接");
                return;
            }
            curSensorInfo = sensorInfoList.get(0);
            view.refreshSensorSelectList();
            startReadingData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only bound is cleared, and the read task's bound check then turns every tick into a
            // no-op.
            bound = false;
        }
    };


    private TimerTask readDataTask = new TimerTask() {

        @Override
        public void run() {
            if (bound == true) {
                LpmsB2SensorData data;
                // The current sensor's address is read on every tick, so a switchSensorInfo takes
                // effect on the next tick.
                data = mService.getData(curSensorInfo.getAddress());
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
        return LpmsB2SensorService.class;
    }

    @Override
    public TimerTask getReadDataTask() {
        return readDataTask;
    }

    @Override
    public void setStreamFreq(int freq) {
        mService.setStreamFrequency(curSensorInfo.getAddress(), freq);
    }

    @Override
    public int getStreamFreq() {
        return mService.getStreamFrequency(curSensorInfo.getAddress());
    }

    /**
     * discardData and storeData pass no address, so nothing here limits them to the current
     * sensor.
     */
    @Override
    public void discardData() {
        mService.discardData();
    }

    @Override
    public void storeData(String text, Callback callback) {
        mService.storeData(text, callback);
    }

    @Override
    public void resetTimestamp() {
        mService.resetTimestamp(curSensorInfo.getAddress());
    }

    public List<LpmsB2SensorSelect> getSensorSelectList() {
        List<LpmsB2SensorSelect> items = new ArrayList<>();
        for (LpmsB2SensorInfo sensorInfo : sensorInfoList) {
            // The selected flag uses reference equality. For example, with three sensors after
            // switchSensorInfo(1), the flags are false, true, false.
            items.add(new LpmsB2SensorSelect(sensorInfo.getName(), sensorInfo.getAddress(), sensorInfo == curSensorInfo));
        }
        return items;
    }

    public void switchSensorInfo(int position) {
        // position must be a valid index into sensorInfoList. The view's series are cleared so
        // data from the previous sensor is not kept next to the new one.
        curSensorInfo = sensorInfoList.get(position);
        view.clearSeries();
    }

    public String getCurName() {
        return curSensorInfo.getName();
    }

    // 获取IMU ID
    public int getImuId() {
        return mService.getImuId(curSensorInfo.getAddress());
    }

    // 设置IMU ID
    public void setImuId(int imuId) {
        mService.setImuId(curSensorInfo.getAddress(), imuId);
    }

    //获取陀螺仪范围
    public int getGyroRange() {
        return mService.getGyroRange(curSensorInfo.getAddress());
    }

    //设置陀螺仪范围
    public void setGyroRange(int range) {
        mService.setGyroRange(curSensorInfo.getAddress(), range);
    }

    //获取加速度计范围
    public int getAccRange() {
        return mService.getAccRange(curSensorInfo.getAddress());
    }

    //设置加速度计范围
    public void setAccRange(int range) {
        mService.setAccRange(curSensorInfo.getAddress(), range);
    }

    //获取磁力仪范围
    public int getMagRange() {
        return mService.getMagRange(curSensorInfo.getAddress());
    }

    //设置磁力仪范围
    public void setMagRange(int range) {
        mService.setMagRange(curSensorInfo.getAddress(), range);
    }

    //判断是或否加速度计数据开启数据流传输
    public boolean isAccDataEnabled() {
        return mService.isAccDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否陀螺仪数据开启数据流传输
    public boolean isGyroDataEnabled() {
        return mService.isGyroDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否磁力仪数据开启数据流传输
    public boolean isMagDataEnabled() {
        return mService.isMagDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否角速度数据开启数据流传输
    public boolean isAngularVelDataEnable() {
        return mService.isAngularVelDataEnable(curSensorInfo.getAddress());
    }

    //判断是或否四元数据开启数据流传输
    public boolean isQuaternionDataEnabled() {
        return mService.isQuaternionDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否欧拉角度据开启数据流传输
    public boolean isEulerDataEnabled() {
        return mService.isEulerDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否线性加速度数据开启数据流传输
    public boolean isLinAccDataEnabled() {
        return mService.isLinAccDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否大气压数据开启据流传输
    public boolean isPressureDataEnabled() {
        return mService.isPressureDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否 大气高度数据开启数据流传输
    public boolean isAltitudeDataEnabled() {
        return mService.isAltitudeDataEnabled(curSensorInfo.getAddress());
    }

    //判断是或否温度数据开启数据流传输
    public boolean isTemperatureDataEnabled() {
        return mService.isTemperatureDataEnabled(curSensorInfo.getAddress());
    }

    //配置传感数据
    public void setTransmissionData(int data) {
        // The whole stream selection is passed as one int, and its encoding is left to the
        // service.
        mService.setTransmissionData(curSensorInfo.getAddress(), data);
    }

    //获取滤波模式
    public int getFilterMode() {
        return mService.getFilterMode(curSensorInfo.getAddress());
    }

    //设置滤波模式
    public void setFilterMode(int mode) {
        mService.setFilterMode(curSensorInfo.getAddress(), mode);
    }


    /**
     * Like the range and filter setters, both offset calls act only on the current sensor.
     */
    public void setOrientationOffset(int offset) {
        mService.setOrientationOffset(curSensorInfo.getAddress(), offset);
    }

    public void resetOrientationOffset() {
        mService.resetOrientationOffset(curSensorInfo.getAddress());
    }


    @Override
    public String getDataSetType() {
        // MainPresenter checks a temp data set's type against this string to upload it through
        // collectLpmsB2.
        return "lpmsb2";
    }
}

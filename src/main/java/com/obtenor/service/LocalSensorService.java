/*
 * Presents the device's single built-in sensor through the SensorService interface by forwarding
 * calls to the LocalSensor singleton. Only the overloads without an address do any work; the
 * address-taking overloads are empty or return 0 or null. Connection, frequency, data, recording
 * and storage requests all pass straight to LocalSensor, except that a timestamp reset is refused
 * while recording is on.
 */
package com.obtenor.service;

import android.content.Context;
import android.os.ResultReceiver;

import com.obtenor.common.Callback;
import com.obtenor.sensor.LocalSensor;
import com.obtenor.sensor.LocalSensorData;
import com.obtenor.sensor.Sensor;
import com.obtenor.util.LogUtil;
import com.obtenor.util.ToastUtil;

public class LocalSensorService extends SensorService<LocalSensorData>{

    public static boolean isRunning = false;
    public static final int MSG_SENSOR_CONNECTED = 6;
    public static final int MSG_SENSOR_DISCONNECTED = 7;
    public static final int MSG_SENSOR_CONNECTION_ERROR = 8;
    public static final String KEY_MESG = "MESG";

    Context context = this;
    ResultReceiver uiMessageReceiver;

    /**
     * Fetched once, when the service object is constructed, with the service itself passed as the
     * context.
     */
    LocalSensor localSensor = LocalSensor.getInstance(this);


    @Override
    void connectSensor(String address, Callback callback) {

    }

    @Override
    public void connectSensor(){
        // A connect request while already connected is only logged, and the method returns without
        // touching the sensor.
        if(localSensor.getConnectionStatus() == Sensor.SENSOR_STATUS_CONNECTED){
            LogUtil.e("Local sensor has already been connected");
            return;
        }

        // A failed connect is only logged, with no callback or return value, so callers must check
        // getSensorConnectionStatus() to learn the outcome.
        if(!localSensor.connect()){
            LogUtil.e("Failed to connect to local sensor");
        }
    }

    @Override
    void disconnectSensor(String address, Callback callback) {

    }

    @Override
    public void disconnectSensor(){
        // The check compares only against the disconnected state, so a sensor that is still
        // connecting is told to disconnect.
        if(localSensor.getConnectionStatus() == Sensor.SENSOR_STATUS_DISCONNECTED){
            LogUtil.i("Local sensor has already been disconnected");
            return;
        }
        localSensor.disconnect();
    }

    @Override
    void disconnectAllSensor(Callback callback) {

    }

    @Override
    public void disconnectAllSensor() {
        disconnectSensor();
    }

    @Override
    int getSensorConnectionStatus(String address) {
        // Returns 0 for any address; the real status comes from the no-argument
        // getSensorConnectionStatus().
        return 0;
    }

    @Override
    public int getSensorConnectionStatus() {
        return localSensor.getConnectionStatus();
    }

    @Override
    void setStreamFrequency(String address, int frequency) {

    }

    @Override
    public void setStreamFrequency(int frequency) {
        localSensor.setStreamFrequency(frequency);
    }

    @Override
    int getStreamFrequency(String address) {
        return 0;
    }

    @Override
    public int getStreamFrequency() {
        return localSensor.getStreamFrequency();
    }

    @Override
    LocalSensorData getData(String address) {
        return null;
    }

    @Override
    public void resetTimestamp(){
        // While recording, nothing is reset, and a toast tells the user to finish recording before
        // resetting the timestamp.
        if(!localSensor.isRecording()) localSensor.resetTimestamp();
        else ToastUtil.show("结束记录后才能重新设置timestamp");
    }

    /**
     * Ignores the address and resets as resetTimestamp() does, refused while recording.
     */
    @Override
    public void resetTimestamp(String address) {
        resetTimestamp();
    }

    @Override
    public LocalSensorData getData() {
        return localSensor.getData();
    }

    @Override
    public void startRecording() {
        localSensor.startRecording(context);
    }

    @Override
    public void stopRecording() {
        localSensor.stopRecording();
    }

    @Override
    public boolean isRecording() {
        return localSensor.isRecording();
    }

    @Override
    public void discardData() {
        // Discarding and storing are called on the LocalSensor class itself, not on the instance
        // held in localSensor.
        LocalSensor.discardData();
    }

    @Override
    public void storeData(String fileName, Callback callback) {
        LocalSensor.storeData(fileName, callback);
    }
}

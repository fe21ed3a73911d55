/*
 * Finds LPMS Bluetooth sensors by scanning, then manages their connections, settings and recording
 * by address. A broadcast receiver registered in onCreate turns discovery events into
 * ScanStatusEvent posts and adds each new sensor whose name contains LPMS to discoveredSensors.
 * connectSensor picks a sensor from that list and, on success, adds it to connectedSensors and
 * saves its name. Nearly all per-sensor getters and setters search connectedSensors by address and
 * return -1, false or null when nothing matches. Recording, discard and store calls go to static
 * methods of LpmsB2Sensor rather than to any one sensor.
 */
package com.obtenor.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obtenor.bean.LpmsB2SensorInfo;
import com.obtenor.common.Callback;
import com.obtenor.event.ScanStatusEvent;
import com.obtenor.sensor.LpmsB2Sensor;
import com.obtenor.sensor.LpmsB2SensorData;
import com.obtenor.sensor.Sensor;
import com.obtenor.util.LogUtil;
import com.obtenor.util.SharedPreferencesUtil;
import com.obtenor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Service for LPMS-B2 Bluetooth sensors. discoveredSensors holds everything found by scanning,
 * connectedSensors the subset connected through this service; most calls look up a sensor by
 * address in connectedSensors. connectedSensors is copied on write, because connects add to it on
 * their own threads while the UI thread reads it.
 */
public class LpmsB2SensorService extends SensorService<LpmsB2SensorData> {


    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Locked on itself by the receiver and by startBtDiscovery while they change it.
     */
    List<LpmsB2Sensor> discoveredSensors = new ArrayList<>();
    List<LpmsB2Sensor> connectedSensors = new CopyOnWriteArrayList<>();
    IntentFilter filter;

    public void onCreate(){
        super.onCreate();
        // The receiver is built and registered only when no filter exists yet, so it is registered
        // at most once per service instance; the filter covers found devices and the start and
        // finish of discovery.
        if(filter==null) {
            filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(mReceiver, filter);
        }
    }

    public void onDestroy(){
        // Undoes the registration made in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so this relies on onCreate having run.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
                LogUtil.d("ACTION_DISCOVERY_STARTED");
                EventBus.getDefault().post(new ScanStatusEvent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            }
            if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                LogUtil.d("ACTION_DISCOVERY_FINISHED");
                EventBus.getDefault().post(new ScanStatusEvent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            }
            if (BluetoothDevice.ACTION_FOUND.equals(action)){
                LogUtil.d("ACTION_FOUND");
                // A found-device intent that carries no device is logged and dropped.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if(device==null){
                    LogUtil.e("device == null");
                    return;
                }
                synchronized (discoveredSensors) {
                    // A null or empty name, or one without LPMS, leaves the list unchanged and
                    // posts no event.
                    if (device.getName() != null && device.getName().length() > 0 && device.getName().contains("LPMS")) {
                        // skip devices that are already in the list
                        ListIterator<LpmsB2Sensor> it = discoveredSensors.listIterator();
                        while (it.hasNext()) {
                            LpmsB2Sensor s = it.next();
                            // This return leaves onReceive entirely, so no ScanStatusEvent is
                            // posted when the same address is seen again.
                            if (device.getAddress().equals(s.getAddress())) return;
                        }

                        // The name is looked up by address in shared preferences, where
                        // connectSensor saves a sensor's name after each successful connect; the
                        // device's advertised Bluetooth name is not passed on.
                        String deviceName = SharedPreferencesUtil.getLpmsb2SensorName(LpmsB2SensorService.this, device.getAddress());
                        discoveredSensors.add(new LpmsB2Sensor(deviceName, device.getAddress()));
                        EventBus.getDefault().post(new ScanStatusEvent(BluetoothDevice.ACTION_FOUND));
                    }
                }
            }
        }
    };




    public void startBtDiscovery(){
        // keep only the sensors that are still connected (status 1)
        synchronized (discoveredSensors) {
            Iterator<LpmsB2Sensor> it = discoveredSensors.iterator();
            while (it.hasNext()) {
                LpmsB2Sensor s = it.next();
                // Removal goes through the iterator, because removing from the list directly
                // inside this loop would throw ConcurrentModificationException on the next step.
                if (s.getConnectionStatus() != Sensor.SENSOR_STATUS_CONNECTED) it.remove();
            }
        }
        // Any scan already running is cancelled first, so each call starts a fresh discovery over
        // the trimmed list, and the receiver re-adds sensors as they are found again.
        if(btAdapter.isDiscovering()) btAdapter.cancelDiscovery();
        btAdapter.startDiscovery();

        // Tells the UI that the search has started, using key MESG and code 8.
        sendMessageToUI("MESG", "搜索开始", 8);
    }

    public void stopBtDiscovery(){
        if(btAdapter.isDiscovering()) btAdapter.cancelDiscovery();
    }

    public boolean isBtDiscovery(){
        return btAdapter.isDiscovering();
    }

    @Override
    void connectSensor(){

    }

    @Override
    public void connectSensor(String address, Callback callback){
        // The address must be in discoveredSensors, so it can be connected only after a scan found
        // it, or if it stayed connected through startBtDiscovery's trimming. The callback must not
        // be null, since every path calls it.
        Iterator<LpmsB2Sensor> it = discoveredSensors.iterator();
        LpmsB2Sensor sensorToConnect = null;
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                sensorToConnect = s;
                break;
            }
        }
        if(sensorToConnect == null){
            callback.onError("该设备未在发现列表中", null);
            return;
        }

        // An already connected sensor counts as success and starts no thread; a sensor that is
        // still connecting gets onFail instead.
        if(sensorToConnect.getConnectionStatus() == Sensor.SENSOR_STATUS_CONNECTED){
            callback.onSuccess("该设备已连接", null);
            return;
        }
        if(sensorToConnect.getConnectionStatus() == Sensor.SENSOR_STATUS_CONNECTING){
            callback.onFail("该设备正在连接", null);
            return;
        }

        final LpmsB2Sensor sensor = sensorToConnect;
        // connect runs on a new thread, so this method returns at once; the callback is invoked on
        // that worker thread, so any UI work inside it must be moved to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!sensor.connect()) callback.onFail("连接失败", null);
                else{
                    // Added only after a successful connect; a sensor still connecting is
                    // refused above.
                    connectedSensors.add(sensor);
                    // The saved name is the one the scan receiver shows for this address on later
                    // discoveries.
                    SharedPreferencesUtil.saveLpmsB2SensorName(LpmsB2SensorService.this, sensor.getAddress(), sensor.getDeviceName());
                    callback.onSuccess("连接成功", null);
                }
            }
        }).start();
    }

    @Override
    void disconnectSensor(){

    }

    @Override
    public void disconnectSensor(String address, Callback callback){
        // Only connected sensors are searched. Removing s inside the loop is allowed, because a
        // CopyOnWriteArrayList iterator walks the snapshot taken when it was created.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while (it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.disconnect();
                connectedSensors.remove(s);
                break;
            }
        }
        // Success is reported whether or not a connected sensor had this address.
        callback.onSuccess("断开成功", null);
    }

    @Override
    public void disconnectAllSensor() {
        // Each connected sensor is told to disconnect before the list is cleared;
        // discoveredSensors still holds them afterwards.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            s.disconnect();
        }
        connectedSensors.clear();
    }

    @Override
    public void disconnectAllSensor(Callback callback) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            s.disconnect();
        }
        connectedSensors.clear();
        callback.onSuccess("断开成功", null);
    }

    @Override
    int getSensorConnectionStatus(){
        return 0;
    }

    @Override
    int getSensorConnectionStatus(String address) {
        // Only connectedSensors is searched, so a sensor that was discovered but never connected
        // yields -1 rather than the disconnected status.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while (it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getConnectionStatus();
            }
        }
        return -1;
    }

    @Override
    void setStreamFrequency(int frequency) {

    }

    @Override
    public void setStreamFrequency(String address, int frequency) {
        // Setters like this one change only the first connected sensor with the address and do
        // nothing when none matches.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setStreamFrequency(frequency);
                break;
            }
        }
    }

    @Override
    int getStreamFrequency(){
        return 0;
    }

    @Override
    public int getStreamFrequency(String address) {
        // -1 marks that no connected sensor has the address; the int getters further down use the
        // same convention.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getStreamFrequency();
            }
        }
        return -1;
    }

    @Override
    LpmsB2SensorData getData() {
        return null;
    }

    @Override
    public LpmsB2SensorData getData(String address) {
        // null here means that no connected sensor has this address.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getData();
            }
        }
        return null;
    }

    @Override
    public void resetTimestamp(){
        // Recording is checked on the LpmsB2Sensor class, not per sensor, so while it reports
        // recording no sensor's timestamp is reset, and a toast tells the user to finish recording
        // first.
        if(!LpmsB2Sensor.isRecording()){
            Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
            while(it.hasNext()){
                LpmsB2Sensor s = it.next();
                s.resetTimestamp();
            }
        } else ToastUtil.show("结束记录后才能重新设置timestamp");
    }

    @Override
    public void resetTimestamp(String address) {
        // When not recording, only the first connected sensor with this address is reset; an
        // unknown address does nothing and shows no toast.
        if(!LpmsB2Sensor.isRecording()){
            Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
            while(it.hasNext()){
                LpmsB2Sensor s = it.next();
                if(s.getAddress().equals(address)){
                    s.resetTimestamp();
                    return;
                }
            }
        } else ToastUtil.show("结束记录后才能重新设置timestamp");
    }

    @Override
    public void startRecording() {
        // The service itself is passed as the context for recording.
        LpmsB2Sensor.startRecording(this);
    }

    @Override
    public void stopRecording() {
        LpmsB2Sensor.stopRecording();
    }

    @Override
    public boolean isRecording() {
        return LpmsB2Sensor.isRecording();
    }

    @Override
    public void discardData() {
        LpmsB2Sensor.discardData();
    }

    @Override
    public void storeData(String fileName, Callback callback) {
        LpmsB2Sensor.storeData(fileName, callback);
    }

    /**
     * Counts sensors added by successful connects and not yet removed by a disconnect call.
     */
    public int getConnectedSensorsSize(){
        return connectedSensors.size();
    }

    public List<LpmsB2SensorInfo> getLpmsB2SensorInfoList(){

        List<LpmsB2SensorInfo> infoList = new ArrayList<>();

        // status: 1 = connected, 2 = connecting, 3 = disconnected
        Iterator<LpmsB2Sensor> it = discoveredSensors.iterator();
        // Walks discoveredSensors, so the list includes connected sensors as well as ones only
        // found by scanning; a sensor whose status is none of the three checked values is left
        // out.
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getConnectionStatus() == Sensor.SENSOR_STATUS_CONNECTED)
                infoList.add(new LpmsB2SensorInfo(s.getDeviceName(), s.getAddress(), "connected"));
            if(s.getConnectionStatus() == Sensor.SENSOR_STATUS_CONNECTING)
                infoList.add(new LpmsB2SensorInfo(s.getDeviceName(), s.getAddress(), "connecting"));
            if(s.getConnectionStatus() == Sensor.SENSOR_STATUS_DISCONNECTED)
                infoList.add(new LpmsB2SensorInfo(s.getDeviceName(), s.getAddress(), "disconnected"));
        }
        return infoList;
    }

    public List<LpmsB2SensorInfo> getConnectedLpmsB2SensorInfoList(){
        List<LpmsB2SensorInfo> infoList = new ArrayList<>();

        // Every entry is labelled connected because it is in connectedSensors; the sensor's
        // current status is never read.
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            infoList.add(new LpmsB2SensorInfo(s.getDeviceName(), s.getAddress(), "connected"));
        }
        return infoList;
    }

    /**
     * getImuId through resetOrientationOffset all follow one pattern: find the connected sensor
     * with the address and forward the call, with getters falling back to -1 or false.
     */
    public int getImuId(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getImuId();
            }
        }
        return -1;
    }

    public void setImuId(String address, int imuId){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setImuId(imuId);
                break;
            }
        }
    }

    public int getGyroRange(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getGyroRange();
            }
        }
        return -1;
    }

    public void setGyroRange(String address, int range){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setGyroRange(range);
                break;
            }
        }
    }

    public int getAccRange(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getAccRange();
            }
        }
        return -1;
    }

    public void setAccRange(String address, int range){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setAccRange(range);
                break;
            }
        }
    }

    public int getMagRange(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getMagRange();
            }
        }
        return -1;
    }

    public void setMagRange(String address, int range){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setMagRange(range);
            }
        }
    }


    /**
     * A false result means either that the sensor is not connected or that the flag is off; the
     * result cannot tell the two apart.
     */
    public boolean isAccDataEnabled(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isAccDataEnabled();
            }
        }
        return false;
    }

    public boolean isGyroDataEnabled(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isGyroDataEnabled();
            }
        }
        return false;
    }

    public boolean isMagDataEnabled(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isMagDataEnabled();
            }
        }
        return false;
    }

    public boolean isAngularVelDataEnable(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isAngularVelDataEnable();
            }
        }
        return false;
    }

    public boolean isQuaternionDataEnabled(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isQuaternionDataEnabled();
            }
        }
        return false;
    }

    public boolean isEulerDataEnabled(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isEulerDataEnabled();
            }
        }
        return false;
    }

    public boolean isLinAccDataEnabled(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isLinAccDataEnabled();
            }
        }
        return false;
    }

    public boolean isPressureDataEnabled(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isPressureDataEnabled();
            }
        }
        return false;
    }

    public boolean isAltitudeDataEnabled(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isAltitudeDataEnabled();
            }
        }
        return false;
    }

    public boolean isTemperatureDataEnabled(String address) {
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.isTemperatureDataEnabled();
            }
        }
        return false;
    }

    /**
     * data is passed unchanged to the sensor's own setTransmissionData.
     */
    public void setTransmissionData(String address, int data){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setTransmissionData(data);
                break;
            }
        }
    }

    public int getFilterMode(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                return s.getFilterMode();
            }
        }
        return -1;
    }

    public void setFilterMode(String address, int filterMode){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setFilterMode(filterMode);
                break;
            }
        }
    }

    public void setOrientationOffset(String address, int offset){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.setOrientationOffset(offset);
                break;
            }
        }
    }

    /**
     * Resets only the first connected sensor with this address; other sensors keep their offsets.
     */
    public void resetOrientationOffset(String address){
        Iterator<LpmsB2Sensor> it = connectedSensors.iterator();
        while(it.hasNext()){
            LpmsB2Sensor s = it.next();
            if(s.getAddress().equals(address)){
                s.resetOrientationOffset();
                break;
            }
        }
    }

}

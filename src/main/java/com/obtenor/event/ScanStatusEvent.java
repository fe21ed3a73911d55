/*
 * Immutable Bluetooth scan update that carries one of the platform's discovery action strings as
 * its status.
 */
package com.obtenor.event;

/**
 * 蓝牙搜索状态：BluetoothAdapter.ACTION_DISCOVERY_STARTED / FINISHED 或 BluetoothDevice.ACTION_FOUND
 */
public class ScanStatusEvent {

    private String status;

    public ScanStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

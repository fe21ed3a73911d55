/*
 * Immutable view of one LPMS-B2 sensor found by a Bluetooth search: name, address and a
 * connection-status string.
 */
package com.obtenor.bean;

/**
 * 搜索到的 LPMS-B2 传感器；status 为 "connected" / "connecting" / "disconnected"
 */
public class LpmsB2SensorInfo {

    private String name;
    private String address;
    private String status;

    public LpmsB2SensorInfo(String name, String address, String status) {
        this.name = name;
        this.address = address;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }
}

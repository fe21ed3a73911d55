/*
 * Immutable entry of the sensor selection list, holding a name, an address and whether the entry
 * is ticked.
 */
package com.obtenor.bean;

/**
 * 传感器选择列表中的一项
 */
public class LpmsB2SensorSelect {

    private String name;
    private String address;
    private boolean selected;

    public LpmsB2SensorSelect(String name, String address, boolean selected) {
        this.name = name;
        this.address = address;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return selected;
    }
}

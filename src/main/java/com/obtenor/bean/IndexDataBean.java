/*
 * Immutable row of time-domain statistics for one named index: maximum, minimum and root mean
 * square.
 */
package com.obtenor.bean;

/**
 * 时域指标一行：指标名、最大值、最小值、均方根
 */
public class IndexDataBean {

    private String index;
    private double max;
    private double min;
    private double rms;

    public IndexDataBean(String index, double max, double min, double rms) {
        this.index = index;
        this.max = max;
        this.min = min;
        this.rms = rms;
    }

    public String getIndex() {
        return index;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getRms() {
        return rms;
    }
}

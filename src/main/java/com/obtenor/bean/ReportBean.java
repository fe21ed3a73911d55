/*
 * Immutable name and time strings of one report file.
 */
package com.obtenor.bean;

/**
 * 报告文件
 */
public class ReportBean {

    private String name;
    private String time;

    public ReportBean(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}

/*
 * Mutable sensor card built through setters; unset fields stay null or false. SensorAdapter uses
 * is_buy to show or hide the buy button and pic_url as the image source.
 */
package com.obtenor.bean;

/**
 * 传感器卡片
 */
public class SensorBean {

    private String name;
    private String con;
    private boolean is_buy;
    private String pic_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public boolean isIs_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}

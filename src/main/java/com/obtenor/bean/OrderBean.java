/*
 * Immutable order record; the amount is kept as a String, and the payment method is an int code
 * read through isType, which returns that int rather than a boolean.
 */
package com.obtenor.bean;

/**
 * 订单；type 为 0 表示微信支付，其他为支付宝
 */
public class OrderBean {

    private String title;
    private String id;
    private String time;
    private String money;
    private boolean pay;
    private int type;

    public OrderBean(String title, String id, String time, String money, boolean pay, int type) {
        this.title = title;
        this.id = id;
        this.time = time;
        this.money = money;
        this.pay = pay;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public boolean isPay() {
        return pay;
    }

    public int isType() {
        return type;
    }
}

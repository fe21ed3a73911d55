/*
 * Immutable payment outcome carrying a status code and a message, for posting through an event
 * bus.
 */
package com.obtenor.event;

/**
 * 支付结果：status 0 成功，1 失败，2 处理中
 */
public class PayResultEvent {

    private int status;
    private String message;

    public PayResultEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Immutable chat message holding its text and a flag that marks who sent it.
 */
package com.obtenor.bean;

/**
 * 聊天消息；msgType 为 true 表示用户自己发送的消息
 */
public class MessageBean {

    private String msg;
    private boolean msgType;

    public MessageBean(String msg, boolean msgType) {
        this.msg = msg;
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getMsgType() {
        return msgType;
    }
}

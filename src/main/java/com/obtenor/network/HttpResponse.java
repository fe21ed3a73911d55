/*
 * Immutable holder of a server reply's code, message and data; data stays a raw string for the
 * caller to parse.
 */
package com.obtenor.network;

/**
 * 服务器返回的 {code, message, data}；data 为字符串（JSON 文本或数值文本）
 */
public class HttpResponse {
    private int code;
    private String message;
    private String data;

    public HttpResponse(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}

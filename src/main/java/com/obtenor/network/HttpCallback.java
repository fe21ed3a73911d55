/*
 * Receives the HttpResponse of an asynchronous request, on the thread that sent it.
 */
package com.obtenor.network;

public interface HttpCallback {
    void onFinished(HttpResponse response);
}

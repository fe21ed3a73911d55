/*
 * Single-method interface that implementers use to receive a retry request.
 */
package com.obtenor.common;

public interface RetryCallback {
    void onRetry();
}

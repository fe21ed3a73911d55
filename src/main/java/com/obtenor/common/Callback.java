/*
 * Reports an outcome as an error, failure or success, each with a code and message.
 */
package com.obtenor.common;

public interface Callback {
    void onError(String code, String message);

    void onFail(String code, String message);

    void onSuccess(String code, String message);
}

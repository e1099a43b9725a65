/*
 * Receives a request's outcome: a parsed T, or an error code and message.
 */
package com.jallarix.loan.net;

public interface NetworkListener<T> {
    void onError(int code, String message);

    void onSuccess(T t);
}

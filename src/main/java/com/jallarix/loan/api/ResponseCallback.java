/*
 * Receives either a parsed result or an error code with a message.
 */
package com.jallarix.loan.api;

/**
 * 异步回调接口.
 */
public abstract interface ResponseCallback<T> {

  void onSuccess(T result);

  void onFailure(int errorCode, String errorMessage);
}

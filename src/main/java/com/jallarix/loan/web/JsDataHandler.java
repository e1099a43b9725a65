/*
 * Receives the result a native call produces for its JavaScript caller.
 */
package com.jallarix.loan.web;

/**
 * Js方法回调
 */
public interface JsDataHandler {
    void onReturn(Object data);
}

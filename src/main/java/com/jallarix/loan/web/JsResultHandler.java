/*
 * Receives a string result, such as the decoded value JsValueCallback passes on.
 */
package com.jallarix.loan.web;

/**
 * Js返回的handler
 */
public interface JsResultHandler {
    void onResult(String result);
}

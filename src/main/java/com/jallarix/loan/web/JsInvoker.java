/*
 * A native action JavaScript can call, given input data and a JsDataHandler for the reply.
 */
package com.jallarix.loan.web;

/**
 * Js调用原生方法
 */
public interface JsInvoker {
    void invoke(Object data, JsDataHandler handler);
}

/*
 * Holds the fields of one call; bw is fixed at construction, and the rest start null until the
 * sender fills them.
 */
package com.jallarix.loan.web;

/**
 * Js请求参数
 */
class JsRequest {
    final BaseWebViewClient bw;
    Object tag = null;
    String firstText = null;
    String secondText = null;
    String name = null;
    Object data = null;

    JsRequest(BaseWebViewClient bw) {
        this.bw = bw;
    }

}

/*
 * Packs the value a native handler returns into a JsRequest tagged with the stored name, then
 * passes it to BaseWebViewClient.dispatchRequest.
 */
package com.jallarix.loan.web;

class JsCallSender implements JsDataHandler {
    final BaseWebViewClient bwv;
    final String name;

    JsCallSender(BaseWebViewClient bwv, String name) {
        this.bwv = bwv;
        this.name = name;
    }

    @Override
    public void onReturn(Object data) {
        JsRequest req = new JsRequest(this.bwv);
        req.name = this.name;
        req.data = data;
        BaseWebViewClient.dispatchRequest(this.bwv, req);
    }

}

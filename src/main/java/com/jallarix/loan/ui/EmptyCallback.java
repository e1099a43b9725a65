/*
 * JavaScript bridge handler that ignores every call; H5WebViewClient hands it to its base client
 * as the invoker.
 */
package com.jallarix.loan.ui;

import com.jallarix.loan.web.JsDataHandler;
import com.jallarix.loan.web.JsInvoker;

class EmptyCallback implements JsInvoker {
    EmptyCallback(H5Activity h5Activity) {
        activity=h5Activity;
    }

    final H5Activity activity;
    @Override
    public void invoke(Object params, JsDataHandler jsDataHandler) {

    }
}

/*
 * JavaScript bridge handler that sets the H5Activity's title text from a string argument; null and
 * non-string arguments are ignored.
 */
package com.jallarix.loan.ui;

import com.jallarix.loan.web.JsDataHandler;
import com.jallarix.loan.web.JsInvoker;

class TitleCallback implements JsInvoker {
    final H5Activity activity;

    TitleCallback(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void invoke(Object params, JsDataHandler jsDataHandler) {
        //设置页面标题
        if (params != null && params instanceof String) {
            activity.titleView.setText((String) params);
        }
    }
}

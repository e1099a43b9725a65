/*
 * JavaScript bridge handler that reads a productId from a JSON string argument and passes it to
 * showServiceButton on the H5Activity.
 */
package com.jallarix.loan.ui;

import android.text.TextUtils;

import com.jallarix.loan.web.JsDataHandler;
import com.jallarix.loan.web.JsInvoker;
import com.jallarix.loan.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerServiceCallback implements JsInvoker {
    final H5Activity activity;

    CustomerServiceCallback(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public void invoke(Object params, JsDataHandler jsDataHandler) {
        Logger.debug("showCustomerService..");
        String url = null;
        // Non-string, empty or unparsable arguments leave url null, and showServiceButton is still
        // called with it; a JSON object without productId yields an empty string from optString.
        if (params != null && params instanceof String && !TextUtils.isEmpty((String) params)) {
            try {
                JSONObject jsonObject = new JSONObject(params.toString());
                url = jsonObject.optString("productId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.showServiceButton(url);
    }
}

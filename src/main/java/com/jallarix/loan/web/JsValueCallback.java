/*
 * Adapts a WebView ValueCallback to a JsResultHandler. onReceiveValue casts the value to String,
 * and handleResult unwraps a JSON string literal before handing it to the listener. Values without
 * surrounding quotes, such as numbers or null, pass through unchanged.
 */
package com.jallarix.loan.web;

import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONTokener;

class JsValueCallback implements ValueCallback {
    final BaseWebViewClient bwv;
    final JsResultHandler listener;

    JsValueCallback(BaseWebViewClient bwv, JsResultHandler listener) {
        this.bwv = bwv;
        this.listener = listener;
    }

    public void handleResult(String result) {
        // With no listener, the value is discarded without being decoded.
        if (this.listener != null) {
            // decode a JSON string value: quotes stripped and escapes undone, e.g. "{\"k\":1}"
            // becomes {"k":1}.
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                try {
                    result = (String) new JSONTokener(result).nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            this.listener.onResult(result);
        }
    }

    @Override
    public void onReceiveValue(Object resultValue) {
        this.handleResult((String)resultValue);
    }

}

package com.jallarix.loan.web;

import android.webkit.ValueCallback;

class JsValueCallback implements ValueCallback {
    final BaseWebViewClient bwv;
    final JsResultHandler listener;

    JsValueCallback(BaseWebViewClient bwv, JsResultHandler listener) {
        this.bwv = bwv;
        this.listener = listener;
    }

    public void handleResult(String result) {
        if (this.listener != null) {
            // strip the surrounding quotes and backslashes of a JSON string value
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                // Every backslash is removed, including those inside the value, e.g. "{\"k\":1}"
                // becomes {"k":1}.
                result = result.substring(1, result.length() - 1).replaceAll("\\\\", "");
            }

            // Runs even when result is null.
            this.listener.onResult(result);
        }
    }

    @Override
    public void onReceiveValue(Object resultValue) {
        this.handleResult((String)resultValue);
    }

}

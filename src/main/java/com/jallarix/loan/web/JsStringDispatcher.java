/*
 * Passes each non-empty string result to BaseWebViewClient.dispatchResult and drops null or empty
 * ones.
 */
package com.jallarix.loan.web;

class JsStringDispatcher implements JsResultHandler {
    final BaseWebViewClient bwv;

    JsStringDispatcher(BaseWebViewClient bwv) {
        this.bwv = bwv;
    }

    @Override
    public void onResult(String result) {
        // An empty JSON string "" decoded upstream also ends here, so it is dropped too.
        if (result == null || result.length() == 0) {
            return;
        }

        BaseWebViewClient.dispatchResult(this.bwv, result);
    }

}

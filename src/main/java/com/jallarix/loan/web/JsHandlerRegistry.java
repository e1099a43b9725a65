/*
 * Keeps JsResultHandler listeners by name in a HashMap; registering a name again replaces the
 * earlier listener.
 */
package com.jallarix.loan.web;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册回调方法
 */
class JsHandlerRegistry {
    final BaseWebViewClient bwv;
    Map<String, JsResultHandler> handlers;

    JsHandlerRegistry(BaseWebViewClient bwv) {
        this.bwv = bwv;
        this.handlers = new HashMap<String, JsResultHandler>();
    }

    /**
     * A null name or listener is stored as given, since HashMap accepts both.
     */
    public void register(String name, JsResultHandler listener) {
        this.handlers.put(name, listener);
    }

}

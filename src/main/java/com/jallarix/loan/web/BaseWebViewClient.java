package com.jallarix.loan.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * JS bridge of the H5 pages. After each page load a small script defines window.WebViewJavascriptBridge:
 * the page calls WebViewJavascriptBridge.callHandler(name, data, callback); the call is queued and the
 * page signals it by loading BRIDGE_SCHEME. The client then fetches the queue, runs the handler
 * registered under that name (or the default one) and sends a handler's answer back to the page's
 * callback.
 */
public class BaseWebViewClient extends WebViewClient {

    private static final String BRIDGE_SCHEME = "yztbridge://";
    private static final String FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue()";
    // The queue comes back URI-encoded, as a JSON string that JsValueCallback decodes.
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],callbacks={},handlers={},uid=1;"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "function send(m){queue.push(m);frame.src='" + BRIDGE_SCHEME + "queue';}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "_fetchQueue:function(){var s=encodeURIComponent(JSON.stringify(queue));queue=[];return s;},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}});}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final WebView webView;
    private final JsInvoker defaultHandler;
    private final Map<String, JsInvoker> handlers = new HashMap<String, JsInvoker>();

    public BaseWebViewClient(WebView webView, JsInvoker defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String name, JsInvoker handler) {
        handlers.put(name, handler);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BRIDGE_SCHEME)) {
            webView.evaluateJavascript(FETCH_QUEUE, new JsValueCallback(this, new JsStringDispatcher(this)));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:" + BRIDGE_SCRIPT);
    }

    /**
     * Runs each call of the fetched queue. A call with a callbackId gets a JsCallSender, which sends
     * the handler's answer back under that id.
     */
    static void dispatchResult(BaseWebViewClient bwv, String result) {
        try {
            JSONArray messages = new JSONArray(URLDecoder.decode(result, "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                if (message.has("responseId")) {
                    // answers to native calls: the client sends none
                    continue;
                }
                Object data = message.isNull("data") ? null : message.get("data");
                String callbackId = message.isNull("callbackId") ? null : message.getString("callbackId");
                JsDataHandler responder = callbackId == null ? null : new JsCallSender(bwv, callbackId);
                JsInvoker handler = bwv.handlers.get(message.optString("handlerName"));
                if (handler == null) {
                    handler = bwv.defaultHandler;
                }
                if (handler != null) {
                    handler.invoke(data, responder);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one message to the page: name/data carry the answer (responseId/responseData),
     * tag/firstText/secondText a call (data/callbackId/handlerName).
     */
    static void dispatchRequest(BaseWebViewClient bwv, JsRequest req) {
        try {
            JSONObject message = new JSONObject();
            message.put("data", req.tag);
            message.put("callbackId", req.firstText);
            message.put("handlerName", req.secondText);
            message.put("responseId", req.name);
            message.put("responseData", req.data);
            bwv.webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(message.toString()) + ");");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Turns request parameters into Volley requests, queues them through RequestManager, and routes
 * every Volley callback back to subclass hooks. Subclasses build the GET and POST requests and
 * interpret successful JSON, while this class builds multipart file uploads itself. Responses flow
 * from onResponse to onJsonReceived to handleJsonResponse, and transport failures are mapped to
 * negative codes and passed to onError. The same instance is both listener and error listener of
 * each request it builds.
 */
package com.jallarix.loan.net;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jallarix.loan.net.protocol.NetworkSettings;
import com.jallarix.loan.net.multipart.MultipartParams;
import com.jallarix.loan.net.multipart.MultipartRequest;
import com.jallarix.loan.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class BaseNetworkApi implements Response.ErrorListener, Response.Listener {
    protected abstract Request buildGetRequest(String url, List<NameValuePair> params, Object tag);

    protected abstract void handleJsonResponse(JSONObject response);

    protected abstract Request buildPostRequest(String url, List<NameValuePair> params, Object tag);

    protected abstract void onError(int code, String message);

    /**
     * Maps Volley failures to fixed codes: -103 when no connection could be made, -104 on timeout,
     * and -102 for anything else, including parse errors.
     */
    private void handleVolleyError(VolleyError volleyError) {
        Logger.debug(volleyError.toString());
        if (volleyError instanceof NoConnectionError) {
            onError(-103, "网络无法连接");
        } else if (volleyError instanceof TimeoutError) {
            onError(-104, "网络连接超时");
        } else {
            onError(-102, "页面出现错误！");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handleVolleyError(error);
    }

    @Override
    public void onResponse(Object response) {
        // The cast relies on each request built here delivering a JSONObject.
        onJsonReceived((JSONObject) response);
    }

    protected Request buildFileRequest(String url, List<NameValuePair> getParams, Map<String, File> fileParamMap, Object tag) {
        // Common parameters from NetworkSettings are appended to this list, and each entry is then
        // sent as a multipart text part.
        if (getParams == null) {
            getParams = new ArrayList();
        }
        if (NetworkSettings.getInstance().getCommonParams() != null) {
            NetworkSettings.getInstance().getCommonParams().addCommonParams(getParams);
        }
        MultipartParams params = new MultipartParams();
        for (NameValuePair element : getParams) {
            params.addString(element.getName(), element.getValue());
        }
        if (fileParamMap != null) {
            for (Map.Entry<String, File> entry : fileParamMap.entrySet()) {
                // One unreadable file abandons the whole upload: the error is reported and null
                // returned, so enqueueFileRequest queues nothing.
                if (!entry.getValue().canRead()) {
                    onError(-102, "页面出现错误！");
                    return null;
                }
                params.addFile(entry.getKey(), entry.getValue());
            }
        }
        Logger.debug("params:" + getParams.toString());
        // Method 1 is Volley's POST; caching is turned off so the response is not stored in
        // Volley's cache.
        MultipartRequest multiPartRequest = new MultipartRequest(1, url, params, this, this);
        multiPartRequest.setTag(tag);
        multiPartRequest.setShouldCache(false);
        return multiPartRequest;
    }

    protected Request buildFileRequestWithHeaders(String url, List<NameValuePair> getParams, Map<String, File> fileParamMap, Map<String, String> typeMap, Object tag) {
        if (getParams == null) {
            getParams = new ArrayList();
        }
        if (NetworkSettings.getInstance().getCommonParams() != null) {
            NetworkSettings.getInstance().getCommonParams().addCommonParams(getParams);
        }
        MultipartParams params = new MultipartParams();
        for (NameValuePair element : getParams) {
            params.addString(element.getName(), element.getValue());
        }
        if (fileParamMap != null) {
            for (Map.Entry<String, File> entry : fileParamMap.entrySet()) {
                try {
                    // Each file is sent as an opened stream with its own file name and the content
                    // type mapped to the same parameter key in typeMap; a key missing from
                    // typeMap, or a null typeMap, gives a null type.
                    params.addStreamWithType(entry.getKey(), new FileInputStream(entry.getValue()), entry.getValue().getName(), typeMap != null ? typeMap.get(entry.getKey()) : null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    onError(-102, "页面出现错误！");
                    return null;
                }
            }
        }
        Logger.debug("params:" + getParams.toString());
        MultipartRequest multiPartRequest = new MultipartRequest(1, url, params, this, this);
        multiPartRequest.setTag(tag);
        multiPartRequest.setShouldCache(false);
        return multiPartRequest;
    }

    public void enqueueFileRequest(String url, List<NameValuePair> getParams, Map<String, File> fileParamMap, Object tag) {
        enqueueBuilt(buildFileRequest(url, getParams, fileParamMap, tag));
    }

    public void enqueueFileRequestWithHeaders(String url, List<NameValuePair> getParams, Map<String, File> fileParamMap, Map<String, String> typeMap, Object tag) {
        enqueueBuilt(buildFileRequestWithHeaders(url, getParams, fileParamMap, typeMap, tag));
    }

    /** A file request that could not be built has reported its error and is not queued. */
    private void enqueueBuilt(Request request) {
        if (request != null) {
            RequestManager.getInstance().addRequest(request);
        }
    }

    public void onJsonReceived(JSONObject response) {
        // Logs the raw JSON under the volley tag before the subclass parses it.
        Logger.debug("volley", response.toString());
        handleJsonResponse(response);
    }

    public void enqueueGetRequest(String url, List<NameValuePair> getParams, Object tag) {
        RequestManager.getInstance().addRequest(buildGetRequest(url, getParams, tag));
    }

    public void enqueuePostRequest(String url, List<NameValuePair> postParams, Object tag) {
        RequestManager.getInstance().addRequest(buildPostRequest(url, postParams, tag));
    }
}

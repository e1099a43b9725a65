/*
 * Builds Volley requests that send form parameters and expect a JSON object back. GET parameters
 * are URL-encoded into the query string and POST parameters into a form-urlencoded body; both
 * parse the reply as UTF-8 JSON, run at HIGH priority, send no extra headers and make no retries.
 */
package com.jallarix.loan.net;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

public class FormRequest extends JsonRequest<JSONObject> {
    private Map<String, String> headers = new HashMap(1);
    private Request.Priority priority = Request.Priority.HIGH;

    public FormRequest(String url, List<NameValuePair> getParams, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Method 0 is GET with no body. For example, url "api/list" with params a=1 and b="x y"
        // becomes "api/list?a=1&b=x+y"; an empty list still leaves a trailing "?".
        this(0, buildGetUrl(url, getParams), null, listener, errorListener);
    }

    public FormRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, encodeParams(params), listener, errorListener);
        // A login URL first passes null as the cookies held by RequestManager for that host.
        if (url.endsWith("user/login")) {
            RequestManager.getInstance().setCookies(Uri.parse(url).getHost(), null);
        }
        // Timeout of 30000 ms, zero retries, backoff multiplier 1.0.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
    }

    private static String buildGetUrl(String url, List<NameValuePair> getParams) {
        return url + "?" + URLEncodedUtils.format(getParams, "UTF-8");
    }

    private static String encodeParams(Map<String, String> params) {
        // A null or empty map yields a null body.
        if (params == null || params.size() <= 0) {
            return null;
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Null keys are skipped and null values sent as empty: {a=1, b=null} builds
                // "a=1&b=&", trimmed to "a=1&b=". Pair order follows the map's iteration order.
                if (key != null) {
                    String encodedValue;
                    String value = entry.getValue();
                    encodedParams.append(URLEncoder.encode(key, "UTF-8"));
                    encodedParams.append('=');
                    if (value == null) {
                        encodedValue = "";
                    } else {
                        encodedValue = URLEncoder.encode(value, "UTF-8");
                    }
                    encodedParams.append(encodedValue);
                    encodedParams.append('&');
                }
            }
            return encodedParams.toString().substring(0, encodedParams.length() - 1);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + "UTF-8", uee);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONObject(new String(response.data, "UTF-8")), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public Request.Priority getPriority() {
        return this.priority;
    }
}

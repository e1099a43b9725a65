package com.jallarix.loan.net.multipart;

import com.android.volley.Response;
import com.jallarix.loan.net.FormRequest;
import com.jallarix.loan.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class MultipartRequest extends FormRequest {
	private MultipartParams params = null;
	private HttpEntity entity = null;
	private byte[] body = null;

	public MultipartRequest(int method, String url, MultipartParams params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

		// Form params are null here; the body comes from the multipart params.
		super(method, url, null, listener, errorListener);
		this.params = params;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = super.getHeaders();
		// An empty or null map is replaced with a HashMap, since Collections.emptyMap cannot be
		// written to.
		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		headers.put("Accept-Encoding", "gzip, deflate");

		return headers;
	}

	/**
	 * @return the multipart content type
	 */
	@Override
	public String getBodyContentType() {
		// params must be non-null here, while getBody() returns an empty body for null params.
		return params.getContentType();
	}

	/**
	 * @return the multipart body bytes
	 */
	@Override
	public byte[] getBody() {
		// The entity is built once and its bytes are reused on later calls. On a write error,
		// whatever bytes were written are still returned.
		if (body != null) {
			return body;
		}
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		if (params != null) {
			entity = params.buildEntity();
			try {
				entity.writeTo(byteArrayOutputStream);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.debug("IOException writing to ByteArrayOutputStream");

			}

			Logger.debug("bodyString is :"
					+ new String(byteArrayOutputStream.toByteArray()));

		}

		body = byteArrayOutputStream.toByteArray();
		return body;

	}

}

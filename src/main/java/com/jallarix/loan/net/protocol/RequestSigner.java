/*
 * Appends device and version fields, drops pairs with a null name, and replaces null values with
 * empty strings. It then adds a timestamp in seconds as ut and sorts the pairs by name. Finally it
 * appends a sign, computed by AppUtils.encode over the sorted pairs joined as name=value with '&'
 * and wrapped in the salt string on both sides. A non-null list is changed in place, so the caller
 * sends the same pairs that were signed.
 */
package com.jallarix.loan.net.protocol;

import com.jallarix.loan.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestSigner implements ParamSigner {

	@Override
	public synchronized void addCommonParams(List<NameValuePair> params) {
		if(params == null) {
			params = new ArrayList<NameValuePair>();
		}
		params.add(new BasicNameValuePair("mac_id", AppUtils.macId));
		params.add(new BasicNameValuePair("os_version", AppUtils.osVersion));
		params.add(new BasicNameValuePair("soft_version", AppUtils.softVersion));
		params.add(new BasicNameValuePair("os", "android"));
		
		// drop params without name or value; a null value becomes ""
		List<NameValuePair> invalid = new ArrayList<NameValuePair>();
		for(NameValuePair p : params) {
			if(p.getName() == null || p.getValue() == null) {
				invalid.add(p);
			}
		}
		if(invalid.size() > 0) {
			for(NameValuePair p : invalid) {
				params.remove(p);
				if(p.getName() != null && p.getValue() == null) {
					params.add(new BasicNameValuePair(p.getName(), ""));
				}
			}
		}
		
		// Added after cleanup and before sorting, so the timestamp is covered by the signature.
		params.add(new BasicNameValuePair("ut", String.valueOf(System.currentTimeMillis() / 1000)));
		
		Collections.sort(params, new ParamNameComparator(this));
		
		StringBuffer sb = new StringBuffer();
		sb.append("YOUR_SIGN_SALT");
		for (int i = 0; i < params.size(); i++) {
			String name = params.get(i).getName();
			String value = params.get(i).getValue();
			sb.append(name + "=" + value);
			if (i < params.size() - 1) {
				sb.append("&");
			}
		}
		sb.append("YOUR_SIGN_SALT");

		String sign = AppUtils.encode(sb.toString());
		// sign is appended after hashing, so it is not part of its own input.
		params.add(new BasicNameValuePair("sign", sign));
	}
}

/*
 * Contract for adding shared parameters to a request's parameter list.
 */
package com.jallarix.loan.net.protocol;

import java.util.List;

import org.apache.http.NameValuePair;

public interface ParamSigner {
	public void addCommonParams(List<NameValuePair> params);
}

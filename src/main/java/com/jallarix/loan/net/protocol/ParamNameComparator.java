/*
 * Orders NameValuePair entries by name with String.compareTo, so the order is case-sensitive and
 * by char value. The held signer plays no part in the comparison.
 */
package com.jallarix.loan.net.protocol;

import java.util.Comparator;

import org.apache.http.NameValuePair;

class ParamNameComparator implements Comparator {
	final RequestSigner signer;

	ParamNameComparator(RequestSigner signer) {
		this.signer = signer;
	}

	public int compareNames(NameValuePair pair1, NameValuePair pair2) {
		return pair1.getName().compareTo(pair2.getName());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNames((NameValuePair) lhs, (NameValuePair) rhs);
	}
}

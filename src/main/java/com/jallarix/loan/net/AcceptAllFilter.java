/*
 * Volley request filter that matches every request, so RequestManager.shutdown can cancel the
 * whole queue with it; the stored manager is never read.
 */
package com.jallarix.loan.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class AcceptAllFilter implements RequestQueue.RequestFilter {
	final RequestManager manager;
	
	AcceptAllFilter(RequestManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean apply(Request<?> request) {
		return true;
	}
	
}

/*
 * Base for presenters: holds the Android Handler that their callbacks post result messages to, and
 * that subclasses clear on release.
 */
package com.jallarix.loan.data;

import android.os.Handler;

public abstract class BaseHandlerPresenter {

	protected BaseHandlerPresenter(Handler hander) {
		this.handler = hander;
	}

	public Handler handler;
	
}

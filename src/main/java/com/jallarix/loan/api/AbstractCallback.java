/*
 * Turns network listener events into two hooks: every error goes to handleFailure, and an error
 * whose code is -4 first sends an app-wide broadcast with action "broadcast_action_need_relogin".
 * A success goes to handleSuccess, which does nothing unless a subclass overrides it.
 */
package com.jallarix.loan.api;

import android.content.Intent;

import com.jallarix.loan.BaseApplication;
import com.jallarix.loan.net.NetworkListener;

public abstract class AbstractCallback<T> implements NetworkListener<T> {
	@Override
	public void onError(int errorCode, String errorMessage) {
		if (errorCode == -4) {
			Intent needLoginIntent = new Intent("broadcast_action_need_relogin");
			BaseApplication.getContext().sendBroadcast(needLoginIntent);
		}
		handleFailure(errorCode, errorMessage);
	}

	public abstract void handleFailure(int errorCode, String errorMessage);

	@Override
	public void onSuccess(T result) {
		handleSuccess(result);
	}

	public void handleSuccess(T result) {
	}
}

/*
 * Relays the task-progress reply to the caller's ResponseCallback. The callback is removed from
 * owner.callbacks before it is invoked, so the caller hears at most once. Nothing is called when
 * cancel or the last release removed it earlier. Both success and failure then clear this
 * callback's token entry.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.TaskProgress;

class TaskProgressCallback extends AbstractCallback<TaskProgress> {
	final ApiServiceImpl owner;
	
	TaskProgressCallback(ApiServiceImpl owner) {
		this.owner = owner;
	}

	public void deliverProgress(TaskProgress result) {
		ResponseCallback<TaskProgress> callback = owner.callbacks.remove(this);
		if (callback != null) {
			callback.onSuccess(result);
		}
		owner.removeCallback(this);
		owner.removeCallback(this);
	}
	
	@Override
	public void handleFailure(int errorCode, String errorMessage) {
		ResponseCallback<TaskProgress> callback = owner.callbacks.remove(this);
		if (callback != null) {
			callback.onFailure(errorCode, errorMessage);
		}
		owner.removeCallback(this);
	}

	@Override
	public void handleSuccess(TaskProgress data) {
		deliverProgress(data);
	}

}

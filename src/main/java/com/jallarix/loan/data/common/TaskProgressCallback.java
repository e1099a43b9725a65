/*
 * Relays the task progress result to CommonPresenter's Handler: success posts 10013 with the
 * TaskProgress as obj, and failure is reported as 10014 through sendError.
 */
package com.jallarix.loan.data.common;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.TaskProgress;

class TaskProgressCallback implements ResponseCallback<TaskProgress> {

	TaskProgressCallback(CommonPresenter presenter) {
		this.presenter = presenter;
	}

	final CommonPresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(10014, error_code, error_message);
	}

	@Override
	public void onSuccess(TaskProgress task) {
		// The presenter's handler is null after release, so the progress is discarded.
		if (presenter.handler != null) {
			presenter.handler.sendMessage(presenter.handler.obtainMessage(10013, task));
		}
	}

}

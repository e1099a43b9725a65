/*
 * Reports the resendMobileCode request made by ProfileManager.checkCode: the raw response is
 * posted as 60027, and a failure as 60028 through sendError.
 */
package com.jallarix.loan.callbacks;

import com.jallarix.loan.api.ResponseCallback;

class CodeCallback implements ResponseCallback {

	final ProfileManager owner;

	CodeCallback(ProfileManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		if (owner.handler != null) {
			owner.handler.sendMessage(owner.handler.obtainMessage(60027, data));
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		owner.sendError(60028, errorno, strMsg);
	}

}

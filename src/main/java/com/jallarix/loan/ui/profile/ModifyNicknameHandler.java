/*
 * Handles the result of saving a nickname. On success the nickname is stored locally, RESULT_OK is
 * set and the screen closes. On failure any server message is toasted and the changed flag is
 * cleared.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ModifyNicknameHandler extends Handler {
	final ModifyNicknameActivity activity;

	ModifyNicknameHandler(ModifyNicknameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60131:
			activity.changed = true;
			activity.setResult(Activity.RESULT_OK);
			activity.userManager.setNickname(activity.nickname);
			activity.showToast("保存成功");
			activity.finish();
			break;
		case 60132:
			Bundle errorData = msg.getData();
			String errorMessage = errorData.getString("error_message");
			if(!TextUtils.isEmpty(errorMessage)){
				activity.showToast(errorMessage);
			}
			activity.changed = false;
			break;
		default:
			break;
		}
		// Runs for every what value, unknown ones included, before the base handler.
		activity.hideLoading();
		super.handleMessage(msg);
	}
}

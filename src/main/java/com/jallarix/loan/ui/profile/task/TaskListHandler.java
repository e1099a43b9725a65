/*
 * Turns replies from TaskListActivity's request clients into screen updates, chosen by msg.what.
 * It handles picture upload success and failure, task progress and its failure, and order forward
 * info and its failure. It calls the activity's package-private members directly. It hides the
 * loading indicator after every message, including codes it does not handle.
 */
package com.jallarix.loan.ui.profile.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.R;
import com.jallarix.loan.model.common.TaskProgress;
import com.jallarix.loan.model.home.OrderForwardInfo;

class TaskListHandler extends Handler {
    final TaskListActivity activity;

    TaskListHandler(TaskListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String errorMessage;
        switch(msg.what) {
            case 10011: {
                // The reload started below then redraws the task rows with the new head state.
                this.activity.showToast("上传图像成功");
                // The progress reload then refreshes the task rows.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.loadTaskProgress();
                break;
            }
            case 10012: {
                this.activity.showToast("上传图像失败");
                break;
            }
            case 10013: {
                // A null payload leaves the rows unchanged and only the loading indicator is
                // hidden.
                if(msg.obj != null) {
                    this.activity.updateProgress(((TaskProgress)msg.obj));
                }

                break;
            }
            case 10014: {
                // If the reply carries no error_message, or an empty one, a fixed text is shown
                // instead.
                String message = "";
                if(msg != null && msg.getData() != null) {
                    message = msg.getData().getString("error_message");
                }

                if(!TextUtils.isEmpty(message)) {
                    this.activity.showToast(message);
                }
                else {
                    this.activity.showToast("加载失败");
                }

                break;
            }
            case 40047: {
                if(msg.obj != null) {
                    // The info is stored before openProductPage runs, so a later tap on the order
                    // task opens the page without a new request.
                    this.activity.orderForwardInformation = ((OrderForwardInfo)msg.obj);
                    this.activity.openProductPage(this.activity.orderForwardInformation);
                }

                break;
            }
            case 40048: {
                // The resource text serves as the default. getString with a default returns it
                // only when error_message is absent or maps to null.
                errorMessage = this.activity.getString(R.string.error_page_message_error);
                if(msg.getData() != null) {
                    errorMessage = msg.getData().getString("error_message", errorMessage);
                }

                this.activity.showToast(errorMessage);
                break;
            }
        }

        this.activity.hideLoading();
    }
}

/*
 * Builds and sends the rating reply when submit is pressed. It loads the invitation message by the
 * activity's msgId and fills the "ctrlArgs" object inside its "weichat" attribute with the rating
 * and comment. It then sets ctrlType "enquiry" and attaches that attribute to a new empty text
 * message addressed to the invitation's sender.
 */
package com.jallarix.loan.ui.chat;

import android.app.ProgressDialog;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

class SatisfactionSubmitListener implements View.OnClickListener {

    final SatisfactionActivity activity;

    SatisfactionSubmitListener(final SatisfactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EMMessage message = EMChatManager.getInstance().getMessage(activity.msgId);
        try {
            // 获取当前消息的weichat字段值
            JSONObject jsonObject = message.getJSONObjectAttribute("weichat");
            // 获取ctrlArgs.

            JSONObject ctrlArgs = jsonObject.getJSONObject("ctrlArgs");
            EMMessage emMessage = EMMessage.createSendMessage(Type.TXT);
            // ctrlArgs is the nested object inside jsonObject, so these puts travel with the
            // weichat attribute. The summary is the bar's secondary progress as text, so 4 becomes
            // "4".
            ctrlArgs.put("summary", String.valueOf(activity.ratingBar.getSecondaryProgress()));
            ctrlArgs.put("detail", activity.editText.getText().toString());
            jsonObject.put("ctrlType", "enquiry");
            emMessage.setAttribute("weichat", jsonObject);
            emMessage.setReceipt(message.getFrom());// 评价邀请的发送方
            TextMessageBody textMessageBody = new TextMessageBody("");
            emMessage.addBody(textMessageBody);
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("请稍等...");
            activity.progressDialog.show();

            EMChatManager.getInstance().sendMessage(emMessage, new SatisfactionSendCallback(this, message, emMessage));
        } catch (JSONException e) {
            // A missing weichat attribute or ctrlArgs ends here, before any dialog is shown or
            // message sent.
            e.printStackTrace();
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}

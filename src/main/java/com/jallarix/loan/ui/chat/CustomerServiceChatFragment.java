/*
 * Customer-service chat built on EaseChatFragment. Its onSetMessageAttributes hook stamps each
 * message it receives with a "weichat" JSON attribute. That attribute carries visitor details and,
 * when known, a queue or agent routing target. Routing comes from the pointType and pointName
 * arguments read in onActivityCreated, or else from the newest sent message in the conversation
 * that already has one. The fragment also adds image picking, shortcut phrases and a long-press
 * context menu, each tied to a request code handled in onActivityResult.
 */
package com.jallarix.loan.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.ui.EaseChatFragment.EaseChatFragmentListener;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;
import com.jallarix.loan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceChatFragment extends EaseChatFragment implements EaseChatFragmentListener {

	protected String currentUsername;
	private String userName;
	private String userPhone;
	/**
	 * "2" makes pointName a queue target and "1" an agent target. Null or empty triggers recovery
	 * from the conversation history.
	 */
	private String pointType;
	private String pointName;

	/**
	 * Merges a "visitor" object into any existing weichat attribute. userName is used as both
	 * nickname and true name, userPhone as the phone, and the remaining fields are empty strings.
	 */
	private void attachVisitorInfo(EMMessage msg) {
		if (TextUtils.isEmpty(currentUsername)) {
			currentUsername = EMChatManager.getInstance().getCurrentUser();
		}
		JSONObject jsonObject = getWeichatAttribute(msg);

		try {
			JSONObject userNickname = new JSONObject();
			userNickname.put("userNickname", userName);
			userNickname.put("trueName", userName);
			userNickname.put("qq", "");
			userNickname.put("phone", userPhone);
			userNickname.put("companyName", "");
			userNickname.put("description", "");
			userNickname.put("email", "");
			jsonObject.put("visitor", userNickname);
			// The object is a fresh copy built by getWeichatAttribute, so it must be written back
			// for the change to reach the message.
			msg.setAttribute("weichat", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void attachAgentUsername(EMMessage msg, String agentUsername) {
		try {
			JSONObject jsonObject = getWeichatAttribute(msg);
			jsonObject.put("agentUsername", agentUsername);
			msg.setAttribute("weichat", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses the message's current "weichat" string into a new object, or returns an empty object
	 * when none is set. If the stored string fails to parse, the result is null.
	 */
	private JSONObject getWeichatAttribute(EMMessage msg) {
		JSONObject jsonObject = null;
		try {
			String wechatString = msg.getStringAttribute("weichat", null);
			if (wechatString == null) {
				jsonObject = new JSONObject();
			} else {
				jsonObject = new JSONObject(wechatString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	private void attachQueueName(EMMessage msg, String queue_Name) {
		try {
			JSONObject jsonObject = getWeichatAttribute(msg);
			jsonObject.put("queueName", queue_Name);
			msg.setAttribute("weichat", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
	}

	@Override
	protected void setUpView() {
		setChatFragmentListener(this);
		super.setUpView();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		attachVisitorInfo(message);

		// An explicit type wins. A type with an empty pointName attaches nothing.
		if (!TextUtils.isEmpty(pointType)) {
			if (pointType.equals("2")) { 
				// 技能组
				if (!TextUtils.isEmpty(pointName)) {
					this.attachQueueName(message, pointName);
				}
			} else if (pointType.equals("1")) { 
				// 坐席
				if (!TextUtils.isEmpty(pointName)) {
					this.attachAgentUsername(message, pointName);
				}
			}

		} else {
			// Walks the history newest first and stops at the first sent message whose weichat has
			// a queueName or agentUsername. Within one message, queueName is checked first.
			// Example: with an older sent message carrying agentUsername "a1" and a newer one
			// carrying queueName "q1", the queue "q1" is used.
			List<EMMessage> messages = conversation.getAllMessages();
			if (messages != null && !messages.isEmpty()) {
				EMMessage emMessage = null;
				for (int i = messages.size() - 1; i >= 0; i--) {
					emMessage = messages.get(i);
					if (emMessage.direct == Direct.SEND) {
						try {
							JSONObject msgAttribute = emMessage.getJSONObjectAttribute("weichat");
							if (msgAttribute != null) {
								if (!msgAttribute.isNull("queueName")) {
									// Caching the recovered target makes later messages take the
									// explicit branch instead of rescanning.
									pointType = "2";
									pointName = msgAttribute.optString("queueName");
									this.attachQueueName(message, pointName);
									break;
								}

								if (!msgAttribute.isNull("agentUsername")) {
									pointType = "1";
									pointName = msgAttribute.optString("agentUsername");
									this.attachAgentUsername(message, pointName);
									break;
								}

							}
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}

	}

	protected void pickImage() {
		Intent intent;
		// Below API 19, any openable file is requested through GET_CONTENT. From 19 on, the picker
		// over external images is used. Both answer with request code 11.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 11);
	}

	/**
	 * 发送菜单id消息给到坐席
	 * 
	 * @param content
	 * @param menuId
	 */
	public void sendTextWithMenuId(String content, String menuId) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);

		// A non-empty menuId adds a "msgtype" attribute such as {"choice":{"menuid":"3"}} for
		// menuId "3". Otherwise the text goes out plain.
		if (!TextUtils.isEmpty(menuId)) {
			JSONObject jsonObject = new JSONObject();

			try {
				JSONObject choice = new JSONObject();
				choice.put("menuid", menuId);
				jsonObject.put("choice", choice);
			} catch (Exception e) {
			}
			message.setAttribute("msgtype", jsonObject);
		}

		sendMessage(message);
	}

	@Override
	public void onEnterToChatDetails() {
	}

	@Override
	public void onAvatarClick(String username) {
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		Intent intent = new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message);
		startActivityForResult(intent, 14);
	}

	@SuppressLint("NewApi") @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked apart from RESULT_OK because the context menu reports its choice in resultCode.
		// 1 copies the message text to the clipboard; 2 removes the message from the conversation
		// and refreshes the list.
		if (requestCode == 14) {
			switch (resultCode) {
			case 1:
				clipboard.setText(((TextMessageBody) contextMenuMessage.getBody()).getMessage());
				break;
			case 2:
				conversation.removeMessage(contextMenuMessage.getMsgId());
				messageList.refresh();
				break;
			default:
				break;
			}
		}

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 26) {
				messageList.refresh();
			} else if (requestCode == 27) {
				// 获取常用语返回
				String shortcutMsg = data.getStringExtra("content");
				if (!TextUtils.isEmpty(shortcutMsg)) {
					inputMenu.setInputMessage(shortcutMsg);
				}
			} else if (requestCode == 11) { // 用户选择图片返回
				// An empty result or a missing Uri sends nothing.
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendPicByUri(selectedImage);
					}
				}
			}
		}
	}


	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		// Item 11 opens the image picker and item 12 the shortcut phrase list. Every case returns
		// false.
		switch (itemId) {
		case 11:
			pickImage();
			break;
		case 12:
			startActivityForResult(new Intent(getActivity(), ShortCutMsgActivity.class), 27);
			getActivity().overridePendingTransition(R.anim.in_from_right, 0);
			break;
		default:
			break;
		}
		return false;
	}

	
	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return new ChatRowProvider(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after super so the base fields are ready. Name and phone default to "" so the
		// visitor JSON never holds null, while pointType and pointName may stay null.
		messageList.setShowUserNick(true);
		userName = fragmentArgs.getString("userName");
		if (userName == null)
			userName = "";
		userPhone = fragmentArgs.getString("userPhone");
		if (userPhone == null)
			userPhone = "";
		pointType = fragmentArgs.getString("pointType");
		pointName = fragmentArgs.getString("pointName");
	}

}

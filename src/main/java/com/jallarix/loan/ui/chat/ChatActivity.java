/*
 * Hosts one customer-service chat screen. onCreate stores itself in the static instance, defaults
 * the peer id to "helpdesk" and passes the whole intent extras bundle to a
 * CustomerServiceChatFragment as its arguments. Back presses and menu-id sends are forwarded to
 * that fragment.
 */
package com.jallarix.loan.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.jallarix.loan.R;

public class ChatActivity extends EaseBaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no chat screen is alive.
	 */
	public static ChatActivity instance;
	private CustomerServiceChatFragment chatFragment;
	String userId;

	public void sendTextWithMenuId(String msg, String menuid) {
		chatFragment.sendTextWithMenuId(msg, menuid);
	}
	
	@Override
	public void onBackPressed() {
	    chatFragment.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		instance = this;

		userId = getIntent().getExtras().getString("userId");
		if(TextUtils.isEmpty(userId))
		    userId = "helpdesk";
		
        chatFragment = new CustomerServiceChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
		String username = intent.getStringExtra("userId");
		if(TextUtils.isEmpty(username))
		    username = "helpdesk";
		// A new intent for the same peer goes to the base class. A different peer closes this
		// screen and starts a fresh one with the new intent.
		if (userId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
		
	}

}

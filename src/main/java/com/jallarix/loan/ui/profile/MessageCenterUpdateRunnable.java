/*
 * When run, redraws the message center list from the activity's current types; being a Runnable,
 * it can be posted to run later.
 */
package com.jallarix.loan.ui.profile;

class MessageCenterUpdateRunnable implements Runnable {
    final MessageCenterActivity activity;

	MessageCenterUpdateRunnable(MessageCenterActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void run() {
    	activity.adapter.notifyDataSetChanged();	
    }

}

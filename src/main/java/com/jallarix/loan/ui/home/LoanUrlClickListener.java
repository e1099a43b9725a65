/*
 * Opens the home data's ka_dai_url in the in-app web page when tapped.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;

class LoanUrlClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	LoanUrlClickListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Nothing happens until home data has loaded and carries a non-empty URL; the slide-in
		// transition is applied only after a launch.
		if (owner.homeInfo != null && !TextUtils.isEmpty(owner.homeInfo.ka_dai_url)) {
			owner.startActivity(new Intent(owner.getContext().getApplicationContext(), H5Activity.class).putExtra("url", owner.homeInfo.ka_dai_url));
			owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
		}
	}
	
}

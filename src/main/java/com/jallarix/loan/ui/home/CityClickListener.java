/*
 * Opens the city chooser when its view is tapped, using the home fragment's activity as the launch
 * context and passing no extras.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.view.View;

class CityClickListener implements View.OnClickListener {
	
	final HomeFragment owner;
	
	CityClickListener(HomeFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 城市选择
		owner.startActivity(new Intent(owner.getActivity(), ChooseCityActivity.class));
	}
	
}

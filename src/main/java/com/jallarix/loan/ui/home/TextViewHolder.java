/*
 * Keeps four TextView references together with their owning HomeFragment, for code that fills them
 * in later.
 */
package com.jallarix.loan.ui.home;

import android.widget.TextView;

class TextViewHolder {
	final HomeFragment owner;
	
	TextViewHolder(HomeFragment owner){
		this.owner = owner;
	}
	
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;
	public TextView hintView;
}

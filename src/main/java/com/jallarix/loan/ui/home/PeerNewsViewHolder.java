/*
 * Holds the four child views of a peer news row, so a recycled row is bound without repeated
 * findViewById lookups.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PeerNewsViewHolder {

	final PeerNewsAdapter owner;
	
	PeerNewsViewHolder(PeerNewsAdapter owner){
		this.owner = owner;
	}
	
	public View divider;

	public ImageView image;

	public TextView title;
	
	public TextView date;
}

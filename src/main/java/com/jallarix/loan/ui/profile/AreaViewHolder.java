/*
 * Holds an area row's name view, found once for each inflated row.
 */
package com.jallarix.loan.ui.profile;

import android.widget.TextView;

class AreaViewHolder
{
	final AreaListAdapter adapter;

	TextView nameView;

	AreaViewHolder(AreaListAdapter adapter)
	{
		this.adapter = adapter;
	}
}

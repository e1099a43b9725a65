/*
 * Holds a city row's name view, found once for each inflated row.
 */
package com.jallarix.loan.ui.profile;

import android.widget.TextView;

class CityViewHolder
{
	final CityListAdapter adapter;

	TextView nameView;

	CityViewHolder(CityListAdapter adapter)
	{
		this.adapter = adapter;
	}
}

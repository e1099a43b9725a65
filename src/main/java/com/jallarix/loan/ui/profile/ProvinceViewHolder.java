/*
 * Holds a province row's name and check views, found once for each inflated row.
 */
package com.jallarix.loan.ui.profile;

import android.widget.ImageView;
import android.widget.TextView;

class ProvinceViewHolder
{
	final ProvinceListAdapter adapter;

	TextView nameView;
	ImageView checkView;

	ProvinceViewHolder(ProvinceListAdapter adapter)
	{
		this.adapter = adapter;
	}
}

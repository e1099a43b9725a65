/*
 * Holds a product row's child views, found once when the row is inflated, so binds on recycled
 * rows skip the lookups. It also keeps the adapter that created it.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.widget.LoanLabelView;

/**
 * 产品信息列表的ViewModel
 * 
 */
class ProductViewHolder {
	public View topLine;
	public TextView rateText;
	public ImageView logoView;
	public TextView titleText;
	public LoanLabelView tagView;
	public TextView labelText;
	public TextView percentText;
	public TextView amountText;
	public TextView periodText;

	final ProductListAdapter adapter;

	ProductViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Binds loan product items to list rows, inflating a row layout only when no recycled view is
 * given and caching its child views in a holder. Each bind refreshes the divider, the row's item
 * tag, the logo loaded through the image loader, the label chips and the optional text fields. It
 * hides any optional field whose value is empty.
 */
package com.jallarix.loan.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.widget.LoanLabelView;

import java.util.List;

/**
 * 产品列表适配器
 * 
 */
public class ProductListAdapter extends BaseAdapter {

	private Context context;
	private List<ProductItem> products;

	/**
	 * The default product icon is shown while loading, for an empty URL and on failure; images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.product_list_icon_default)
		.showImageForEmptyUri(R.mipmap.product_list_icon_default)
		.showImageOnFail(R.mipmap.product_list_icon_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(0))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();

	public ProductListAdapter(Context context, List<ProductItem> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		// Checks both ends, so getView receives null for an invalid position rather than an
		// exception.
		if (position >= 0 && position < this.products.size()) {
			return this.products.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.item_productlist, null);
			holder = new ProductViewHolder(this);
			holder.topLine = convertView.findViewById(R.id.ipl_v_topline);
			holder.rateText = (TextView)convertView.findViewById(R.id.ipl_tv_rate);
			holder.logoView = (ImageView)convertView.findViewById(R.id.ipl_iv_logo);
			holder.titleText = (TextView)convertView.findViewById(R.id.ipl_tv_title);
			holder.tagView = (LoanLabelView) convertView.findViewById(R.id.ipl_ll_type);
			holder.labelText = (TextView)convertView.findViewById(R.id.ipl_tv_label);
			holder.percentText = (TextView)convertView.findViewById(R.id.ipl_tv_proportion);
			holder.amountText = (TextView)convertView.findViewById(R.id.ipl_tv_money);
			holder.periodText = (TextView)convertView.findViewById(R.id.ipl_tv_month);

			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder)convertView.getTag();
		}

		// The top divider is hidden only on the first row, so every later row is separated from
		// the one above by a single line.
		if (position == 0) {
			holder.topLine.setVisibility(View.GONE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
		}

		final ProductItem item = (ProductItem) this.getItem(position);
		// The item, possibly null, is stored on the row under the rate id so click handlers can
		// read it back. It is rewritten on every bind, so a recycled row carries its current item.
		convertView.setTag(R.id.ipl_tv_rate, item);
		// Chips are cleared before binding: otherwise a recycled row would keep the previous
		// item's labels, and an item without tags must show none.
		holder.tagView.removeAllViews();

		if (item != null) {
			if (position == 0) {
				holder.topLine.setVisibility(View.GONE);
			}

			holder.rateText.setText(item.month_rate);

			ImageLoader.getInstance().displayImage(item.logo, holder.logoView, this.displayOptions, null);
			holder.titleText.setText(item.name);

			// Labels are added only for a non-null, non-empty tag array.
			if (item.tag != null && item.tag.length != 0) {
				holder.tagView.setLabels(item.tag, true);
			}

			// Prefixes the ratio with the fixed character 返, using string concatenation of
			// whatever the ratio holds.
			holder.labelText.setText("返" + item.ratio);

			// Each optional text is hidden when null or empty and made visible again otherwise,
			// because a recycled row may have hidden it for an earlier item.
			if (TextUtils.isEmpty(item.percentage)) {
				holder.percentText.setVisibility(View.GONE);
			} else {
				holder.percentText.setVisibility(View.VISIBLE);
				holder.percentText.setText(item.percentage);
			}

			if (TextUtils.isEmpty(item.loan_amount)) {
				holder.amountText.setVisibility(View.GONE);
			} else {
				holder.amountText.setVisibility(View.VISIBLE);
				holder.amountText.setText(item.loan_amount);
			}

			if (TextUtils.isEmpty(item.loan_period)) {
				holder.periodText.setVisibility(View.GONE);
			} else {
				holder.periodText.setVisibility(View.VISIBLE);
				holder.periodText.setText(item.loan_period);
			}
		}

		return convertView;
	}

}

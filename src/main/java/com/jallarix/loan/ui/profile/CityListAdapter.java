/*
 * Turns a list of CityInfo entries into single-line rows that share the province and city row
 * layout. Rows reuse a CityViewHolder kept as the view tag, and each row also carries its CityInfo
 * under the name id key. setSelectedName picks which city row is drawn in the highlight color.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo.CityInfo;

import java.util.List;

public class CityListAdapter extends BaseAdapter{

	private List<CityInfo> cityList;
	
	private Context context;
	
	/**
	 * City name to highlight; null or empty means no row matches.
	 */
	private String selectedName;
	
	public CityListAdapter(Context context, List<CityInfo> cityList){
		this.context = context;
		this.cityList = cityList;
	}
	
	/**
	 * Storing the name alone would not repaint the visible rows; notifyDataSetChanged makes the
	 * list rebind them with the new highlight.
	 */
	public void setSelectedName(String selectedName){
		this.selectedName = selectedName;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount(){
		return cityList.size();
	}

	@Override
	public Object getItem(int position){
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		final CityViewHolder holder;
		
		
		// New rows are inflated and get a holder; recycled rows reuse the holder already stored in
		// their tag.
		if (convertView == null) {
			holder = new CityViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_province_city_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		final CityInfo bankinfo = cityList.get(position);
		// Stored under the name id key so the row view carries its current CityInfo next to the
		// holder tag.
		convertView.setTag(R.id.name, bankinfo);
		holder.nameView.setText(bankinfo.cityName);
		// Exact, case-sensitive match on cityName; every non-matching row falls to the province
		// color.
		if(!TextUtils.isEmpty(selectedName) && selectedName.equals(bankinfo.cityName)){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.property_city_item_pressed_color));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.property_province_item_pressed_color));
		}
		
		return convertView;
	}
	
}

/*
 * Turns a list of AreaInfo entries into single-line rows, using the same row layout as the
 * province and city lists. Each row view keeps an AreaViewHolder as its plain tag and its bound
 * AreaInfo under the name id key. The row background shows whether the area name equals
 * selectedName.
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
import com.jallarix.loan.model.order.HousePropertyInfo.AreaInfo;

import java.util.List;

public class AreaListAdapter extends BaseAdapter{

	private List<AreaInfo> areaList;
	
	private Context context;
	
	/**
	 * Name of the area to highlight; when null or empty, every row gets the second background
	 * color.
	 */
	private String selectedName;
	
	public AreaListAdapter(Context context, List<AreaInfo> areaList){
		this.context = context;
		this.areaList = areaList;
	}
	
	@Override
	public int getCount(){
		return areaList.size();
	}

	@Override
	public Object getItem(int position){
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		final AreaViewHolder holder;
		
		
		// A recycled view already carries its holder, so inflating and looking up the name view
		// happen only for new rows.
		if (convertView == null) {
			holder = new AreaViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_province_city_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (AreaViewHolder) convertView.getTag();
		}
		final AreaInfo bankinfo = areaList.get(position);
		// The keyed tag is a separate slot from the holder tag, so the row carries both its holder
		// and its current AreaInfo.
		convertView.setTag(R.id.name, bankinfo);
		holder.nameView.setText(bankinfo.areaName);
		// Exact, case-sensitive match on areaName; e.g. selectedName "A" highlights only rows
		// whose name is exactly "A".
		if(!TextUtils.isEmpty(selectedName) && selectedName.equals(bankinfo.areaName)){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.property_area_item_pressed_color));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.property_city_item_pressed_color));
		}		
		
		return convertView;
	}
	
}

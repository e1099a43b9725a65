/*
 * Turns a list of ProvinceInfo entries into rows that share the province and city row layout. Rows
 * reuse a ProvinceViewHolder kept as the view tag, and each row also carries its ProvinceInfo
 * under the name id key. setSelectedName picks which province row is drawn in the pressed color,
 * and every other row is white.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo.ProvinceInfo;

import java.util.List;

public class ProvinceListAdapter extends BaseAdapter{
	
	private List<ProvinceInfo> provinceList;
	
	private Context context;
	
	/**
	 * Province name to highlight; null or empty leaves every row white.
	 */
	private String selectedName;
	
	public ProvinceListAdapter(Context context, List<ProvinceInfo> provinceList){
		this.context = context;
		this.provinceList = provinceList;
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
		return provinceList.size();
	}

	@Override
	public Object getItem(int position){
		return provinceList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		final ProvinceViewHolder holder;
		
		// Only new rows inflate the layout and look up the name and check views; recycled rows
		// read their holder back from the tag.
		if (convertView == null)
		{
			holder = new ProvinceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_province_city_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.checkView = (ImageView) convertView.findViewById(R.id.selected);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		final ProvinceInfo bankinfo = provinceList.get(position);
		// The keyed tag keeps the row's current ProvinceInfo apart from the holder stored as the
		// plain tag.
		convertView.setTag(R.id.name, bankinfo);
		holder.nameView.setText(bankinfo.provinceName);
		// Exact, case-sensitive match on provinceName; e.g. selectedName "B" colors only the row
		// named "B" and leaves all others white.
		if(!TextUtils.isEmpty(selectedName) && selectedName.equals(bankinfo.provinceName)){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.item_pressed_color));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		return convertView;
	}
	
}

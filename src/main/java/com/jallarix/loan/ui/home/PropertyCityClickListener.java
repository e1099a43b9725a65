/*
 * Handles a tap on a city row in the property city picker, storing the city as the selection. If
 * the city has districts, they replace the district list and the city is marked in the city list.
 * Otherwise the picker returns with the chosen province and city and no district.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo;

import java.util.List;

/**
 * 处理点击市级项的事件
 * 
 */
class PropertyCityClickListener implements AdapterView.OnItemClickListener {
    final PropertyCityActivity activity;
    
    /**
     * 创建列表点击侦听器的实例
     * @param activity 选择房产城市界面
     */
    PropertyCityClickListener(PropertyCityActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 点击市级项事件，显示区级项，如果没有区级项则直接结束选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The CityInfo is read from the row view's tag under the name id.
        HousePropertyInfo.CityInfo cityInfo = (HousePropertyInfo.CityInfo)view.getTag(R.id.name);
        // 市级项有区级项，显示区级列表，否则直接返回
        this.activity.selectedCity = cityInfo;
        List<HousePropertyInfo.AreaInfo> areas = cityInfo.areas;
        
        if(areas != null && areas.size() > 0) {
            this.activity.cityAdapter.setSelectedName(this.activity.selectedCity.cityName);
            
            if(areas != null) {
            	// The activity's district list is cleared and refilled in place rather than
            	// replaced, then the district adapter is told to redraw.
            	this.activity.areas.clear();
            	this.activity.areas.addAll(areas);
            	this.activity.areaAdapter.notifyDataSetChanged();
            }
        } else {
            this.activity.returnSelection(this.activity.selectedProvince, this.activity.selectedCity, null);
        }
    }
}

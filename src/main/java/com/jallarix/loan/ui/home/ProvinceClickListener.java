/*
 * Handles a tap on a province row in the property city picker, storing the province as the
 * selection. If the province has cities, it is marked in its list and its cities are shown.
 * Otherwise the picker returns with only the province.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo;

import java.util.List;

/**
 * 处理点击省级项的事件
 * 
 */
class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final PropertyCityActivity activity;
    
    /**
     * 创建列表点击侦听器的实例
     * @param activity 选择房产城市界面
     */
    ProvinceClickListener(PropertyCityActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 点击省级项事件，显示市级项，如果没有市级项则直接结束选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ProvinceInfo is read from the row view's tag under the name id.
        HousePropertyInfo.ProvinceInfo info = (HousePropertyInfo.ProvinceInfo)view.getTag(R.id.name);
        this.activity.selectedProvince = info;
        List<HousePropertyInfo.CityInfo> cities = info.citys;
        
        // 省级项有市级项，显示城市列表，否则直接返回
        if(cities != null && cities.size() > 0) {
            this.activity.provinceAdapter.setSelectedName(this.activity.selectedProvince.provinceName);
            
            if(cities != null) {
                this.activity.showCities(cities);
            }
        } else {
            // City and district are passed as null because this province has none to pick.
            this.activity.returnSelection(info, null, null);
        }
    }
}

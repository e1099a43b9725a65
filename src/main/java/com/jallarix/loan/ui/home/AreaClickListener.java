/*
 * Finishes the property-city picker when a district row is tapped. It passes back the province and
 * city already stored on the activity, plus the tapped district.
 */
package com.jallarix.loan.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo;

/**
 * 处理点击区级项的事件
 * 
 */
class AreaClickListener implements AdapterView.OnItemClickListener {
    final PropertyCityActivity activity;
    
    /**
     * 创建列表点击侦听器的实例
     * @param activity 选择房产城市界面
     */
    AreaClickListener(PropertyCityActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 点击区级项事件，直接结束选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The district object is read from the row view's tag under the name id, so each district
        // row must carry an AreaInfo there.
        HousePropertyInfo.AreaInfo info = (HousePropertyInfo.AreaInfo)view.getTag(R.id.name);
        this.activity.returnSelection(this.activity.selectedProvince, this.activity.selectedCity, info);
    }
}

/*
 * Handles a pick in the property search list by putting the picked item into the result intent.
 * For a project-name search whose project has an id, it first requests building suggestions and
 * leaves the screen open; PropertySearchHandler then sets the has-suggestions flag and closes. In
 * every other case the flag is set or removed and the result is returned at once.
 */
package com.jallarix.loan.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo;

/**
 * 获取房产属性时的事件处理器
 * 
 */
class PropertyItemClickListener implements AdapterView.OnItemClickListener {
    final PropertySearchActivity activity;
    
    /**
     * 创建列表点击侦听器的实例
     * @param activity 选择房产界面
     */
    PropertyItemClickListener(PropertySearchActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 选中某个属性事件，直接结束选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view must carry the picked IPropertyInfo under the text id.
        HousePropertyInfo.IPropertyInfo selected = (HousePropertyInfo.IPropertyInfo)view.getTag(R.id.text);
        this.activity.intent.putExtra("result", selected);

        if("property_name".equals(this.activity.searchType)) {
            // Looks up the full project by the picked item's id in the map built from the last
            // project reply. An id that is not in the map gives null, and the flag extra is
            // removed.
            HousePropertyInfo.ProjectInfo project = (HousePropertyInfo.ProjectInfo)this.activity.projectMap.get(selected.getId());
        	if(project != null) {
        		if(!TextUtils.isEmpty(project.projectId)) {
        			// 需要检测是否有建筑物
        			this.activity.showLoading();
        			this.activity.presenter.requestBuildingSuggestions("", this.activity.city, project.projectId, this.activity.TAG);
        			return;
        		} else {
        			// A project with an empty id cannot have its buildings looked up, so the
        			// result says there are none.
        			this.activity.intent.putExtra("result_has_sug", "0");
        		}
        	} else {
        		this.activity.intent.removeExtra("result_has_sug");
        	}
        }
        
        this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
        this.activity.closeSearch();
    }
}

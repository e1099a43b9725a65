/*
 * Applies suggestion replies to the property search screen on its Handler thread. Success replies
 * append results to the activity's suggestion list. Reply codes that carry no results offer the
 * typed text as the only candidate. One reply decides whether a picked project has buildings
 * before the search closes.
 */
package com.jallarix.loan.ui.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.order.HousePropertyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房产搜索界面的消息处理器
 *
 */
class PropertySearchHandler extends Handler {
	final PropertySearchActivity activity;
	
	/**
	 * 使用指定的界面实体构造消息处理实体
	 * @param activity 选择房产界面
	 */
	PropertySearchHandler(PropertySearchActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 接收并处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 40009:
		    if(msg.obj != null) {
		        HousePropertyInfo info = (HousePropertyInfo)msg.obj;
		        // The project map is rebuilt from this reply alone, so it matches the projects
		        // just added as suggestions.
		        ArrayList<HousePropertyInfo.ProjectInfo> projects = info.project;
		        this.activity.projectMap.clear();
		        // When no project matches, the typed keyword becomes a single ProjectInfo with
		        // only its name set.
		        if(projects.size() > 0) {
    		        for(HousePropertyInfo.ProjectInfo p : projects) {
    		            this.activity.suggestions.add(p);
    		            this.activity.projectMap.put(p.projectId, p);
    		        }
		        } else {
                    String searchText = this.activity.keywordInput.getText().toString();
                    if(!TextUtils.isEmpty(searchText)) {
                        HousePropertyInfo.ProjectInfo project = new HousePropertyInfo.ProjectInfo();
                        project.projectName = searchText;

                        this.activity.suggestions.add(project);
                    }
		        }

		        this.activity.suggestAdapter.notifyDataSetChanged();
		    }
		    
		    break;
		case 40011:
		    // While loading, this reply answers the building check started by
		    // PropertyItemClickListener. A non-empty list sets the flag to "1" and anything else
		    // sets it to "0"; then the result is returned and the search closes.
		    if(this.activity.isLoading()) {
		        this.activity.hideLoading();
    			
    			if(msg.obj != null && (msg.obj instanceof List<?>) && ((List<?>)msg.obj).size() > 0) {
    				this.activity.intent.putExtra("result_has_sug", "1");
    			} else {
    				this.activity.intent.putExtra("result_has_sug", "0");
    			}
    			
    			this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
    			this.activity.closeSearch();
    			break;
		    }
		    // 未在加载中时，按联想列表继续处理
		case 40013:
		case 40033:
            if(msg.obj != null) {
                // Results are appended; SearchTextWatcher clears the list before each keyword
                // request.
                this.activity.suggestions.addAll((List)msg.obj);
            }
            
            // 没有联想结果时，以输入内容作为候选项
            if(this.activity.suggestions.size() == 0) {
                String buildingName = this.activity.keywordInput.getText().toString();
                if(!TextUtils.isEmpty(buildingName)) {
                    HousePropertyInfo.BuildingInfo building = new HousePropertyInfo.BuildingInfo();
                    building.buildingName = buildingName;
                    this.activity.suggestions.add(building);
                }
            }
            
            this.activity.suggestAdapter.notifyDataSetChanged();
            
            break;
		// These codes carry no results, so the typed text, when present, is offered as a
		// BuildingInfo candidate.
		case 40010:
		case 40012:
		case 40014:
		case 40034:
		    // 以输入内容作为候选项
            String text = this.activity.keywordInput.getText().toString();
            if(!TextUtils.isEmpty(text)) {
                HousePropertyInfo.BuildingInfo building = new HousePropertyInfo.BuildingInfo();
                building.buildingName = text;
                this.activity.suggestions.add(building);
            }
            
            this.activity.suggestAdapter.notifyDataSetChanged();
            
            break;
        }

		// Runs after every message, including the early 40011 break. Project keyword
		// responses leave the building check's loading state alone.
		this.activity.loadingLayout.hide();
		if(msg.what != 40009 && msg.what != 40010) {
		    this.activity.hideLoading();
		}
	}

}

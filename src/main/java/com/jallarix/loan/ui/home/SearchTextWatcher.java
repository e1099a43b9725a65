/*
 * Starts a suggestion request each time the search text changes, clearing the old suggestions
 * first. For a non-empty keyword it cancels pending requests under the activity tag, shows the
 * loading layout and makes the presenter call for the current search type. PropertySearchHandler
 * adds that call's reply to the list.
 */
package com.jallarix.loan.ui.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框变更监听器
 *
 */
class SearchTextWatcher implements TextWatcher {
	final PropertySearchActivity activity;

	/**
	 * 创建搜索框变更监听器
	 * @param activity 选择房产界面
	 */
	SearchTextWatcher(PropertySearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * 搜索框更新事件
	 */
	@Override
	public void afterTextChanged(Editable edit) {
		String keyword = edit.toString();
		// Clearing before each request keeps replies from piling up; an empty keyword leaves the
		// list empty and sends no request.
		this.activity.suggestions.clear();

		if(!TextUtils.isEmpty(keyword)) {
			// Without this, a reply for an older keyword could still arrive and be appended to the
			// list just cleared.
			this.activity.presenter.cancelRequests(this.activity.TAG);
			if(this.activity.loadingLayout.getVisibility() != View.VISIBLE) {
				this.activity.loadingLayout.show();
			}
			
			// 按不同属性的接口调用获取联想列表
			if("property_name".equals(this.activity.searchType)) {
				this.activity.presenter.requestProjectSuggestions(this.activity.city, keyword, this.activity.TAG);
			} else if("property_building".equals(this.activity.searchType)) {
				this.activity.presenter.requestBuildingSuggestions(keyword, this.activity.city, this.activity.nameId, this.activity.TAG);
			} else if("property_floor".equals(this.activity.searchType)) {
				this.activity.presenter.requestFloorSuggestions(keyword, this.activity.city, this.activity.buildingId, this.activity.TAG);
			} else if("property_no".equals(this.activity.searchType)) {
				this.activity.presenter.requestRoomSuggestions(keyword, this.activity.city, this.activity.buildingId, this.activity.TAG);
			}

			this.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.clearButton.setVisibility(View.INVISIBLE);
		}

		// Notifies even when no request was made, so the cleared list shows at once.
		this.activity.suggestAdapter.notifyDataSetChanged();
	}

	/**
	 * Only afterTextChanged does work; the two other TextWatcher callbacks are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		
	}
}

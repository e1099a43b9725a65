package com.jallarix.loan.ui.home;

import android.widget.TextView;

/**
 * 城市数据视图结构
 * 
 */
class CityViewHolder {
    /**
     * 城市按钮标题视图
     */
	TextView nameView;
}

/*
 * Retries the property city request when the retry view is tapped. It hides the loading layout and
 * asks the activity to request the cities again.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

/**
 * 选择房产城市界面的重试事件处理
 * 
 */
class RetryClickListener implements View.OnClickListener {
    final PropertyCityActivity activity;

    /**
     * 创建点击侦听器的实例
     * @param activity 选择房产城市界面
     */
    RetryClickListener(PropertyCityActivity activity) {
        this.activity = activity;
    }

    /**
     * 重试事件
     */
    @Override
    public void onClick(View view) {
        this.activity.loadingLayout.hide();
        this.activity.requestCities();
    }
}

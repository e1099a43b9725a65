/*
 * Handles the replies to the property city request on the activity's Handler thread. A success
 * message caches the returned data and applies it to the screen. A failure message shows the error
 * layout in a network or generic variant and toasts the error text. The loading layout is hidden
 * after every message, whichever branch ran.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo;

/**
 * 选择房产城市界面的消息处理器
 * 
 */
class PropertyCityHandler extends Handler {
    final PropertyCityActivity activity;
    
    /**
     * 使用指定的界面实体构造消息处理实体
     * @param activity 选择房产城市界面
     */
    PropertyCityHandler(PropertyCityActivity activity) {
        this.activity = activity;
        
    }
    
    /**
     * 接收并处理消息
     */
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 40035:
        	// 请求房产城市成功
        	if(msg.obj != null) {
        	    // The data goes into the shared cache before it is applied to the screen, and the
        	    // error layout is hidden in case a failed attempt showed it.
        	    HousePropertyInfo info = (HousePropertyInfo)msg.obj;
        	    HousePropertyInfo.setCache(info);
        	    
                this.activity.errorLayout.setVisibility(View.GONE);
                this.activity.applyPropertyInfo(info);
        	}
        	
            break;
        case 40036:
            // 请求房产城市失败
            this.activity.errorLayout.setVisibility(View.VISIBLE);
            // Message.getData creates an empty Bundle when none was set, so the values read below
            // replace these defaults. A missing key then gives code 0 and a null message.
            int errorCode = -1;
            String errorMessage = this.activity.getString(R.string.error_page_message_error);
            
            Bundle data = msg.getData();
            if(data != null) {
                errorCode = data.getInt("error_code");
                errorMessage = data.getString("error_message");
            }

            // Only -103 picks the network image, text and retry label. Any other code, including 0
            // or -1, gets the generic image, text and refresh label.
            if(errorCode == -103) {
                // 网络不可用
                this.activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                this.activity.errorLayout.setErrorMsg(this.activity.getString(R.string.error_page_message_wifi));
                this.activity.errorLayout.setFixActionTitle(this.activity.getString(R.string.error_page_btn_retry));
            } else {
                this.activity.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                this.activity.errorLayout.setErrorMsg(this.activity.getString(R.string.error_page_message_error));
                this.activity.errorLayout.setFixActionTitle(this.activity.getString(R.string.error_page_btn_refresh));
            }

            // The toast uses the message read from the Bundle, not the text chosen for the error
            // layout.
            this.activity.showToast(errorMessage);
        	break;
        }
        
        // Runs for every message, including codes that neither case handles.
        this.activity.loadingLayout.hide();
    }

}

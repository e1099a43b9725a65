/*
 * Applies peer news list results and errors to PeerNewsListActivity, on the thread whose Looper
 * this handler was created with.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.PeerNews;

import java.util.List;

class PeerNewsHandler extends Handler {
	final PeerNewsListActivity owner;
	
	PeerNewsHandler(PeerNewsListActivity owner){
		this.owner = owner;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Every message, including unknown codes, first ends the loading overlay and the
		// pull-to-refresh state.
		owner.loadingLayout.hide();
		owner.listView.onRefreshComplete();
		
		switch (msg.what) {
		case 30003:
			List<PeerNews> peerNews = (List<PeerNews>) msg.obj;
			// An empty categoryId marks a first page, so the old list is cleared. Otherwise an
			// empty result means there are no more pages, and the list is left untouched.
			if (TextUtils.isEmpty(owner.categoryId)) {
				owner.newsList.clear();
				owner.adapter.notifyDataSetChanged();
			} else if (peerNews==null || peerNews.size()<=0) {
				owner.showToast("已是最后一页");
				break;
			}
			if(peerNews != null){
				owner.newsList.addAll(peerNews);
				owner.adapter.notifyDataSetChanged();
			}
			if (owner.newsList.size()>0) {
				// The last item's op_id becomes the cursor for the next pull-up request.
				owner.categoryId = owner.newsList.get(owner.newsList.size()-1).op_id;
			}
			break;
		case 30004:
			int status = -1; 
			String errorMsg = owner.getString(R.string.error_page_message_error);
			Bundle data = msg.getData();
        	if(data!=null){
        		status = data.getInt("error_code");
        		errorMsg = data.getString("error_message");
        	}
        	
        	/*修改无网络提示信息*/
        	if(owner.newsList.isEmpty()){
        		if(status==-103){
            		owner.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
        			owner.errorLayout.setErrorMsg(owner.getString(R.string.error_page_message_wifi));
            		owner.errorLayout.setFixActionTitle(owner.getString(R.string.error_page_btn_retry));
        		}else{
            		owner.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
        			owner.errorLayout.setErrorMsg(owner.getString(R.string.error_page_message_error));
        			owner.errorLayout.setFixActionTitle(owner.getString(R.string.error_page_btn_refresh));
        		}
        		owner.errorLayout.setVisibility(View.VISIBLE);
        	}
        	
			owner.showToast(errorMsg);
			break;
		}
	}
}

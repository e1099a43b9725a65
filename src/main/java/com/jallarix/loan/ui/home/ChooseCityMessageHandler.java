/*
 * Handles the result of the city-list request for ChooseCityActivity. A success message carries
 * the list, which is shown, checked against the current city and cached to a file. A failure falls
 * back to that cached file and shows the error page only when the cache is missing or empty. The
 * error page's image, message and button text depend on whether the error code marks a network
 * failure.
 */
package com.jallarix.loan.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.util.AppUtils;

import java.util.ArrayList;

class ChooseCityMessageHandler extends Handler {

    final ChooseCityActivity owner;

    ChooseCityMessageHandler(ChooseCityActivity activity) {
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10009:
                // 获取城市列表成功
                owner.errorLayout.setVisibility(View.GONE);
                owner.hideLoading();

                // The list arrives in msg.obj and may be null, which is why the cache write below
                // is guarded.
                owner.cityList = (ArrayList) msg.obj;
                owner.checkCurrentCity();
                owner.cityAdapter.setCities(owner.cityList);
                if (owner.cityList != null) {
                    AppUtils.saveObject(owner.getApplicationContext(), "city_list_file", owner.cityList);
                }
                break;

            case 10010:
                // 获取城市列表失败，读取缓存
                owner.hideLoading();

                // Reads back the list that the success branch saved under "city_list_file".
                // checkCurrentCity runs before the emptiness check, so it also runs when there is
                // no cache.
                owner.cityList = (ArrayList) AppUtils.readObject(owner.getApplicationContext(), "city_list_file");
                owner.checkCurrentCity();
                if (owner.cityList != null && owner.cityList.size() > 0) {
                    owner.cityAdapter.setCities(owner.cityList);
                } else {
                    owner.errorLayout.setVisibility(View.VISIBLE);

                    // A missing error code defaults to -1 and takes the server-error branch, so
                    // only -103 selects the network-error image and retry button.
                    int code = msg.getData().getInt("error_code", -1);
                    if (code == -103) {
                        // 网络链接错误
                        owner.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                        owner.errorLayout.setErrorMsg(owner.getString(R.string.error_page_message_wifi));
                        owner.errorLayout.setFixActionTitle(owner.getString(R.string.error_page_btn_retry));
                    } else {
                        // 服务器错误
                        owner.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                        owner.errorLayout.setErrorMsg(owner.getString(R.string.error_page_message_error));
                        owner.errorLayout.setFixActionTitle(owner.getString(R.string.error_page_btn_refresh));
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }
}

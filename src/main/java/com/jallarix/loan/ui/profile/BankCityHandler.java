/*
 * Applies province and city load results to BankCityActivity. Codes 60111 and 60113 carry a
 * List<String> in obj and fill the province or city list. Codes 60112 and 60114 show the error
 * layout, record which load failed in loadState and wire the retry button to rerun that load.
 * Every message, unknown codes included, ends by hiding the loading layout.
 */
package com.jallarix.loan.ui.profile;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class BankCityHandler extends Handler {

    final BankCityActivity activity;

    BankCityHandler(BankCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<String> list;
        switch (msg.what) {
            case 60111:
                if (msg.obj != null) {
                    // Unchecked cast, so the sender must put a List<String> in obj or a
                    // ClassCastException follows at the first element read.
                    list = (List<String>) msg.obj;
                    activity.provinceNames.addAll(list);
                    activity.provinceAdapter.notifyDataSetChanged();
                    activity.showProvince(true);
                }
                break;

            case 60112:
                activity.errorLayout.setVisibility(View.VISIBLE);
                // loadState 1 goes with a failed province load retried by BankCityRetryListener; 2
                // goes with a failed city load.
                activity.loadState = 1;
                activity.errorLayout.setFixActionLisener(new BankCityRetryListener(BankCityHandler.this));
                activity.showToast(msg.getData().getString("error_message"));
                break;

            case 60113:
                if (msg.obj != null) {
                    list = (List<String>) msg.obj;
                    // Caching the list under the current province lets ProvinceItemClickListener
                    // show it again without another load.
                    activity.cityMap.put(activity.province, list);
                    activity.cityNames.clear();
                    activity.cityNames.addAll(list);
                    activity.cityAdapter.notifyDataSetChanged();
                    //切换到城市列表
                    activity.showProvince(false);
                }
                break;

            case 60114:
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.loadState = 2;
                activity.errorLayout.setFixActionLisener(new BankCityProvinceRetryListener(BankCityHandler.this));
                activity.showToast(msg.getData().getString("error_message"));
                break;
        }
        activity.loadingLayout.hide();
    }
}

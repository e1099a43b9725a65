/*
 * Decides when to show a pop-up ad for a page key and the selected city. requestPopAd appends the
 * city code to the key. It then either shows the cached ad at once, or records the activity and
 * pending key and asks CommonPresenter, which holds the PopAdHandler built with this manager, for
 * ad data. showPopAd opens PopAdActivity only when the key equals the ad's position plus city
 * code.
 */
package com.jallarix.loan.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.YztApplication;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.common.PopAd;
import com.jallarix.loan.ui.home.PopAdActivity;

import java.util.ArrayList;
import java.util.List;

public class PopAdManager {
    private static PopAdManager instance;

    /**
     * Holds full keys (page key plus city code). hasShown compares against these, so its argument
     * must already include the city code.
     */
    List<String> shownKeys = new ArrayList<String>();
    PopAd popAd;
    String pendingKey;

    private String cityCode;

    Activity activity;

    private PopAdManager() {
    }
    public static PopAdManager getInstance() {
        if (instance == null) {
            instance = new PopAdManager();
        }
        return instance;
    }

    private Handler handler = new PopAdHandler(this);
    private CommonPresenter cityRequester = new CommonPresenter(handler);

    final void showPopAd(Activity context, String key) {
        if (context != null && !TextUtils.isEmpty(key) && popAd != null) {
            // The key is recorded even when it does not match the ad, so requestPopAd will not try
            // it again until reset.
            shownKeys.add(key);
            if (key.equals(popAd.position+cityCode)) {
                if (!TextUtils.isEmpty(popAd.pic)) {
                    Intent intent = new Intent(context, PopAdActivity.class)
                            .putExtra("popad", popAd);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
               //没有广告图片显示体验订单
                }else if(context instanceof MainActivity){
                        MainActivity main=(MainActivity)context;
                        main.refreshOrderDialog();
                }
            }
        }
    }

    public void requestPopAd(Activity context, String key) {
        // With no selected city, nothing is requested or shown.
        if(City.getCity(YztApplication.getInstance().getApplicationContext())!=null){
            cityCode=City.getCity(YztApplication.getInstance().getApplicationContext()).cityCode;
            key = key+cityCode;
            if (!shownKeys.contains(key)) {
                // A cached ad for the same city is shown directly, without a network request.
                if (popAd != null&&cityCode.equals(popAd.city_code)) {
                    showPopAd(context, key);
                    return;
                }

                this.activity = context;
                pendingKey = key;
                PopAd popad = PopAd.getLocal(YztApplication.getInstance());
                String id = null;
                // With no locally stored ad, id "0" and update time "0" are sent.
                String update_time = "0";
                if (popad != null) {
                    id = popad.id;
                    update_time = popad.update_time;
                }
                if (TextUtils.isEmpty(id)) {
                    id = "0";
                }
                cityRequester.getPopAd(id,update_time,
                        "pop_ad");
            }
        }
    }

    public void clearPending(String key) {
        // The caller passes the bare page key; the current city code is appended before comparing
        // it with pendingKey.
        if (!TextUtils.isEmpty(key) && (key+cityCode).equals(pendingKey)) {
            activity = null;
            pendingKey = null;
        }
    }

    public void reset() {
        // The pending activity and key are left unchanged.
        popAd = null;
        shownKeys.clear();
    }

    public boolean hasShown(String key) {
        return shownKeys.contains(key);
    }
}

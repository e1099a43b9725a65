/*
 * Dispatches the home screen's messages by their what code and writes the results straight into
 * HomeFragment's fields and layouts. Cases 30001 and 30002 finish a home info request. Both end
 * the pull refresh and hide the loading layout, and the failure path falls back to the HomeInfo
 * that the success path cached. The other cases step the banner, notice and reward switchers,
 * store the shared static verifyInfo, and request a pop-up ad.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.model.profile.VerifyInfo;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.PopAdManager;

class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // home info request succeeded
            case 30001:
                // A reply can arrive after the fragment is detached; with no activity the message
                // is dropped.
                if (fragment.getActivity() != null) {
                    fragment.cityChanged = false;
                    fragment.refreshLayout.onRefreshComplete();
                    fragment.titleLayout.setVisibility(View.VISIBLE);
                    fragment.loadingLayout.hide();
                    // There are three outcomes. New data is stored, rendered and cached. A null
                    // result with nothing loaded shows the error page. A null result with older
                    // data keeps that data and only shows a toast.
                    if (msg.obj != null) {
                        fragment.homeInfo = (HomeInfo) msg.obj;
                        fragment.renderHome(fragment.homeInfo);
                        if (fragment.homeInfo != null) {
                            // The data is written under cacheFileName, the same file case 30002
                            // reads when a failure finds no data in memory.
                            AppUtils.saveCache(fragment.getContext(),
                                    fragment.cacheFileName, fragment.homeInfo);
                        }
                    } else if (fragment.homeInfo == null) {
                        fragment.errorLayout.setErrorMsg("加载失败，请重试！");
                        fragment.errorLayout.setFixActionTitle("重试");
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.showToast("加载失败，请检查您的网络.");
                        fragment.renderHome(fragment.homeInfo);
                    }
                }
                break;
            // home info request failed
            case 30002:
                if (fragment.getActivity() != null) {
                    fragment.refreshLayout.onRefreshComplete();
                    fragment.loadingLayout.hide();
                    Bundle bundle = msg.peekData();
                    // These defaults, code -1 and the generic error string, are used when the
                    // message carries no Bundle.
                    int code = -1;
                    String message = fragment.getString(R.string.error_page_message_error);
                    if (bundle != null) {
                        code = bundle.getInt("error_code");
                        message = bundle.getString("error_message");
                    }
                    // When data is already on screen, a failure changes nothing except the toast
                    // below.
                    if (fragment.homeInfo == null) {
                        Object object = AppUtils.readCache(fragment.getContext(), fragment.cacheFileName);
                        // The instanceof check rejects a cache file that holds some other type,
                        // which leaves homeInfo null.
                        if (object != null && object instanceof HomeInfo) {
                            fragment.homeInfo = (HomeInfo) object;
                        }
                        if (fragment.homeInfo == null) {
                            fragment.titleLayout.setVisibility(View.INVISIBLE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            // Code -103 selects the wifi image and the retry title; every other
                            // code gets the generic image and the refresh title.
                            if (code == -103) {
                                fragment.errorLayout.setErrorImg(R.mipmap.emptypage_icon_wifi);
                                fragment.errorLayout.setErrorMsg(fragment.getString(R.string.error_page_message_wifi));
                                fragment.errorLayout.setFixActionTitle(fragment.getString(R.string.error_page_btn_retry));
                            } else {
                                fragment.errorLayout.setErrorImg(R.mipmap.emptypage_icon_error);
                                fragment.errorLayout.setErrorMsg(fragment.getString(R.string.error_page_message_error));
                                fragment.errorLayout.setFixActionTitle(fragment.getString(R.string.error_page_btn_refresh));
                            }
                            // For -6 the city chooser is also started, on top of the error page
                            // already set up.
                            if (code == -6) {
                                fragment.startActivity(new Intent(fragment.getContext().getApplicationContext(), ChooseCityActivity.class));
                            }
                        } else {
                            fragment.titleLayout.setVisibility(View.VISIBLE);
                            fragment.renderHome(fragment.homeInfo);
                        }
                    }
                    // The toast is shown on every failure while attached, even when cached data
                    // was just rendered.
                    fragment.showToast(message);
                }
                break;
            // advance the banner and schedule the next step
            case 101:
                if (fragment.bannerAdapter.getCount() > 0) {
                    // The index wraps around: with 3 pages and page 2 showing, (2 + 1) % 3 = 0,
                    // which returns to the first page.
                    int currentItem = (fragment.bannerPager.getCurrentItem() + 1) % fragment.bannerAdapter.getCount();
                    fragment.bannerPager.setCurrentItem(currentItem, true);
                }
                // Rescheduled even when the adapter is empty, so rotation starts on its own once
                // pages appear.
                fragment.scheduleMessage(101, 5000);
                break;
            case 102:
                // Skipped silently when there is no switcher, no home data or an empty notice
                // list; case 103 guards reward_info the same way.
                if (fragment.noticeSwitcher != null && fragment.homeInfo != null && fragment.homeInfo.notice != null && fragment.homeInfo.notice.size() > 0) {
                    // getNextView returns the hidden child, which is filled before the switcher
                    // shows it.
                    TextView view = (TextView) fragment.noticeSwitcher.getNextView();
                    fragment.bindNotice(view, true);
                }
                break;
            case 103:
                if (fragment.commissionSwitcher != null && fragment.homeInfo != null && fragment.homeInfo.reward_info != null && fragment.homeInfo.reward_info.size() > 0) {
                    View view = fragment.commissionSwitcher.getNextView();
                    fragment.bindReward(view, true);
                }
                break;
            case 30005:
                // Cleared first so that a null result removes stale info; VerifyClickListener and
                // VerifyDialogClickListener read this static field.
                HomeFragment.verifyInfo = null;
                if (msg.obj != null) {
                    HomeFragment.verifyInfo = (VerifyInfo) msg.obj;
                }
                fragment.refreshVerifyTip();
                break;
            case 104:
                PopAdManager.getInstance().requestPopAd(fragment.getActivity(), "1");
                break;
        }
    }
}

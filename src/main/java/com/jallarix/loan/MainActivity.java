/*
 * Main screen: a FragmentTabHost with one tab per entry in tabs. The order tab, index 1, gets its
 * own click listener, and onResume moves a logged-out user from it back to home. The launching
 * intent, and each later one from onNewIntent, picks a start tab and may open the login, account
 * or reward page. onCreate builds ProfileManager and OrderRequestHandler around one shared
 * MainMessageHandler, registers two broadcast receivers, and starts the push and reporting SDKs.
 * onDestroy undoes these steps. On resume it refreshes cityCode and, when logged in, requests
 * evaluation info; showOrderDialog then shows an evaluation prompt once its conditions hold.
 */
package com.jallarix.loan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChat;
import com.igexin.sdk.PushManager;
import com.tencent.stat.StatConfig;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.order.EvaluateOrderPopInfo;
import com.jallarix.loan.model.order.OrderInfo;
import com.jallarix.loan.net.RequestManager;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.guide.FunctionGuideHome;
import com.jallarix.loan.ui.guide.FunctionGuideMineMessage;
import com.jallarix.loan.ui.home.MainTabEnum;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.MyAccountActivity;
import com.jallarix.loan.ui.profile.RegisterRewardActivity;
import com.jallarix.loan.util.GuideManager;
import com.jallarix.loan.util.ImmersiveUtil;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.PopAdManager;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.EvaluateDialog;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    // 当前所在的activity tab
    private int statusBarHeight = 0;
    /**
     * This starts at creation time, so a Back press within 2000 ms of launch exits without the
     * toast. For example, created at t, pressed at t+1500: the gap of 1500 is not over 2000, so
     * the activity finishes.
     */
    private long lastBackPressTime = System.currentTimeMillis();
    // 为true时，onResume中若已登录则切换到订单tab
    boolean needRefresh = false;
    private boolean destroyed = false;
    private LayoutInflater inflater;
    /**
     * The array order fixes the tab indexes: 0 home, 1 order, 2 discovery, 3 profile. Code below
     * hard-codes 1 as the order tab and 0 as home.
     */
    private MainTabEnum[] tabs = {MainTabEnum.HOME, MainTabEnum.ORDER, MainTabEnum.DISCOVERY, MainTabEnum.PROFILE};

    /**
     * This is set to null once its dialog is shown, so one fetched info produces at most one
     * dialog.
     */
    EvaluateOrderPopInfo evaluateInfo;
    /**
     * The dialog is created on first use and reused afterwards. Its message and buttons are reset
     * on each show.
     */
    EvaluateDialog evaluateDialog;

    FragmentTabHost tabHost;

    // 用户会话信息
    ProfileManager userSession;
    // 订单跟踪
    private OrderRequestHandler orderTracker;
    private Context appContext;
    // 当前页面的类名，用于识别此页面上请求的数据包
    private static final String className = MainActivity.class.getName();
    // 需要重新登录时的广播接收器
    private BroadcastReceiver reloginReceiver = new MainReloginReceiver(this);
    // 定位城市成功后的广播接收器
    private BroadcastReceiver locateCityReceiver = new MainCityChangeReceiver(this);
    /**
     * This stays null until onResume finds a saved city. Until then, keys built as "1" + cityCode
     * become "1null".
     */
    String cityCode;

    // 消息处理器
    private Handler handler = new MainMessageHandler(this);

    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    /**
     * The value passed in is stored as statusBarHeight, and getStatusBarHeight() returns it.
     */
    @Override
    protected void setStatusBarPadding(int height) {
        statusBarHeight = height;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Any startIdx outside 0 to 2 falls back to 0. For example, -1 or 5 selects the home tab.
     */
    private void handleIntent(Intent extra) {
        int idx = intExtra(extra, "startIdx");
        if (idx < 0 || idx > 2) {
            idx = 0;
        }
        switchTab(idx);
        // 判断需要跳转到登录、我的账户或者注册奖励页面
        int type = intExtra(extra, "startActivity");
        // 1 opens login, prefilled through extra_name with the phone extra. 2 opens the account
        // page for result 1111. 3 opens the reward page only if reward_url is non-empty. Any other
        // value, including the default 0, opens nothing.
        switch (type) {
            case 1: {
                String phone = extra.getStringExtra("phone");
                Intent intent3 = new Intent(MainActivity.this, LoginActivity.class);
                intent3.putExtra("extra_name", phone);
                startActivity(intent3);
                break;
            }
            case 2:
                startActivityForResult(new Intent(MainActivity.this, MyAccountActivity.class), 1111);
                break;
            case 3: {
                String rewardUrl = extra.getStringExtra("reward_url");
                if (!TextUtils.isEmpty(rewardUrl)) {
                    Intent intent1 = new Intent(MainActivity.this, RegisterRewardActivity.class);
                    intent1.putExtra("url", rewardUrl);
                    startActivity(intent1);
                }
            }
            break;
        }
    }

    /** An int extra, or the String that a route link (IntentRouter) hands under the same name. */
    private static int intExtra(Intent extra, String name) {
        // A String extra takes priority over an int one. Android returns null here when the extra
        // was stored as an int, so that case falls through to getIntExtra.
        String link = extra.getStringExtra(name);
        if (link != null) {
            try {
                return Integer.parseInt(link);
            } catch (NumberFormatException e) {
                // A non-numeric string gives 0. For example, "abc" yields 0, "2" yields 2, and a
                // missing extra also yields 0.
                return 0;
            }
        }
        return extra.getIntExtra(name, 0);
    }

    /**
     * tabIndex must be a valid index into tabs. The view is inflated with no parent and takes its
     * icon and title from that entry.
     */
    private View createTabIndicator(final int tabIndex) {
        // 获取布局图片
        final View view = inflater.inflate(R.layout.main_tab_indicator, null);
        // 设置标签图片
        ImageView iconImageView = (ImageView) view.findViewById(R.id.main_tab_indicator_imageview);
        iconImageView.setImageResource(tabs[tabIndex].iconRes);

        // 设置标签下面的文字
        TextView titleTextView = (TextView) view.findViewById(R.id.main_tab_indicator_textview);
        titleTextView.setText(tabs[tabIndex].title);

        return view;
    }

    final void showOrderDialog() {
        // The dialog needs all of these. The user is logged in. No function guide is showing on
        // tab 0 or tab 2. The pop ad for the current tab was already shown, using keys "1", "2"
        // and "3" + cityCode for tabs 0, 1 and 2, so tab 3 never qualifies. And order_count is
        // non-empty and not "0".
        if (userSession.isLoggedIn()
                && !(tabHost.getCurrentTab() == 0 && FunctionGuideHome.isShowing())
                && !(tabHost.getCurrentTab() == 2 && FunctionGuideMineMessage.isShowing())
                && ((PopAdManager.getInstance().hasShown("1" + cityCode) && tabHost.getCurrentTab() == 0)
                || (PopAdManager.getInstance().hasShown("2" + cityCode) && tabHost.getCurrentTab() == 1)
                || (PopAdManager.getInstance().hasShown("3" + cityCode) && tabHost.getCurrentTab() == 2))
                && evaluateInfo != null && !TextUtils.isEmpty(evaluateInfo.order_count) && !"0".equals(evaluateInfo.order_count)) {
            // order_count must be numeric text at this point, because valueOf is applied without a
            // check.
            int count = Integer.valueOf(evaluateInfo.order_count);
            // A count of exactly 1 also needs a non-empty order list; larger counts do not.
            if (count >= 0 && !(count == 1 && (evaluateInfo.order == null || evaluateInfo.order.isEmpty()))) {
                if (evaluateDialog == null) {
                    evaluateDialog = new EvaluateDialog(MainActivity.this);
                }
                SpannableString msg = new SpannableString(this.getString(R.string.evaluate_dialog_message, evaluateInfo.order_count));
                // This colours characters 5 up to 5 plus the length of the count, so only the
                // count is highlighted, provided the formatted message puts it at offset 5. For
                // example, "12" colours characters 5 to 7.
                msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ed7338")), 5, 5 + evaluateInfo.order_count.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                evaluateDialog.setMessage(msg);
                evaluateDialog.setNegativeButton("以后再说", new MainDismissClickListener(this));
                final ArrayList<OrderInfo> orderList = evaluateInfo.order;
                evaluateDialog.setPositiveButton("去评价", new MainEvaluateClickListener(this, count, orderList));
                evaluateDialog.show();

                // The shown event is reported before evaluateInfo is cleared, while last_order_id
                // can still be read.
                orderTracker.reportEvaluatePopShown(evaluateInfo.last_order_id, className);
                evaluateInfo = null;
            }
        }
    }

    public void switchTab(int idx) {
        // An index at or past the number of tabs is ignored. Negative values are passed through
        // unchecked.
        if (idx < tabs.length)
            tabHost.setCurrentTab(idx);
    }

    public void refreshOrderDialog() {
        showOrderDialog();
    }

    /**
     * Shows the order-list guide of the current city, key "2" + cityCode.
     */
    public void showGuide() {
        GuideManager.getInstance().showGuide(this, "2" + cityCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. The first press, or any press after a longer gap, only
        // shows the toast and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            overridePendingTransition(0, R.anim.out_to_bottom);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state keeps FragmentActivity from restoring old
        // fragments, so the tabs below are always rebuilt from scratch.
        super.onCreate(null);
        appContext = this;
        setContentView(R.layout.activity_main);
        setSwipeBackEnabled(false);

        // Both helpers post their results to the same handler, which is bound to this activity.
        userSession = new ProfileManager(handler);
        orderTracker = new OrderRequestHandler(handler);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_need_relogin");
        // Both receivers are registered here and must be unregistered in onDestroy, or the
        // activity would leak.
        registerReceiver(reloginReceiver, filter);
        registerReceiver(locateCityReceiver, new IntentFilter("locate_city_success"));

        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);

        int count = tabs.length;
        for (int i = 0; i < count; i++) {
            // Each tab is tagged with its title and loads the fragment class given by pageClass.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabs[i].title).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, tabs[i].pageClass, null);
        }
        // 订单tab点击后需要登录，这里设置tab点击事件
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new MainLoginClickListener(this));

        // 处理可能从push推送过来后的内容
        handleIntent(getIntent());

        // 初始化个推
        Logger.debug("GetuiSdk", "initializing sdk...");
        PushManager.getInstance().initialize(getApplicationContext());
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
        Logger.debug("PushReceiver", "main clientid:" + clientid);
        // The push client id is handed to the user session.
        userSession.setPushToken(clientid);

        // 设置mta的debug模式
        StatConfig.setDebugEnable(false);
        ImmersiveUtil.setImmersive(this, true);
        ImmersiveUtil.checkUpdate(this, true);

        // 初始化统计
        ReportUtil.setSessionId(userSession.getUserId());
        ReportUtil.reportDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        ReportUtil.flush();

        // The pop-ad state is cleared, so a new instance starts with no ads marked as shown.
        PopAdManager.getInstance().reset();
        unregisterReceiver(reloginReceiver);
        unregisterReceiver(locateCityReceiver);
        userSession.release();
        if (orderTracker != null)
            orderTracker.release();
        // The shared request manager is shut down last, after the helpers that use it are
        // released.
        RequestManager.getInstance().shutdown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重置Intent
        this.setIntent(intent);
        // 处理新的Intent
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果needRefresh为true，则判断时候是订单列表tab
        if (needRefresh) {
            if (userSession.isLoggedIn()) {
                tabHost.setCurrentTab(1);
            } else if (tabHost.getCurrentTab() == 1) {
                tabHost.setCurrentTab(0);
            }
        } else if (!userSession.isLoggedIn() && tabHost.getCurrentTab() == 1) {
            tabHost.setCurrentTab(0);
        }
        needRefresh = false;

        // 更新当前城市编码
        City currentCity = City.getCity(getApplicationContext());
        // cityCode changes only when a saved city exists and differs. With no saved city it keeps
        // its old value, possibly null.
        if(currentCity != null && !currentCity.cityCode.equals(cityCode)){
            cityCode = currentCity.cityCode;
        }
        // 判断是否需要切换城市
        if(PopAdManager.getInstance().hasShown("1" + cityCode)) {
            City.changeCity(this);
        }

        // 登录相关
        if (userSession.isLoggedIn()) {
            orderTracker.requestEvaluateInfo(className);
            if (!EMChat.getInstance().isLoggedIn()) {
                userSession.loginIm((Object) className);
            }
        } else {

            if (EMChat.getInstance().isLoggedIn()) {
                userSession.logoutChat();
            }
        }
    }
}

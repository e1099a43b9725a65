/*
 * Drives the profile tab. It inflates its layout once, switches sections between logged-in and
 * logged-out states, and fills them from the UserInfo held by a ProfileManager that reports back
 * through ProfileInfoHandler. Withdraw and partner clicks that come before any user info is cached
 * set withdrawPending or partnerPending and start a profile load instead. onResume watches for a
 * change of the stored city and, when the city changed or no profile is cached, posts
 * ScrollToTopRunnable. Login and verification broadcast receivers and the MessageService binding
 * are set up in onActivityCreated and released in onDestroy.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.stat.StatService;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.YztApplication;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.model.profile.VerifyInfo;
import com.jallarix.loan.push.PushReceiver;
import com.jallarix.loan.service.MessageListener;
import com.jallarix.loan.service.MessageService;
import com.jallarix.loan.ui.BaseFragment;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.guide.FunctionGuideActivity;
import com.jallarix.loan.ui.guide.FunctionGuideMineMessage;
import com.jallarix.loan.ui.profile.task.TaskListActivity;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.PopAdManager;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.SettingItemLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, MessageListener {

    /**
     * Created in onCreateView with this fragment's handler, so its load results arrive as messages
     * to ProfileInfoHandler. It is released in onDestroy.
     */
    ProfileManager userInfoManager;
    /**
     * Inflated only once and kept for the fragment's life. onCreateView detaches it from any old
     * parent before returning it.
     */
    protected View rootView;
    LinearLayout userLayout;   //个人信息布局
    private TextView nameView;  //用户名显示
    private LinearLayout headLayout;  //未登录布局背景
    private LinearLayout dealInfoLayout;   //成交信息
    private TextView dealAmountView;    //成交额显示
    private TextView dealNumView;       //成交笔数显示
    private RelativeLayout withdrawLayout; //余额背景
    TextView balanceView; //账户余额
    private SettingItemLayout couponItem;  //优惠券item
    private SettingItemLayout invitationItem;  //邀请有奖item
    private SettingItemLayout feedbackItem;    //意见反馈item
    private SettingItemLayout partnerItem;    //申请合伙人item
    private View newsRemindView;      //消息提醒小红点
    private String cityCode;          //城市编码
    PullToRefreshScrollView scrollView;
    private View taskView;
    private ImageView headImage;   //用户头像
    View verifyTipLayout;
    private TextView verifyTipView;
    /**
     * Request code for TaskListActivity. onActivityResult handles it the same way as 1111 from
     * MyAccountActivity.
     */
    private final int taskRequestCode = 111;
    ConfirmDialog dialog;

    /**
     * Avatar options: banner_default shows while loading or for an empty URI, images are cached in
     * memory and on disk, and the fade lasts 0 ms.
     */
    private DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.banner_default)
            .showImageOnLoading(R.mipmap.banner_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * onResume clears pendingRefresh when it schedules the scroll to top.
     */
    boolean pendingRefresh = false;
    /**
     * True between onStop and the next onResume.
     */
    boolean paused = false;
    boolean withdrawPending = false; //用户信息加载后继续提现
    boolean partnerPending = false; //用户信息加载后继续申请合伙人
    /**
     * Keeps the two receivers from being registered twice if onActivityCreated runs again on the
     * same instance.
     */
    private boolean receiversRegistered = false;

    /**
     * Groups thousands and keeps two decimals. In a locale that uses comma and dot, 12345.6
     * becomes "12,345.60".
     */
    DecimalFormat amountFormat = new DecimalFormat(",##0.00"); //格式化金额
    /**
     * Receives ProfileManager results and the delayed -100 message from onStart. onDestroy sets it
     * to null after its queue is emptied.
     */
    private Handler handler = new ProfileInfoHandler(this);
    /**
     * Top padding for userLayout, computed in onStart from the host activity's status bar height.
     */
    int statusBarPadding = 0;

    /**
     * 加载用户信息到界面
     *
     * @param userInfo
     */
    void showUserInfo(UserInfo userInfo) {
        // onResume calls this only after checking that nameView exists, that is, after initViews
        // has run.
        showUserName(userInfo.nickname);
        //交易情况布局的显示
        if (userInfo.deal_info != null) {
            dealNumView.setText(userInfo.deal_info.deal_num);
            // deal_amount is parsed as a float and divided by 10000 before formatting. For
            // example, "1234567" becomes 123.4567 and shows as "123.46".
            dealAmountView.setText(amountFormat.format(new BigDecimal(Float.valueOf(userInfo.deal_info.deal_amount)).divide(new BigDecimal(10000)).floatValue()));
        } else {
            dealNumView.setText("0");
            dealAmountView.setText("0.00");
        }
        //个人信息布局显示
        if (!TextUtils.isEmpty(userInfo.apply_partner) && !TextUtils.isEmpty(userInfo.apply_partner_link)) {
            partnerItem.setVisibility(View.VISIBLE);
            partnerItem.setMsgTxt(userInfo.apply_partner);
        } else {
            partnerItem.setVisibility(View.GONE);
        }
        String ticketNum = userInfo.ticket_num;
        // With an empty ticket_num the coupon row keeps its previous text. onResume clears it when
        // the user is logged out.
        if (!TextUtils.isEmpty(ticketNum)) {
            String ticket = userInfo.ticket;
            SpannableStringBuilder span = new SpannableStringBuilder(ticketNum + ticket);
            // Only the count is coloured. For example, ticket_num "12" followed by ticket text
            // colours characters 0 and 1.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#fe6246")), 0, ticketNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponItem.setMsgTxt(span);
        }
        //获得邀请金额的显示
        invitationItem.setMsgTxt(userInfo.invite_reward);
        //意见反馈MSg的显示
        feedbackItem.setMsgTxt(userInfo.feed_back);
        //任务入口的显示
        if ("1".equals(userInfo.is_display)) {
            taskView.setVisibility(View.VISIBLE);
        } else {
            taskView.setVisibility(View.GONE);
        }
        // Missing verify_info and empty tips both hide the tip banner.
        if (userInfo.verify_info != null) {
            //验证提示显示
            if (!TextUtils.isEmpty(userInfo.verify_info.verifyTips)) {
                verifyTipLayout.setVisibility(View.VISIBLE);
                verifyTipView.setText(userInfo.verify_info.verifyTips);
            } else {
                verifyTipLayout.setVisibility(View.GONE);
            }
        } else {
            verifyTipLayout.setVisibility(View.GONE);
        }
    }

    private void showUserName(String username) {
        //显示用户昵称
        if (!TextUtils.isEmpty(username)) {
            // Names over 10 characters are cut to their first 10 plus "...", so a 12-character
            // name shows as 13 characters. An empty name leaves the old text in place.
            if (username.length() > 10) {
                String name = username.substring(0, 10) + "...";
                nameView.setText(name);
            } else {
                nameView.setText(username);
            }
        }
        //显示用户头像
        if (!TextUtils.isEmpty(userInfoManager.getUserInfo().icon)) {
            // The icon is read from the manager's current UserInfo, not from a parameter. An empty
            // icon keeps the previous image.
            ImageLoader.getInstance().displayImage(userInfoManager.getUserInfo().icon, headImage, headOptions, null);
        }
    }

    //是否显示消息提醒的view
    void showNewsRemind(boolean show) {
        // Does nothing until initViews has found the red-dot view, so message-state callbacks that
        // arrive earlier are ignored.
        if (newsRemindView != null) {
            Logger.debug("新消息提醒:" + show);
            if (show) {
                newsRemindView.setVisibility(View.VISIBLE);
            } else {
                newsRemindView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after rootView is inflated. It routes every clickable entry to onClick and records
     * the current city code, which onResume compares to detect a city change.
     */
    private void initViews() {
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.fragment_profile_scroll);
        scrollView.setOnRefreshListener(new ProfileRefreshListener(this));
        scrollView.setScrollViewListener(new ScrollColorListener(this));
        userLayout = (LinearLayout) rootView.findViewById(R.id.rlayout_user);
        scrollView.setOnHeaderScrollChangedListener(new ScrollOffsetListener(this));
        nameView = (TextView) rootView.findViewById(R.id.txt_user_name);
        headLayout = (LinearLayout) rootView.findViewById(R.id.profile_head_ll);
        withdrawLayout = (RelativeLayout) rootView.findViewById(R.id.profile_with_draw_rl);
        balanceView = (TextView) rootView.findViewById(R.id.profile_account_balance);
        dealInfoLayout = (LinearLayout) rootView.findViewById(R.id.llayout_deal_info);
        dealAmountView = (TextView) rootView.findViewById(R.id.txt_deal_amount);
        dealNumView = (TextView) rootView.findViewById(R.id.txt_deal_num);
        verifyTipLayout = rootView.findViewById(R.id.verify_tip_layout);
        verifyTipView = (TextView) rootView.findViewById(R.id.verify_tip);
        verifyTipLayout.setOnClickListener(this);
        // Stays hidden until showUserInfo finds verification tips.
        verifyTipLayout.setVisibility(View.GONE);
        couponItem = (SettingItemLayout) rootView.findViewById(R.id.item_coupon);
        invitationItem = (SettingItemLayout) rootView.findViewById(R.id.item_invitation);
        feedbackItem = (SettingItemLayout) rootView.findViewById(R.id.item_feedback);
        partnerItem = (SettingItemLayout) rootView.findViewById(R.id.item_apply_partner);
        newsRemindView = rootView.findViewById(R.id.img_news_remind);
        taskView = rootView.findViewById(R.id.task);
        headImage = (ImageView) rootView.findViewById(R.id.img_head);
        headImage.setOnClickListener(this);
        nameView.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        couponItem.setOnClickListener(this);
        invitationItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        partnerItem.setOnClickListener(this);
        taskView.setOnClickListener(this);
        rootView.findViewById(R.id.item_trade).setOnClickListener(this);
        rootView.findViewById(R.id.item_bank).setOnClickListener(this);
        rootView.findViewById(R.id.item_more).setOnClickListener(this);
        rootView.findViewById(R.id.withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.img_news).setOnClickListener(this);
        City city = City.getCity(getActivity().getApplicationContext());
        if (city != null) {
            cityCode = city.cityCode;
        }
    }

    /**
     * Returns at once when no city is stored, since the ad key below needs its cityCode. If the ad
     * keyed "3" plus the city code has not been shown, it requests one; otherwise it asks
     * MainActivity to refresh its order dialog. When the user is logged in, nothing happens while
     * FunctionGuideMineMessage is showing.
     */
    final void checkTradeEntry() {
        if (City.getCity(YztApplication.getInstance().getApplicationContext()) == null) {
            return;
        }
        if (userInfoManager.isLoggedIn()) {
            if (!FunctionGuideMineMessage.isShowing()) {
                //弹窗广告未显示过时请求
                if (!PopAdManager.getInstance().hasShown("3" + City.getCity(YztApplication.getInstance().getApplicationContext()).cityCode)) {
                    PopAdManager.getInstance().requestPopAd(getActivity(), "3");
                } else {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).refreshOrderDialog();
                    }
                }
            }

        } else {
            //弹窗广告未显示过时请求
            if (!PopAdManager.getInstance().hasShown("3" + City.getCity(YztApplication.getInstance().getApplicationContext()).cityCode)) {
                PopAdManager.getInstance().requestPopAd(getActivity(), "3");
            } else {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).refreshOrderDialog();
                }
            }
        }
    }

    /**
     * Without cached user info it shows loading, sets partnerPending and requests the profile
     * instead of opening the page. Otherwise it opens apply_partner_link in H5Activity.
     */
    final void onPartnerClick() {
        if (userInfoManager.getUserInfo() == null) {
            showLoading();
            partnerPending = true;
            userInfoManager.loadUserProfile();
        } else {
            startActivity(new Intent(getActivity(), H5Activity.class).putExtra("url", userInfoManager.getUserInfo().apply_partner_link));
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            //合伙人申请统计
            ReportUtil.reportPageView("click_loan_2_6");
        }
    }

    /**
     * Checks run in this order. With no user info it starts a load with withdrawPending set. Audit
     * status "1" or "5" opens UploadIDCardActivity. Otherwise, non-empty verify tips show the
     * dialog and stop. Otherwise WithDrawActivity opens. For example, status "2" with empty tips
     * goes straight to withdrawal.
     */
    final void onWithdrawClick() {
        if (userInfoManager.getUserInfo() != null) {
            Intent intent = null;
            //可提现前验证
            if (userInfoManager.getUserInfo().verify_info != null && !TextUtils.isEmpty(userInfoManager.getUserInfo().verify_info.identityCardAuditStatus)) {
                switch (userInfoManager.getUserInfo().verify_info.identityCardAuditStatus) {
                    case "1":
                    case "5":
                        intent = new Intent(getActivity(), UploadIDCardActivity.class);
                        break;
                }
                //无需上传身份证但有验证提示时，弹窗提示
                if (intent == null && !TextUtils.isEmpty(userInfoManager.getUserInfo().verify_info.verifyTips)) {
                    // The dialog is built once and reused on later clicks; its message is set on each click.
                    if (dialog == null) {
                        dialog = new ConfirmDialog(getActivity());
                        dialog.setCenterButton("去处理", new VerifyClickListener(this));
                    }
                    dialog.setMessage(userInfoManager.getUserInfo().verify_info.verifyTips);
                    dialog.show();
                    return;
                }
            }
            if (intent == null) {
                StatService.trackCustomEvent(getActivity(), "profile_withdrawBtnClick", "我的－点击提现");
                startActivity(new Intent(getActivity(), WithDrawActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                ReportUtil.reportPageView("click_profile_withdraw");
            } else {
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
        } else {
            showLoading();
            withdrawPending = true;
            userInfoManager.loadUserProfile();
        }
    }

    /**
     * 转跳到登入界面
     */
    private void goLogin() {
        // Login slides in from the bottom, while the other pages here come in from the right.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
    }

    //消息状态变化监听
    @Override
    public void onNewMessageState(boolean isHave) {
        showNewsRemind(isHave);
    }

    /**
     * Registered in onActivityCreated and unregistered in onDestroy, as is verifyReceiver.
     * messageConnection is bound and unbound at the same two points.
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    private BroadcastReceiver verifyReceiver = new VerifyFinishReceiver(this);

    private ServiceConnection messageConnection = new MessageConnection(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //登陆状态改变监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login");
        // The receivers are registered only once per instance, but the MessageService bind below
        // runs on every call.
        if (!receiversRegistered) {
            receiversRegistered = true;
            getActivity().registerReceiver(loginReceiver, filter);
            //实名认证状态改变监听
            getActivity().registerReceiver(verifyReceiver, new IntentFilter("action.verify.finish"));
        }
        //新消息轮询
        getActivity().bindService(new Intent(getActivity(), MessageService.class), messageConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the profile when MyAccountActivity (1111) or TaskListActivity returns RESULT_OK.
        // If the user is no longer logged in, it only ends any pull-to-refresh.
        if ((1111 == requestCode || taskRequestCode == requestCode) && Activity.RESULT_OK == resultCode) {
            if (userInfoManager.isLoggedIn()) {
                userInfoManager.loadUserProfile();
            } else {
                scrollView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The trade, coupon, bank, partner, invitation and task entries send logged-out users to
        // login. Feedback, more settings, account, message center, withdraw and the tip banner
        // open without that check.
        switch (v.getId()) {
            case R.id.verify_tip_layout:   //认证提示点击
                /*
                 * U－点击我的页的提示信息
                 */
                ReportUtil.reportPageView("click_profile_notice");
                //验证状态跳转
                UserInfo info = userInfoManager.getUserInfo();
                // Nothing opens when user info or verify_info is missing, or when getVerifyIntent
                // returns null for the status.
                if (info != null && info.verify_info != null) {
                    Intent intent = VerifyInfo.getVerifyIntent(getActivity(), info.verify_info.identityCardAuditStatus);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.profile_head_ll:   //未登录布局
                goLogin();
                break;
            case R.id.withdraw:    //提现钱包
                onWithdrawClick();
                break;
            case R.id.item_trade:   //我的交易单
                if (userInfoManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), TradeRecordActivity.class));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    //交易单统计
                    ReportUtil.reportPageView("click_loan_2_2");
                } else {
                    goLogin();
                }
                break;
            case R.id.item_coupon:     //优惠券
                if (userInfoManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    //优惠券统计
                    ReportUtil.reportPageView("click_loan_2_3");
                } else {
                    goLogin();
                }
                break;
            case R.id.item_bank:     //银行卡管理
                if (userInfoManager.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), BankActivity.class));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    //银行卡管理统计
                    ReportUtil.reportPageView("click_loan_2_4");
                } else {
                    goLogin();
                }
                break;
            case R.id.item_apply_partner:    //申请合伙人
                if (userInfoManager.isLoggedIn()) {
                    onPartnerClick();
                } else {
                    goLogin();
                }
                break;
            case R.id.item_invitation:   //邀请有奖
                if (userInfoManager.isLoggedIn()) {
                    StatService.trackCustomEvent(getActivity(), "profile_inviteBtnClick", "个人中心－点击邀请有奖");
                    // link stays null when no user info is cached yet; the H5 page is still
                    // started.
                    String link = null;
                    UserInfo userInfo = userInfoManager.getUserInfo();
                    if (userInfo != null) {
                        link = userInfo.invite_reward_link;
                    }
                    startActivity(new Intent(getActivity(), H5Activity.class).putExtra("url", link));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                    //邀请有奖统计
                    ReportUtil.reportPageView("click_loan_2_5");
                } else {
                    goLogin();
                }
                break;
            case R.id.item_feedback:    //意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                /*
                * 意见反馈统计
                * */
                ReportUtil.reportPageView("click_loan_2_6");
                break;
            case R.id.item_more:     //更多设置
                startActivity(new Intent(getActivity(), MoreActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                break;
            case R.id.img_head:    //个人帐户
            case R.id.txt_user_name:
                startActivityForResult(new Intent(getActivity(), MyAccountActivity.class), 1111);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                //个人帐户统计
                ReportUtil.reportPageView("click_profile_head");
                break;
            case R.id.img_news:    //消息中心
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
                // Entering the message center clears the stored unread message ids.
                PushReceiver.clearUnreadMessageIds(getActivity().getApplicationContext());
                /*
                * 消息中心统计
                * */
                ReportUtil.reportPageView("click_profile_message");
                break;
            case R.id.task:
                //进入任务列表页
                if (userInfoManager.isLoggedIn()) {
                    //任务入口统计
                    ReportUtil.reportPageView("click_profile_task");
                    // Started for a result so that onActivityResult can reload the profile when
                    // the task list returns RESULT_OK.
                    startActivityForResult(new Intent(getActivity(), TaskListActivity.class), taskRequestCode);
                } else {
                    goLogin();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and the ProfileManager are created only once per fragment instance. Later calls
        // reuse them, which keeps already loaded data on screen.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
            userInfoManager = new ProfileManager(handler);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to the previous container, and a view cannot be
        // added to a second parent, so it is removed first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped before the handler reference is cleared, so nothing reaches
        // this fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        userInfoManager.release();
        userInfoManager.clearCache();
        // Unregistering and unbinding need the activity, so these steps are skipped when it is
        // already gone.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
            getActivity().unregisterReceiver(verifyReceiver);
            getActivity().unbindService(messageConnection);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // nameView is null only before initViews, so the view updates run only once the layout
        // exists.
        if (nameView != null) {
            boolean isLogged = userInfoManager.isLoggedIn();
            // userLayout's visibility is left unchanged while a pull-to-refresh is in progress.
            if (!scrollView.isRefreshing()) {
                userLayout.setVisibility(isLogged ? View.VISIBLE : View.INVISIBLE);
            }
            headLayout.setVisibility(isLogged ? View.GONE : View.VISIBLE);
            withdrawLayout.setVisibility(isLogged ? View.VISIBLE : View.GONE);
            dealInfoLayout.setVisibility(isLogged ? View.VISIBLE : View.GONE);
            if (!isLogged) { //退出登录时清空优惠券信息并隐藏任务入口
                couponItem.clearMsg();
                taskView.setVisibility(View.GONE);
            }
            // The balance comes from the manager and is shown even when no UserInfo is cached.
            balanceView.setText(amountFormat.format(userInfoManager.getAvailableBalance()));
            final UserInfo info = userInfoManager.getUserInfo();
            if (info != null) {
                showUserInfo(info);
            }
        }
        boolean cityChanged = false;
        City city = City.getCity(getActivity().getApplicationContext());
        if (city != null) {
            // A null stored city leaves cityChanged false. Because initViews already stored the
            // code, only a change after that point counts.
            if (!city.cityCode.equals(cityCode)) {
                cityChanged = true;
                cityCode = city.cityCode;
            }
        }
        if (userInfoManager.isLoggedIn()) {
            // With info cached and the same city, only the function guide may show, after
            // scrolling to the top. A missing profile or a changed city instead posts
            // ScrollToTopRunnable after 200 ms.
            if (userInfoManager.getUserInfo() != null && !cityChanged) {
                //已登陆,已有用户信息且城市未改变:引导页的显示
                if (FunctionGuideMineMessage.shouldShow()) {
                    scrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                    startActivity(new Intent(getContext(), FunctionGuideActivity.class).putExtra("_POSITION_", 3));
                }
            } else {
                pendingRefresh = false;
                scrollView.postDelayed(new ScrollToTopRunnable(this), 200);
            }
        } else {
            // Logged-out users never see the verification tip.
            verifyTipLayout.setVisibility(View.GONE);
        }
        showNewsRemind(PushReceiver.hasUnreadMessages(getActivity().getApplicationContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The delayed -100 message is sent only while attached to an activity. onStop removes it,
        // so stopping within 100 ms cancels it.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                // Top padding is getStatusBarHeight() plus 15. Bottom padding is a fixed 15.
                statusBarPadding = ((MainActivity) getActivity()).getStatusBarHeight() + 15;
                // userLayout is null before initViews has run, but the value is still kept in
                // statusBarPadding, for example 39 for a status bar height of 24.
                if (userLayout != null) {
                    userLayout.setPadding(0, statusBarPadding, 0, 15);
                }
            }
            //延迟检查广告
            handler.sendEmptyMessageDelayed(-100, 100);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment paused and cancels the -100 message from onStart if it has not fired
        // yet.
        paused = true;
        handler.removeMessages(-100);
        //清除弹框广告队列
        PopAdManager.getInstance().clearPending("3");
    }
}

/*
 * Shows one order, named by the "order_id" extra, once the user is logged in. onCreate wires the
 * views, registers two broadcast receivers and asks OrderRequestHandler for the detail.
 * bindOrderDetail then fills the header, picks actual or planned figures by the latest state and
 * shows only the action buttons the reply allows. The open* and show* methods read orderDetail and
 * do nothing useful until it is set. The static returnState carries the outcome of an invite share
 * back into onResume, where a success triggers a records query.
 */
package com.jallarix.loan.ui.order;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.model.profile.CustomerServiceInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.chat.ChatActivity;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ErrorLayout;
import com.jallarix.loan.widget.LoadingLayout;
import com.jallarix.loan.widget.ShareDataProvider;
import com.jallarix.loan.widget.ShareSNSDialog;

import java.text.DecimalFormat;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements ShareDataProvider {

    /**
     * Share state of the invite share, shared with ProductApplyCompleteFragment: 1 while a share
     * is pending, then WXEntryActivity sets 2 (success) or 3 (failure).
     */
    public static int returnState = 0;

    /**
     * Tag passed with every request of this screen.
     */
    private String TAG = "OrderDetailActivity";

    /**
     * orderId comes from the intent and goes with every query. productId may be missing from the
     * intent and is then filled from the first bound detail.
     */
    String orderId;
    String productId;
    /**
     * Both stay null until they are set from a reply, and every method here that reads them checks
     * for null first.
     */
    OrderDetailInfo orderDetail;
    CustomerServiceInfo serviceInfo;

    /**
     * Both are built in onCreate with this screen's handler and released in onDestroy.
     */
    ProfileManager userSession;
    OrderRequestHandler orderPresenter;

    LoadingLayout loadingLayout;
    ErrorLayout errorLayout;
    PullToRefreshScrollView scrollView;
    View redPacketView;
    ConfirmDialog actionPopup;
    /**
     * shareDialog stays null until showInvitePopup first finds invite info. After that the same
     * dialog is shown again on each call.
     */
    ShareSNSDialog shareDialog;

    private TextView nameView;
    private TextView mobileView;
    private TextView stateView;
    private TextView amountDescView;
    private TextView amountView;
    private TextView periodsDescView;
    private TextView periodsView;
    private TextView commissionDescView;
    private TextView commissionView;
    private View cancelView;
    private View modifyView;
    private View evaluateView;
    private View additionView;
    private TextView unreadMsgView;

    /**
     * Same formatting as the order list: 1234.5 shows as "1,234.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("##,##0.00");

    /**
     * These are created with the activity itself, so they exist before onCreate hands handler to
     * the request objects and registers the receivers.
     */
    private Handler handler = new OrderDetailHandler(this);
    private BroadcastReceiver refreshReceiver = new OrderRefreshReceiver(this);
    private BroadcastReceiver messageReceiver = new NewMessageReceiver(this);

    /**
     * Must run after setContentView, because every lookup reads the activity_order_detail layout.
     * Pull-to-refresh only works from the top. The state row and the progress button each get
     * their own OrderStateClickListener.
     */
    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(new BackClickListener(this));

        scrollView = (PullToRefreshScrollView) findViewById(R.id.aod_scroll_view);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new OrderPullRefreshListener(this));

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);
        errorLayout.setFixActionLisener(new HideBannerClickListener(this));

        nameView = (TextView) findViewById(R.id.aod_tv_name);
        mobileView = (TextView) findViewById(R.id.aod_tv_mobile);
        stateView = (TextView) findViewById(R.id.aod_tv_state);
        amountDescView = (TextView) findViewById(R.id.aod_tv_amount_desc);
        amountView = (TextView) findViewById(R.id.aod_tv_amount);
        periodsDescView = (TextView) findViewById(R.id.aod_tv_periods_desc);
        periodsView = (TextView) findViewById(R.id.aod_tv_periods);
        commissionDescView = (TextView) findViewById(R.id.aod_tv_commission_desc);
        commissionView = (TextView) findViewById(R.id.aod_tv_commission);
        findViewById(R.id.aod_ll_state).setOnClickListener(new OrderStateClickListener(this));
        findViewById(R.id.aod_btn_progress).setOnClickListener(new OrderStateClickListener(this));

        cancelView = findViewById(R.id.aod_btn_cancel);
        cancelView.setOnClickListener(new CancelOrderClickListener(this));
        modifyView = findViewById(R.id.aod_btn_modify);
        modifyView.setOnClickListener(new ApplyClickListener(this));
        evaluateView = findViewById(R.id.aod_btn_evaluate);
        evaluateView.setOnClickListener(new EvaluateClickListener(this));
        additionView = findViewById(R.id.aod_btn_addition);
        additionView.setOnClickListener(new OrderActionClickListener(this));
        findViewById(R.id.aod_btn_complain).setOnClickListener(new OrderComplainClickListener(this));

        findViewById(R.id.aod_iv_service).setOnClickListener(new OrderConsultClickListener(this));
        unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
        redPacketView = findViewById(R.id.aod_iv_redpacket);
        redPacketView.setOnClickListener(new OrderDetailActionListener(this));
    }

    /**
     * TAG goes with the request. The reply is not returned here.
     */
    final void loadOrderDetail() {
        orderPresenter.queryOrderDetail(orderId, TAG);
    }

    /**
     * Completed orders ("已成交") show the actual amount, period and commission, every other state the
     * planned ones, as in the order list. deal_type "2" offers cancel and "1" modify;
     * deal_evaluation "1" offers the evaluation.
     */
    final void bindOrderDetail(OrderDetailInfo detail) {
        // Screens opened from a push or the evaluation list get no productId extra.
        if (TextUtils.isEmpty(productId)) {
            // Only a missing productId is filled, so an id from the intent is never overwritten by
            // a later refresh.
            productId = detail.productId;
        }
        // A null or empty loan name shows as "-". The mobile number is shown as received.
        nameView.setText(TextUtils.isEmpty(detail.loan_name) ? "-" : detail.loan_name);
        mobileView.setText(detail.mobile);
        boolean complete = false;
        if (detail.order_state != null && detail.order_state.length > 0) {
            // The last entry is the latest state.
            stateView.setText(detail.order_state[detail.order_state.length - 1].state);
            // complete stays false when order_state is null or empty; the state label then keeps
            // its previous text and the figures below are the planned ones. For example, states
            // ending in state_type "已成交" turn the label green (#6ab680), and any other last state
            // turns it red (#fe6246).
            complete = "已成交".equals(detail.order_state[detail.order_state.length - 1].state_type);
        }
        stateView.setTextColor(complete ? Color.parseColor("#6ab680") : Color.parseColor("#fe6246"));
        String commission;
        if (complete) {
            amountDescView.setText("实际借款金额(" + detail.loanAmountUnit + ")");
            periodsDescView.setText("实际借款期限(" + detail.loanPeriodUnit + ")");
            commissionDescView.setText("实际佣金(元)");
            amountView.setText(detail.loan_amount);
            periodsView.setText(detail.loan_periods);
            commission = detail.commission;
        } else {
            amountDescView.setText("申请借款金额(" + detail.loanAmountUnit + ")");
            periodsDescView.setText("申请借款期限(" + detail.loanPeriodUnit + ")");
            commissionDescView.setText("预计佣金(元)");
            amountView.setText(detail.plan_loan_amount);
            periodsView.setText(detail.plan_loan_periods);
            commission = detail.plan_commission;
        }
        try {
            // Float.valueOf throws NumberFormatException for the empty string used in place of
            // null and for any non-numeric text, so a missing or malformed commission such as
            // "abc" shows as "0.00".
            commissionView.setText(amountFormat.format(Float.valueOf(commission == null ? "" : commission)));
        } catch (NumberFormatException e) {
            commissionView.setText("0.00");
        }

        // Each button is hidden unless its exact code matches, so an unknown or null deal_type
        // hides both cancel and modify.
        cancelView.setVisibility("2".equals(detail.deal_type) ? View.VISIBLE : View.GONE);
        modifyView.setVisibility("1".equals(detail.deal_type) ? View.VISIBLE : View.GONE);
        evaluateView.setVisibility("1".equals(detail.deal_evaluation) ? View.VISIBLE : View.GONE);
        // The extra-info button and the red packet appear only when their data is present, which
        // matches the checks in openAddtionUrl and openInviteRedirect.
        additionView.setVisibility(TextUtils.isEmpty(detail.addtion_url) ? View.GONE : View.VISIBLE);
        redPacketView.setVisibility(detail.invite_info == null ? View.GONE : View.VISIBLE);

        //功能引导（订单详情）
        FunctionGuideLauncher.launchHomeGuide(getApplicationContext());
    }

    /**
     * Opens the extra-info page in H5Activity, sliding in from the right. It does nothing before a
     * detail is loaded or when the detail has no addtion_url.
     */
    final void openAddtionUrl() {
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.addtion_url)) {
            startActivity(new Intent(this, H5Activity.class).putExtra("url", orderDetail.addtion_url));
            overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        }
    }

    /**
     * Opens the customer service chat on the "jallarix" conversation, the same id that
     * refreshUnreadCount reads, and passes the logged-in user's name and phone.
     */
    final void openChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", "jallarix")
                .putExtra("userName", userSession.getUserName())
                .putExtra("userPhone", userSession.getPhone());
        // The service point fields are added only when serviceInfo is known; without it the chat
        // opens with the user fields alone.
        if (serviceInfo != null) {
            intent.putExtra("pointType", serviceInfo.type)
                    .putExtra("pointName", serviceInfo.value);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

    /**
     * Needs a loaded detail whose invite_info has a non-empty redirect_url; otherwise it returns
     * without opening anything.
     */
    final void openInviteRedirect() {
        if (orderDetail == null || orderDetail.invite_info == null
                || TextUtils.isEmpty(orderDetail.invite_info.redirect_url)) return;
        startActivity(new Intent(this, H5Activity.class).putExtra("url", orderDetail.invite_info.redirect_url));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

    /**
     * The invite share popup, built once: the picture opens the invite page, close dismisses it.
     */
    final void showInvitePopup() {
        // A first call with no invite info builds and shows nothing, so a later call after the
        // detail arrives can still build the dialog. setShareCallback(this) makes getShareBean
        // supply the share content.
        if (shareDialog == null && orderDetail != null && orderDetail.invite_info != null) {
            View view = View.inflate(getApplicationContext(), R.layout.dialog_auto_pop_share, null);
            shareDialog = new ShareSNSDialog(this, view);
            shareDialog.setShareCallback(this);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            if (orderDetail.invite_info.pop_img_url != null) {
                ImageLoader.getInstance().displayImage(orderDetail.invite_info.pop_img_url, imageView);
            }
            imageView.setOnClickListener(new ReloadClickListener(this));
            view.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(this));
            shareDialog.setOnCancelListener(new DialogCancelListener(this));
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    /**
     * The badge is updated only when both the app session and the chat SDK are logged in;
     * otherwise it keeps its current state. For example, 5 unread shows "5", 150 shows "99+", and
     * 0 hides the badge with INVISIBLE, so its space is kept.
     */
    final void refreshUnreadCount() {
        if (userSession.isLoggedIn() && EMChat.getInstance().isLoggedIn()) {
            EMConversation conversation = EMChatManager.getInstance().getConversation("jallarix");
            // A missing conversation counts as zero unread.
            int unreadCount = conversation != null ? conversation.getUnreadMsgCount() : 0;
            if (unreadCount > 0) {
                unreadMsgView.setVisibility(View.VISIBLE);
                unreadMsgView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            } else {
                unreadMsgView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns null when no invite info is loaded. Building a bean sets returnState to 1, which
     * marks a share as pending.
     */
    @Override
    public ShareSNSDialog.ShareWXBean getShareBean(ShareSNSDialog.ShareType shareType) {
        ShareSNSDialog.ShareWXBean bean = null;
        if (orderDetail != null && orderDetail.invite_info != null) {
            returnState = 1;
            bean = new ShareSNSDialog.ShareWXBean(shareType);
            bean.title = orderDetail.invite_info.title;
            bean.description = orderDetail.invite_info.content;
            bean.webpageUrl = orderDetail.invite_info.url;
            bean.thumbUrl = orderDetail.invite_info.invite_img;
        }
        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8866 is handled. If the user is now logged in, the detail is loaded
        // with the loading view shown; if not, the screen closes, since it cannot show an order
        // without a session.
        if (8866 == requestCode) {
            if (userSession.isLoggedIn()) {
                loadingLayout.show();
                loadOrderDetail();
            } else {
                finishWithAnimation(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        showTitle("订单详情");

        orderId = getIntent().getStringExtra("order_id");
        productId = getIntent().getStringExtra("productId");
        // Both objects are created before the login check and the first load below, which use
        // them.
        orderPresenter = new OrderRequestHandler(handler);
        userSession = new ProfileManager(handler);
        initViews();

        // Both receivers are registered here and unregistered in onDestroy. The second action is
        // the one ChatHelper broadcasts when chat connects.
        registerReceiver(refreshReceiver, new IntentFilter("order_list_action_refresh_complete_order_data"));
        registerReceiver(messageReceiver, new IntentFilter("action_receive_new_message"));

        // Without a session the detail is not requested, and openLogin is called instead.
        if (userSession.isLoggedIn()) {
            loadingLayout.show();
            loadOrderDetail();
        } else {
            openLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers from onCreate and releases the request objects built with
        // this screen's handler.
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(messageReceiver);
        orderPresenter.release();
        userSession.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is recounted on every resume, not only when a broadcast arrives.
        refreshUnreadCount();
        // A successful invite share is reported once; the 40043 reply hides the red packet.
        if (returnState == 2) {
            returnState = 0;
            // With no orderId the success is still consumed, because returnState was reset above,
            // but no query is sent.
            if (!TextUtils.isEmpty(orderId)) {
                loadingLayout.show();
                orderPresenter.queryRecords(orderId, TAG);
            }
        }
    }
}

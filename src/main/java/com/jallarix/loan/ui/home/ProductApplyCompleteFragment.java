/*
 * Displays the outcome of a submitted or modified loan application and drives the share and invite
 * dialogs that follow it. setBundle and initViews both call refreshResult, which paints only once
 * the views exist, so the bundle may arrive before or after view creation. refreshResult formats
 * the maximum amount, valuation and commission from the OrderResultInfo, picks the result or
 * no-result layout, and may pop the share dialog. Closing or cancelling the share dialog brings up
 * the invite prompt, whose buttons either reopen sharing or close both dialogs. onResume
 * re-queries the order when OrderDetailActivity.returnState is 2.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.order.OrderResultInfo;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.ShareDataProvider;
import com.jallarix.loan.widget.ShareSNSDialog;

import java.text.DecimalFormat;

public class ProductApplyCompleteFragment extends BaseApplyFragment implements ShareDataProvider {
    /**
     * Package-private so CommissionTipClickListener can create it lazily and reuse it.
     */
    ConfirmDialog commissionDialog;
    /**
     * Created in showInviteDialog and made non-cancelable, so only its two buttons close it.
     */
    ConfirmDialog inviteDialog;//邀请好友的提示

    /**
     * Built in onCreateView around handler. onResume uses it to re-query the order.
     */
    private OrderRequestHandler orderRequestHandler;

    private View noResultLayout;//申请失败(没申请到钱显示)

    private View resultLayout;//申请成功（申请到钱显示）
    private TextView mostBorrowText;
    private TextView totalText;
    private TextView planCommissionText;         //借款佣金
    private TextView resultDescText;             //备注信息
    private RelativeLayout futureLayout;

    private TextView servicePhoneText;
    private View dividerView;  //最多可借之间的分割线
    private View shareButton;  //分享邀请好友按钮

    //给朋友圈和微信的内容
    private OrderResultInfo orderResult;

    /**
     * Groups by three with two fixed decimals, e.g. 1234567.5 gives "1,234,567.50" and 0.5 gives
     * "0.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("##,##0.00");

    /**
     * Passed to OrderRequestHandler, so request results are delivered to ResultHandler.
     */
    private Handler handler = new ResultHandler(this);

    /**
     * Created on first use in showPopShareDialog. Package-private because the invite listeners
     * show and dismiss it.
     */
    ShareSNSDialog shareDialog;
    private DisplayImageOptions imageOptions;

    {

        // The default share background is shown while loading, for an empty URL and on failure.
        // Images are cached in memory and on disk, fade in over 0 ms and are scaled exactly.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.auto_pop_share_bg_default)
                .showImageForEmptyUri(R.mipmap.auto_pop_share_bg_default)
                .showImageOnFail(R.mipmap.auto_pop_share_bg_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * Builds the dialog once, wiring the image to openPopRedirect and both close and cancel to the
     * invite prompt. Later calls only show it again. orderResult must be set before the first
     * call, because its pop data is read while building.
     */
    final void showPopShareDialog() {
        if (shareDialog == null) {
            View contentView = View.inflate(getActivity().getApplicationContext(), R.layout.dialog_auto_pop_share, null);
            shareDialog = new ShareSNSDialog(getActivity(), contentView);
            shareDialog.setShareCallback(this);

            ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
            // Without pop data no load starts, so the image view keeps whatever its layout gives
            // it. The image is loaded only on the first build.
            if (orderResult.pop_fenxiang != null) {
                ImageLoader.getInstance().displayImage(orderResult.pop_fenxiang.pop_img_url, imageView, imageOptions, null);
            }

            imageView.setOnClickListener(new PopImageClickListener(this));

            contentView.findViewById(R.id.close).setOnClickListener(new InviteDialogCloseClickListener(this));
            shareDialog.setOnCancelListener(new InviteDialogCancelListener(this));
        }

        shareDialog.show();
    }

    /**
     * Does nothing unless pop data exists with a non-empty redirect URL. Otherwise it opens that
     * URL in H5Activity with a slide-in transition.
     */
    final void openPopRedirect() {

        if (orderResult.pop_fenxiang != null) {
            if (!TextUtils.isEmpty(orderResult.pop_fenxiang.redirect_url)) {
                Intent intent = new Intent(getActivity(), H5Activity.class).putExtra("url", orderResult.pop_fenxiang.redirect_url);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
            }
        }
    }

    /**
     * Repaints every result view from orderResult. It may run before the bundle arrives, in which
     * case only the label texts and the fallback layout apply.
     */
    private void refreshResult() {
        // Views are null until initViews runs, so a bundle set earlier is painted later by the
        // call at the end of initViews.
        if (noResultLayout != null) {
            // Becomes true once the maximum amount or the valuation is shown. If it stays false,
            // the no-result layout is shown at the end.
            boolean showResultLayout = false;
            if (orderResult != null) {
                //一、最多可借
                if (orderResult.property_assess != null && !TextUtils.isEmpty(orderResult.property_assess.max_plan_amount)) {
                    noResultLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    showResultLayout = true;

                    String maxPlanAmount = orderResult.property_assess.max_plan_amount;
                    // A whitespace-only value such as "  " passes the emptiness check above but is
                    // shown as "0.00" here.
                    if (TextUtils.isEmpty(maxPlanAmount.trim())) {
                        maxPlanAmount = "0.00";
                    } else {
                        try {
                            // For example "15000" becomes "15,000.00", while a non-numeric value
                            // such as "abc" throws NumberFormatException and falls back to "0.00".
                            maxPlanAmount = amountFormat.format(Double.valueOf(maxPlanAmount));
                        } catch (NumberFormatException e) {
                            maxPlanAmount = "0.00";
                        }
                    }
                    mostBorrowText.setText(maxPlanAmount);
                }

                //二、信用估值
                if (orderResult.property_assess != null && !TextUtils.isEmpty(orderResult.property_assess.total)) {
                    if (noResultLayout.getVisibility() == View.VISIBLE) {
                        noResultLayout.setVisibility(View.GONE);
                    }

                    if (resultLayout.getVisibility() == View.GONE) {
                        resultLayout.setVisibility(View.VISIBLE);
                    }
                    String total_HP = orderResult.property_assess.total;
                    if (TextUtils.isEmpty(total_HP.trim())) {
                        total_HP = "0.00";
                    } else {
                        try {
                            total_HP = amountFormat.format(Double.valueOf(total_HP));
                        } catch (NumberFormatException e) {
                            total_HP = "0.00";
                        }
                    }
                    totalText.setText(total_HP);
                    // The divider separates the two figures, so it shows only when the maximum
                    // amount was also shown. If the valuation is the first figure, the divider is
                    // hidden and the flag is set.
                    if (showResultLayout) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                        showResultLayout = true;
                    }

                    //显示提单完成的引导
                    FunctionGuideLauncher.launchSubmitCompleteGuide(getContext());
                }

                //三、借款佣金
                String plan_commission = orderResult.property_assess != null ? orderResult.property_assess.plan_commission : null;
                if (TextUtils.isEmpty(plan_commission)) {
                    plan_commission = "0.00";
                } else {
                    try {
                        plan_commission = amountFormat.format(Double.valueOf(plan_commission));
                    } catch (NumberFormatException e) {
                        plan_commission = "0.00";
                    }
                }
                planCommissionText.setText(plan_commission);
            }

            //四、备注
            if (orderResult != null) {
                resultDescText.setText(orderResult.post_order_desc);
            }

            // getActivity is null while the fragment is detached; in that case the labels and
            // share button are left unchanged.
            if (getActivity() != null) {
                // An empty order id (a new application) selects the apply texts and share options. Any
                // other value selects the modify texts and always hides the share button.
                if (TextUtils.isEmpty(((ProductApplyActivity) getActivity()).getOrderId())) {
                    ((TextView) noResultLayout.findViewById(R.id.apply_result_label)).setText("申请成功");
                    ((TextView) resultLayout.findViewById(R.id.result_title)).setText("根据您提交的借款人信息，预估如下：");

                    // The share button appears only when invite info exists. Its text is replaced
                    // only when btn_text is non-null.
                    if (orderResult != null && orderResult.invite_info != null) {
                        //设置按钮标题
                        if (orderResult.invite_info.btn_text != null) {
                            ((TextView) shareButton).setText(orderResult.invite_info.btn_text);
                        }
                        shareButton.setVisibility(View.VISIBLE);

                        //弹分享窗口
                        if (orderResult.pop_fenxiang != null) {
                            String needPop = orderResult.pop_fenxiang.need_pop;
                            // need_pop must be exactly "1" to pop the share dialog automatically.
                            // Because a refresh can run twice, show may be called again on the
                            // same dialog.
                            if ("1".equals(needPop)) {
                                showPopShareDialog();
                            }
                        }

                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                } else {
                    ((TextView) noResultLayout.findViewById(R.id.apply_result_label)).setText("修改成功");
                    ((TextView) resultLayout.findViewById(R.id.result_title)).setText("根据您修改的借款人信息，预估如下：");
                    shareButton.setVisibility(View.GONE);
                }
            }

            //申请不成功的话(没钱)
            if (!showResultLayout) {
                noResultLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            }
        }
    }

    //关闭或取消分享窗口时弹出邀请好友的提示
    final void showInviteDialog() {
        if (inviteDialog == null) {
            inviteDialog = new ConfirmDialog(getActivity());
            inviteDialog.setTitle("提示");
            inviteDialog.setCancelable(false);
            inviteDialog.setMessage("亲，提单时使用提佣券可提高佣金哦，立即邀请好友即可得提佣券~");
        }
        inviteDialog.setLeftButton("继续邀请", new ContinueInviteClickListener(this));
        inviteDialog.setRightButton("下次再说", new DismissDialogsClickListener(this));
        inviteDialog.show();
    }

    @Override
    public ShareSNSDialog.ShareWXBean getShareBean(ShareSNSDialog.ShareType shareType) {
        ShareSNSDialog.ShareWXBean bean = null;
        if (orderResult != null && orderResult.invite_info != null) {
            //获取分享链接的时候需要记录
            if (ShareSNSDialog.ShareType.TO_FRIEND_CIRCLE == shareType)
                ReportUtil.reportPageView("click_loan_3_0");
            else
                ReportUtil.reportPageView("click_loan_3_3");

            // Value 1 triggers nothing in this fragment, since onResume re-queries only when the
            // value is 2.
            OrderDetailActivity.returnState = 1;

            bean = new ShareSNSDialog.ShareWXBean(shareType);
            bean.title = orderResult.invite_info.title;
            bean.description = orderResult.invite_info.content;
            bean.webpageUrl = orderResult.invite_info.url;
            bean.thumbUrl = orderResult.invite_info.invite_img;
        }
        return bean;
    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        orderResult = (OrderResultInfo) bundle.getSerializable("result");
        refreshResult();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity().getApplicationContext(), R.layout.fragment_product_apply_complete, null);
        orderRequestHandler = new OrderRequestHandler(handler);
        initViews(contentView);
        return contentView;
    }

    void initViews(View contentView) {
        noResultLayout = contentView.findViewById(R.id.no_result_layout);
        resultLayout = contentView.findViewById(R.id.result_layout);
        futureLayout = (RelativeLayout) contentView.findViewById(R.id.fpac_rl_futureprices);
        shareButton = contentView.findViewById(R.id.share);
        servicePhoneText = (TextView) contentView.findViewById(R.id.service_phone);
        totalText = (TextView) contentView.findViewById(R.id.fpac_tv_hp);
        resultDescText = (TextView) contentView.findViewById(R.id.result_desc);
        dividerView = contentView.findViewById(R.id.divider_0);
        // The service phone line is rendered from an HTML string resource, and a click on it goes
        // to OrderActionListener.
        servicePhoneText.setText(Html.fromHtml(getString(R.string.order_submit_result_service_phone, "400-000-0000")));
        servicePhoneText.setOnClickListener(new OrderActionListener(this));
        contentView.findViewById(R.id.commission_tip).setOnClickListener(new CommissionTipClickListener(this));

        //分享
        shareButton.setOnClickListener(new ShareClickListener(this));
        contentView.findViewById(R.id.home).setOnClickListener(new HomeClickListener(this));

        mostBorrowText = (TextView) contentView.findViewById(R.id.most_borrow);
        planCommissionText = (TextView) contentView.findViewById(R.id.plan_commission);

        // Runs after every view lookup, covering a bundle that was set before the view was
        // created.
        refreshResult();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset to 0 before querying, so each return with value 2 triggers a single
        // query, and only when the order id is non-empty.
        if (OrderDetailActivity.returnState == 2) {
            OrderDetailActivity.returnState = 0;
            if (orderResult != null && !TextUtils.isEmpty(orderResult.order_id)) {
                orderRequestHandler.queryRecords(orderResult.order_id, "ProductApplyCompleteFragment");
            }
        }
    }

}

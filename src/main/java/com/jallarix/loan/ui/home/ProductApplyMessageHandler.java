/*
 * Dispatches the results of the order form's requests for PropertyInfoFragment. Submit, commission
 * ticket, city info, recommended rate and mortgage types each arrive as a success or a failure
 * message. Most cases write into the fragment's fields, and several clear one of four pending
 * flags: loadingShown, cityLoadPending, diyaLoadPending and cityLoading. After every message, once
 * all four flags are false, the loading view is hidden and the guide or the one-time property tip
 * runs. Dialogs are built lazily into fragment fields and reused; their listener classes hold this
 * handler to reach the fragment.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.CommissionRate;
import com.jallarix.loan.model.order.Channel;
import com.jallarix.loan.model.order.HousePropertyInfo;
import com.jallarix.loan.model.order.OrderResultInfo;
import com.jallarix.loan.model.order.TicketForOrder;
import com.jallarix.loan.model.profile.CalculatorClause;
import com.jallarix.loan.model.profile.RecommendRate;
import com.jallarix.loan.ui.guide.FunctionGuideLauncher;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

class ProductApplyMessageHandler extends Handler {

    final PropertyInfoFragment owner;

    ProductApplyMessageHandler(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 首先判断Activity是否存在
        if (owner.getActivity() == null) {
            // A detached fragment drops the message entirely, including the loading check at the
            // end, so the pending flags keep their values.
            return;
        }

        switch (msg.what) {
            case 40001:
                // 提交成功
                if (msg.obj != null && owner.getActivity() != null) {
                    // When msg.obj is null, the callback, the broadcast and the channel save are
                    // all skipped, but the stat events below still run.
                    OrderResultInfo productApplyInfo = (OrderResultInfo) msg.obj;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", productApplyInfo);
                    if (owner.callback != null) {
                        // Moves the step flow from step to step + 1, passing the result
                        // under the key "result".
                        owner.callback.onResult(owner.step, owner.step + 1, bundle);
                    }
                    owner.getActivity().sendBroadcast(new Intent("order_list_action_refresh_ongoing_order_data"));

                    // 持久化渠道信息
                    Channel.persistentChannel(owner.getContext(), owner.channel, owner.userInfoRequester.getUserId(), owner.cityName);
                }

                // A set orderInfo means an existing order is being edited, which chooses both the
                // page-view report and the stat event name.
                if (owner.orderInfo != null) {
                    ReportUtil.reportPageView("click_loan_1_5");
                    // 订单修改成功
                    StatService.trackCustomEvent(owner.getContext(), "order_modifyOrderResult_succuss", "订单 - 修改订单成功");
                } else {
                    StatService.trackCustomEvent(owner.getContext(), "order_submitOrderResult_succuss", "产品页 - 提交成功");
                }
                break;

            case 40002:
                // 提交失败
                String errMsg = "";
                int errCode = -1;
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // A bundle without "error_message" yields null, and one without "error_code"
                    // yields 0. Such a message therefore gets the generic toast text unless the
                    // sender set both keys.
                    errMsg = bundle.getString("error_message");
                    errCode = bundle.getInt("error_code");
                }
                // Code -18 gets a non-cancelable dialog instead of a toast; its confirm button
                // closes the dialog and calls loadPropertyIfNeeded.
                if (errCode == -18) {
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "您选择的提佣券已过期,请重新选择!";
                    }
                    // The dialog is created once and kept in diyaDialog; later -18 errors only
                    // replace its message before showing it again.
                    if (owner.diyaDialog == null) {
                        owner.diyaDialog = new ConfirmDialog(owner.getActivity());
                        owner.diyaDialog.setCancelable(false);
                        owner.diyaDialog.setTitle("提示");
                        owner.diyaDialog.setCenterButton("知道了", new ExpiredTicketConfirmListener(this));
                    }
                    owner.diyaDialog.setMessage(errMsg);
                    owner.diyaDialog.show();
                } else {
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "提交失败,请稍后重试！";
                    }
                    owner.showToast(errMsg);
                }

                if (owner.orderInfo != null) {
                    // 订单修改失败
                    StatService.trackCustomEvent(owner.getContext(), "order_modifyOrderResult_fail", "订单 - 修改订单失败");
                } else {
                    StatService.trackCustomEvent(owner.getContext(), "order_submitOrderResult_fail", "产品页 - 提交失败 ");
                }
                break;

            case 40021:
                // 获取提佣券成功
                if (msg.obj != null) {
                    TicketForOrder ticketForOrder = (TicketForOrder) msg.obj;
                    // A ticket in the response takes over the button: white text, the ticket's
                    // title, the selected background, and its id stored in ticketId. A response
                    // without a ticket resets the selection instead.
                    if (ticketForOrder.ticket != null) {
                        owner.commissionTicketView.setTextColor(Color.WHITE);
                        owner.ticketId = ticketForOrder.ticket.ticket_id;
                        owner.commissionTicketView.setText(ticketForOrder.ticket.ticket_title);
                        owner.commissionTicketView.setBackgroundResource(R.drawable.product_apply_ticket_bg_selector);
                    } else {
                        // 未选择提佣券
                        owner.resetCommissionTicket();
                    }
                    if (!TextUtils.isEmpty(ticketForOrder.tips)) {
                        owner.tipsView.setVisibility(View.VISIBLE);
                        owner.tipsView.setText(Html.fromHtml(ticketForOrder.tips));
                    } else {
                        owner.tipsView.setVisibility(View.GONE);
                    }
                } else {
                    // 未选择提佣券
                    owner.resetCommissionTicket();
                }
                // loadingShown is cleared on both the null and non-null paths, so the shared check
                // at the end can hide the loading view.
                owner.loadingShown = false;
                break;

            case 40022:
                // 获取提佣券失败
                owner.commissionTicketView.setTextColor(owner.tipColor);
                owner.commissionTicketView.setPadding(0, 0, 0, 0);
                owner.commissionTicketView.setText("请选择提佣券");
                owner.ticketId = "";
                owner.tipsView.setVisibility(View.GONE);
                owner.commissionTicketView.setBackgroundDrawable(null);
                owner.loadingShown = false;
                break;

            case 40035:
                // 获取城市信息成功
                if (msg.obj != null) {
                    HousePropertyInfo.setCache((HousePropertyInfo) msg.obj);
                }
                owner.cityLoadPending = false;
                // retryPendingDialog runs after cityLoadPending is cleared, so it sees the city
                // load as finished.
                owner.retryPendingDialog();
                // formInitialized works as a one-shot request to open the city picker when this
                // data arrives. It is cleared before the picker opens, and on failure the same
                // flag produces a toast instead.
                if (owner.formInitialized) {
                    owner.formInitialized = false;
                    owner.showCityPicker();
                }
                break;

            case 40036:
                // 获取城市信息失败
                owner.cityLoadPending = false;
                Logger.debug("提单页面获取城市信息失败...");
                owner.onLoadFailed();
                if (owner.formInitialized) {
                    owner.formInitialized = false;
                    owner.showToast("未获取到城市信息");
                }
                break;

            case 60119:
                // 获取推荐利率成功
                RecommendRate rate = (RecommendRate) msg.obj;
                if (rate != null) {
                    owner.rateExpression = rate.eq;
                    owner.defaultRate = rate.recommended_rate;
                    // This branch runs only when commissionRate is not yet positive and an order
                    // is being edited. For example, with commissionRate 0.0 and orderInfo set, the
                    // server rate is applied, then replaced by the order's own rate, and the rate
                    // is recalculated.
                    if (!(owner.commissionRate > 0.0F) && owner.orderInfo != null) {
                        // 修改订单
                        owner.applyCommissionRate(rate.commission_rate);
                        // The order keeps its rate as a string scaled by CommissionRate.RATE_MASK.
                        // The string is parsed to a float and divided back by the mask through
                        // BigDecimal. A string that fails to parse leaves commissionRate untouched
                        // by this block, and recalculateRate still runs.
                        try {
                            // 佣金率与订单提交时的一致
                            owner.commissionRate = new BigDecimal(Float.valueOf(owner.orderInfo.commission_rate)).
                                    divide(CommissionRate.RATE_MASK).floatValue();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        owner.recalculateRate();
                    } else {
                        owner.applyCommissionRate(rate.commission_rate);
                    }
                }
                owner.diyaLoadPending = false;
                break;

            case 60120:
                // 获取推荐利率失败
                if (owner.getActivity() != null) {
                    Bundle data = msg.getData();
                    int errorCode = -1;
                    if (data != null) {
                        errorCode = data.getInt("error_code");
                    }
                    // The dialog is built once and reused: its retry button dismisses it and
                    // requests the rate again, and its cancel button only dismisses it.
                    if (owner.cardTypeDialog == null) {
                        owner.cardTypeDialog = new ConfirmDialog(owner.getActivity());
                        owner.cardTypeDialog.setCancelable(false);
                        owner.cardTypeDialog.setTitle("提示");
                        owner.cardTypeDialog.setLeftButton("重试", new NetworkErrorRetryListener(this));
                        owner.cardTypeDialog.setRightButton("取消", new NetworkErrorCancelListener(this));
                    }
                    // A missing "error_code" reads as 0, so only an explicit -103 shows the
                    // network message; every other code gets the server message.
                    if (errorCode == -103) {
                        owner.cardTypeDialog.setMessage("网络无法连接,请连接网络后重试~");
                    } else {
                        owner.cardTypeDialog.setMessage("服务器出了点小差,请重试~");
                    }
                    owner.cardTypeDialog.show();
                }
                // This flag is cleared on failure as well as on success, so a failed rate request
                // does not keep the loading view up.
                owner.diyaLoadPending = false;
                break;

            case 60125:
                // 获取抵押类型成功
                owner.cityLoading = false;
                CalculatorClause clause = (CalculatorClause) msg.obj;
                ArrayList types = null;
                if (clause != null) {
                    types = clause.diya_type;
                    // A show_coop of "1" shows the extra property fields; any other value,
                    // including null, hides them.
                    owner.setPropertyFieldsVisibility("1".equals(clause.show_coop) ? View.VISIBLE : View.GONE);
                }
                // mortgageTypes is reset to null first, so an empty or missing list leaves it
                // null. MortgageTypeClickListener treats null as not loaded and sets ratePending
                // again.
                owner.mortgageTypes = null;
                if (types != null && types.size() > 0) {
                    int count = types.size();
                    owner.mortgageTypes = new String[count];

                    // With one type the label is 一押. With two types, 一押 and 二押 map to types.get(0)
                    // and types.get(1), in that order.
                    if (count == 1) {
                        owner.mortgageTypes[0] = "一押";
                    } else if (count == 2) {
                        owner.mortgageTypes[0] = "一押";
                        owner.mortgageTypes[1] = "二押";
                    }

                    owner.mortgageTypeMap.clear();
                    for (int i = 0; i < count; i++) {
                        owner.mortgageTypeMap.put(owner.mortgageTypes[i], types.get(i));
                    }

                    // ratePending marks a click that arrived before the types were loaded. That
                    // click is answered here by the dialog or by a toast, and the flag is cleared
                    // afterwards either way.
                    if (owner.ratePending) {
                        owner.showDiyaTypeDialog();
                    }
                } else {
                    // 未获取到抵押类型信息
                    if (owner.ratePending) {
                        owner.showToast("未获取到抵押类型信息");
                    }
                }
                owner.ratePending = false;
                break;

            case 60126:
                // 获取抵押类型失败
                owner.cityLoading = false;
                Logger.debug("获取抵押类型失败");
                // Failure clears ratePending without showing anything, so a click that was waiting
                // on this load gets no response.
                owner.ratePending = false;
                break;
        }

        // Runs after every message, and the loading view is hidden only when the ticket, city,
        // rate and mortgage-type loads have all finished. For example, a rate success while
        // cityLoading is still true leaves the loading view up until message 60125 or 60126 clears
        // that flag.
        if (!owner.loadingShown && !owner.cityLoadPending && !owner.diyaLoadPending && !owner.cityLoading) {
            owner.hideLoading();

            if (owner.orderInfo == null) {
                // 进入提单页面的引导功能
                FunctionGuideLauncher.launchSubmitPropertyGuide(owner.getContext());
            }

            if (owner.orderInfo != null) {
                // An edited order's property_tips appears in a reused, non-cancelable dialog that
                // has a single button with no listener of its own.
                if (!TextUtils.isEmpty(owner.orderInfo.property_tips)) {
                    if (owner.usageDialog == null) {
                        owner.usageDialog = new ConfirmDialog(owner.getActivity());
                        owner.usageDialog.setCancelable(false);
                        owner.usageDialog.setTitle("");
                        owner.usageDialog.setCenterButton("我知道了", null);
                    }
                    owner.usageDialog.setMessage(owner.orderInfo.property_tips);
                    owner.usageDialog.show();
                    owner.orderInfo.property_tips = null;       // 只显示一次
                }
            }
        }
    }
}

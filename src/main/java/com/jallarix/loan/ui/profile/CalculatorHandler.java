/*
 * Drives CalculatorActivity from two sources. Codes 1 and 2 are its own delayed messages, which
 * repeat rate steps while locationChecked is false. The rest are API results: 60119 loads the
 * recommended rate and commission bounds, 60121 opens the result screen, 60123 fills the city list
 * and 60125 stores clause data. The failure codes hide loading, log or toast. Fields written here,
 * such as cityNames, productDetails and the rate bounds, are read back by the activity and its
 * dialog listeners.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.common.CommissionRate;
import com.jallarix.loan.model.profile.CalculatorClause;
import com.jallarix.loan.model.profile.CalculatorResult;
import com.jallarix.loan.model.profile.RecommendRate;
import com.jallarix.loan.util.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;

class CalculatorHandler extends Handler {

    final CalculatorActivity activity;

    CalculatorHandler(CalculatorActivity calculatorActivity) {
        this.activity = calculatorActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Posts code 1 to activity.handler again after 100 ms while increaseRate returns true.
            // Once it returns false, locationChecked is set, so a step already queued does
            // nothing.
            case 1:
                if (!activity.locationChecked) {
                    if (activity.increaseRate()) {
                        activity.handler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        activity.locationChecked = true;
                    }
                }
                break;

            // Same loop as code 1, stepping down through decreaseRate.
            case 2:
                if (!activity.locationChecked) {

                    if (activity.decreaseRate()) {
                        activity.handler.sendEmptyMessageDelayed(2, 100);
                    } else {
                        activity.locationChecked = true;
                    }
                }
                break;

            case 60119:
                RecommendRate recommendRate = (RecommendRate) message.obj;
                if (recommendRate != null) {
                    activity.formula = recommendRate.eq;
                    activity.defaultCommissionRate = recommendRate.recommended_rate;
                    // recommended_rate must be a numeric string, or parseFloat throws
                    // NumberFormatException here.
                    activity.rateText.setText(activity.rateFormat.format(Float.parseFloat(activity.defaultCommissionRate)));
                    activity.commissionRateInfo = recommendRate.commission_rate;
                    if (activity.commissionRateInfo != null) {
                        // Each bound arrives as a float string and is scaled down by
                        // CommissionRate.RATE_MASK. BigDecimal.divide without a scale needs an
                        // exact decimal quotient, otherwise it throws ArithmeticException.
                        activity.currentRate = BigDecimal.valueOf(Float.valueOf(activity.commissionRateInfo.default_rate))
                                .divide(CommissionRate.RATE_MASK).floatValue();
                        activity.minRate = BigDecimal.valueOf(Float.valueOf(activity.commissionRateInfo.min_rate))
                                .divide(CommissionRate.RATE_MASK).floatValue();
                        activity.maxRate = BigDecimal.valueOf(Float.valueOf(activity.commissionRateInfo.max_rate))
                                .divide(CommissionRate.RATE_MASK).floatValue();
                        activity.expectedCommission = activity.rateFormat.format(BigDecimal.valueOf(Float.valueOf(activity.commissionRateInfo.total_cost))
                                .divide(CommissionRate.RATE_MASK).floatValue());
                        // totalCost starts equal to the formatted expected commission.
                        activity.totalCost = activity.expectedCommission;
                        activity.loanPeriods = activity.commissionRateInfo.periods;
                    }
                    // The buttons and description are refreshed even when commissionRateInfo is
                    // null, using whatever bounds were set earlier.
                    activity.updateRateButtons();
                    //更新费率描述信息
                    activity.updateRateDesc();
                }
                break;

            case 60120:
                Bundle bundle = message.getData();
                String errorMessage = bundle.getString("error_message");
                // An empty error text shows nothing here, while 60122 falls back to a generic
                // failure toast.
                if (!TextUtils.isEmpty(errorMessage)) {
                    activity.showToast(errorMessage);
                }
                break;

            case 60121:
                activity.hideLoading();
                CalculatorResult result = (CalculatorResult) message.obj;
                if (result != null) {
                    Logger.debug(result.toString());
                    Intent i = new Intent(activity, CalculatorResultActivity.class);
                    // Passing the result as an extra requires CalculatorResult to be Parcelable or
                    // Serializable.
                    i.putExtra("calculator_result", result);
                    activity.startActivity(i);
                }
                break;

            case 60122:
                Logger.debug("计算出错了");
                activity.hideLoading();
                Bundle errorBundle = message.getData();
                String errorMsg = errorBundle.getString("error_message");
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                    // Returning early skips the generic fallback toast, so a server message takes
                    // priority.
                    return;
                }
                activity.showToast("计算失败");
                break;

            case 60123:
                activity.hideLoading();
                ArrayList<String> cityNodes = (ArrayList<String>) message.obj;
                if (cityNodes != null && cityNodes.size() > 0) {
                    // A null or empty list leaves the previous cityNames in place and skips
                    // autoSelectCity.
                    activity.cityNames = new String[cityNodes.size()];
                    activity.cityNames = cityNodes.toArray(activity.cityNames);

                    activity.autoSelectCity();
                }
                break;

            case 60124:
                activity.hideLoading();
                Logger.debug("获取失败");
                break;

            case 60125:
                activity.hideLoading();
                activity.calculatorClause = (CalculatorClause) message.obj;
                if (activity.calculatorClause != null) {
                    // A null clause leaves productDetails as it was, so earlier product options
                    // stay available.
                    activity.productDetails = activity.calculatorClause.productList;
                }
                break;

            case 60126:
                activity.hideLoading();
                Logger.debug("获取失败");
                break;

        }
    }
}

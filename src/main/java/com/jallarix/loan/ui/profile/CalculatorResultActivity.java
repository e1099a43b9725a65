/*
 * Shows a finished calculation. It reads the CalculatorResult passed as the calculator_result
 * extra and fills three rows: the one-time cost and the monthly cost, each with a rate and an
 * amount, and the expected commission with an amount only. Without the extra, the rows keep their
 * layout text.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.CalculatorResult;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.SettingItemLayout;

import java.text.DecimalFormat;

public class CalculatorResultActivity extends BaseActivity {
    /**
     * Rates are shown with two decimals and amounts as grouped whole numbers, e.g. 0.5 as 0.50 and
     * 12345.6 as 12,346.
     */
    private DecimalFormat twoDecimalFormat = new DecimalFormat("##0.00");
    private DecimalFormat thousandsFormat = new DecimalFormat("#,###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_result);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        showTitleRes(R.string.title_activity_calculator_result);

        final SettingItemLayout totalCost = (SettingItemLayout) findViewById(R.id.sil_total_cost);

        SettingItemLayout monthAccrual = (SettingItemLayout) findViewById(R.id.sil_month_accrual);
        SettingItemLayout commissionCost = (SettingItemLayout) findViewById(R.id.sil_commission_cost);
        TextView result_reference = (TextView) findViewById(R.id.tv_result_reference);
        result_reference.setText(Html.fromHtml(getString(R.string.hint_result_reference)));

        // The fee listener is attached before the extra is read, so it is set even when no result
        // is passed.
        totalCost.setRemindListener(new FeeInfoClickListener(this));

        Intent intent = getIntent();
        CalculatorResult calculatorResult = (CalculatorResult) intent.getSerializableExtra("calculator_result");
        if (calculatorResult != null) {
            totalCost.setMsgTxt(Html.fromHtml(getString(R.string.total_cost, twoDecimalFormat.format(Double.valueOf(calculatorResult.one_time_rate)) + "%", thousandsFormat.format(Double.valueOf(calculatorResult.one_time_cost)))));
            monthAccrual.setMsgTxt(Html.fromHtml(getString(R.string.total_cost, twoDecimalFormat.format(Double.valueOf(calculatorResult.month_rate)) + "%", thousandsFormat.format(Double.valueOf(calculatorResult.month_cost)))));
            // The commission row passes an empty rate, so only the amount appears.
            commissionCost.setMsgTxt(Html.fromHtml(getString(R.string.total_cost, "", thousandsFormat.format(Double.valueOf(calculatorResult.expected_commission)))));
        }

        // Back uses its own listener class instead of this activity.
        findViewById(R.id.img_back).setOnClickListener(new BackPressClickListener(this));
    }

}

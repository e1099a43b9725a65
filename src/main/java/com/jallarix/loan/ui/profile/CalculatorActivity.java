/*
 * Runs a commission calculator screen: the user picks a city, a product, a period and a diya type
 * from single-choice dialogs, types an amount, and steps a commission rate between minRate and
 * maxRate. Each rate step puts the current values into the formula string, evaluates it with
 * ExpressionEvaluator and shows the result in the rate description. Selections are kept as indexes
 * that start at -1 for none. The dialogs must be used in order, since the product dialog needs a
 * city and the period or type dialog needs a product. Submit checks every field before calling
 * ProfileManager.calculate.
 */
package com.jallarix.loan.ui.profile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.common.CommissionRate;
import com.jallarix.loan.model.profile.CalculatorClause;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.util.ExpressionEvaluator;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends BaseActivity implements View.OnClickListener {

    boolean                locationChecked       = true;
    private EditText       borrowLimitEdit;
    TextView               houseLocationText;
    TextView               productNameText;
    TextView               borrowTimeText;
    TextView               impawnTypeText;
    TextView               rateText;
    private ImageView      rateMinusButton;
    private ImageView      ratePlusButton;
    private TextView       rateDescText;

    ProfileManager         api;
    CalculatorClause       calculatorClause;

    /** 城市 */
    String[]               cityNames;
    /**
     * Period labels shown in the period dialog. periodValues holds the matching value at the same
     * index, and both are rebuilt for each product.
     */
    String[]               periodKeys;
    private String[]       periodValues;
    /** 产品名称 */
    ArrayList<CalculatorClause.ProductDetail> productDetails;
    /**
     * Product ids aligned by index with the names in the product dialog. They are filled only when
     * that dialog is built, so productIds[productIndex] is valid once a product has been picked.
     */
    private String[]       productIds;
    /** 抵押类型 */
    String[]               diyaTypeNames;

    CommissionRate         commissionRateInfo;
    /**
     * Two-decimal format used for rates and for the expected commission, e.g. 0.3f prints as 0.30
     * and 1.5 as 1.50.
     */
    DecimalFormat          rateFormat            = new DecimalFormat("##0.00");
    /**
     * Amount added or removed per plus or minus press. It is kept as a BigDecimal so the sum can
     * be rounded exactly.
     */
    private BigDecimal     rateStep              = BigDecimal.valueOf(0.01);
    String                 formula;
    /**
     * These are numeric strings because they are put into the formula text, and
     * defaultCommissionRate is also read by Float.parseFloat in updateRateDesc.
     */
    String                 defaultCommissionRate = "0";
    String                 expectedCommission    = "0";
    String                 totalCost             = "0";
    String                 loanPeriods;
    /**
     * The rate bounds start at 0, so both step buttons stay disabled until maxRate and minRate are
     * set.
     */
    float                  currentRate           = 0f;
    float                  maxRate               = 0f;
    float                  minRate               = 0f;
    /**
     * -1 means no selection. The dialogs pass it as the checked item, which shows no item checked.
     */
    int                    productIndex          = -1;
    int                    cityIndex             = -1;
    int                    periodIndex           = -1;
    int                    diyaTypeIndex         = -1;

    /**
     * Built with this activity and handed to ProfileManager in initPresenter.
     */
    Handler                handler               = new CalculatorHandler(this);

    private ExpressionEvaluator expressionEvaluator;

    /**
     * These listeners are created as field initializers with this activity, so they already exist
     * when initViews attaches them.
     */
    private TextWatcher textWatcher = new CalculatorAmountWatcher(this);
    private View.OnLongClickListener longClickListener = new CalculatorRateLongClickListener(this);
    private View.OnTouchListener     touchListener     = new CalculatorTouchListener(this);

    /**
     * Looks up the views, wires the click, long-press, touch and text listeners, and sets a zeroed
     * rate description so the text is filled before any data arrives. updateRateButtons runs last
     * because it reads both rate buttons and rateDescText.
     */
    private void initViews() {
        borrowLimitEdit = (EditText) findViewById(R.id.edt_borrow_limit);
        houseLocationText = (TextView) findViewById(R.id.txt_house_location);
        productNameText = (TextView) findViewById(R.id.ac_tv_inputproductname);
        productNameText.setOnClickListener(this);
        findViewById(R.id.ac_tv_productarrow).setOnClickListener(this);
        borrowTimeText = (TextView) findViewById(R.id.txt_borrow_time);
        impawnTypeText = (TextView) findViewById(R.id.txt_impawn_type);
        rateText = (TextView) findViewById(R.id.txt_rate);
        rateMinusButton = (ImageView) findViewById(R.id.img_rate_minus);
        ratePlusButton = (ImageView) findViewById(R.id.img_rate_plus);
        rateDescText = (TextView) findViewById(R.id.tv_rate_desc);
        rateDescText.setText(Html.fromHtml(getString(R.string.commission_rate_desc, "0%", "0.00%-0.00%", "0.00%")));

        houseLocationText.setOnClickListener(this);
        borrowTimeText.setOnClickListener(this);
        impawnTypeText.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.img_house_location).setOnClickListener(this);
        findViewById(R.id.img_borrow_time).setOnClickListener(this);
        findViewById(R.id.img_impawn_type).setOnClickListener(this);
        findViewById(R.id.img_rate_remind).setOnClickListener(this);

        borrowLimitEdit.addTextChangedListener(textWatcher);
        rateMinusButton.setOnClickListener(this);
        ratePlusButton.setOnClickListener(this);

        rateMinusButton.setOnLongClickListener(longClickListener);
        ratePlusButton.setOnLongClickListener(longClickListener);

        rateMinusButton.setOnTouchListener(touchListener);
        ratePlusButton.setOnTouchListener(touchListener);

        updateRateButtons();
    }

    /**
     * Rebuilds the period and diya type choices for the product at position. Earlier period and
     * type choices are cleared first because they belonged to the previous product, and their
     * indexes could point past the new arrays.
     */
    private void loadProductOptions(int position) {
        periodIndex = -1;
        diyaTypeIndex = -1;
        borrowTimeText.setText("");
        impawnTypeText.setText("");
        // Both lists stay null when no clause is loaded. That leaves the arrays null, so the
        // period and type dialogs show the no-data toast.
        ArrayMap<String, String> periods = calculatorClause != null ? productDetails.get(position).period  : null;
        ArrayList<String>        diyaList = calculatorClause != null ? productDetails.get(position).diyaType : null;

        periodKeys = null;
        periodValues = null;

        if(periods != null) {
            if(periods.size() > 0) {
                periodKeys = new String[periods.size()];
                periodValues = new String[periods.size()];

                // Keys and values are copied at the same index, so periodKeys[i] shown in the
                // dialog pairs with periodValues[i], which calculate sends.
                for (int i=0; i<periods.size(); i++) {
                    periodKeys[i] = periods.keyAt(i);
                    periodValues[i] = periods.valueAt(i);
                }
            }
        }

        diyaTypeNames = null;
        if (diyaList != null) {
            int count  = diyaList.size();
            // Only the number of entries is used, not their content: one entry gives one fixed
            // label, and two entries give two labels in list order.
            if (count > 0) {
                diyaTypeNames = new String[count];
                if (count == 1) {
                    diyaTypeNames[0] = "一押";
                } else if (count == 2) {
                    diyaTypeNames[0] = "一押";
                    diyaTypeNames[1] = "二押";
                }
            }
        }
    }

    /**
     * Creates ProfileManager on this screen's handler, shows the loading state and requests the
     * tag data.
     */
    private void initPresenter() {
        api = new ProfileManager(handler);
        showLoading();
        api.loadTags();
    }

    /**
     * Static bridge that lets helper classes in this package run the private loadProductOptions
     * for a chosen position.
     */
    static void applyProductOptions(CalculatorActivity activity, int position) {
        activity.loadProductOptions(position);
    }

    /** 显示城市列表对话框 */
    private void showCityDialog() {
        // Does nothing until cityNames is filled. The current cityIndex is pre-checked in the
        // dialog.
        if (cityNames != null) {
            new AlertDialog.Builder(this)
                    .setTitle("房产所在地")
                    .setSingleChoiceItems(cityNames, cityIndex,
                            new CalculatorBankChoiceListener(this))
                    .setNegativeButton("取 消", null).create().show();
        }
    }

    /** 自动选择城市 */
    final void autoSelectCity() {
        // Runs only while no city is shown yet, so a city the user already chose is not replaced.
        String cityText = houseLocationText.getText().toString().trim();
        if (TextUtils.isEmpty(cityText)) {
            City city = City.getCity(getApplicationContext());
            String current = city.cityName;
            if(null != cityNames && !TextUtils.isEmpty(current.trim())) {
                for(int i=0; i<cityNames.length; i++) {
                    // The name from City.getCity carries a 市 suffix that the list entries do not,
                    // so the suffix is appended before comparing. A match selects that entry and
                    // loads the clause for that city.
                    if(current.equals(cityNames[i] +"市")){
                        cityIndex = i;

                        houseLocationText.setText(cityNames[cityIndex]);

                        api.loadClause(cityNames[cityIndex], "");
                    }
                }
            }
        }
    }

    /** 显示产品名称列表对话框 */
    private void showProductDialog() {
        // Checks run in order: a city must be chosen first, then the product list must be
        // non-empty.
        if (cityIndex<0) {
            showToast("请先选择房产所在地");
        } else if (productDetails == null || productDetails.size() == 0) {
            showToast("暂无数据");
        } else {
            if (productDetails != null) {
                // Names and ids are built in parallel, so the index picked in the dialog selects
                // the matching id.
                String[] names = new String[productDetails.size()];
                productIds = new String[productDetails.size()];

                for (int i=0; i<productDetails.size(); i++) {
                    names[i] = productDetails.get(i).productName;
                    productIds[i] = productDetails.get(i).productId;
                }

                new AlertDialog.Builder(this)
                        .setTitle("产品名称")
                        .setSingleChoiceItems(names, productIndex,
                                new CalculatorOptionListener(this, names)
                        ).setNegativeButton("取 消", null).create().show();
            }
        }
    }

    /** 显示借款期限列表对话框 */
    private void showPeriodDialog() {
        // This dialog is gated by the product label text, not by productIndex.
        String productName = productNameText.getText().toString();
        if (TextUtils.isEmpty(productName)) {
            showToast("请先选择产品名称");
        } else if (periodKeys == null || periodKeys.length == 0) {
            showToast("暂无数据");
        } else {
            new AlertDialog.Builder(this).setTitle("借款期限")
                    .setSingleChoiceItems(periodKeys, periodIndex, new CalcDialogOptionListener(this))
                    .setNegativeButton("取 消", null).create().show();
        }
    }

    /** 显示抵押类型列表对话框 */
    private void showDiyaTypeDialog() {
        String productName = productNameText.getText().toString();
        if (TextUtils.isEmpty(productName)) {
            showToast("请先选择产品名称");
        } else if (diyaTypeNames == null || diyaTypeNames.length == 0) {
            showToast("暂无数据");
        } else {
            new AlertDialog.Builder(this).setTitle("抵押类型")
                    .setSingleChoiceItems(diyaTypeNames, diyaTypeIndex, new CalcDialogSecondOptionListener(this))
                    .setNegativeButton("取 消", null).create().show();
        }
    }

    /** 请求数据 */
    final void requestQuote() {
        // A quote is requested only when both a period and a type are chosen. The type is sent as
        // a 1-based number, so index 0 is sent as 1.
        if(periodIndex < 0 || diyaTypeIndex < 0)
            return;

        String city = houseLocationText.getText().toString().trim();
        // productIds stays null until the product dialog has been built, hence this extra guard.
        if (productIds != null && productIndex != -1) {
            api.queryRecommend("", city, periodKeys[periodIndex], String.valueOf(diyaTypeIndex + 1), productIds[productIndex]);
        }
    }

    /** 递增返佣比例 */
    final boolean increaseRate() {
        boolean result = true;
        // The step is added in BigDecimal, then rounded in BigDecimal to two decimals so
        // float error cannot build up, e.g. 0.29 + 0.01 gives 0.30 and then 0.3f. The rate is
        // clamped to maxRate. Returns false once the bound is reached, so the caller knows no
        // further step is possible.
        currentRate = BigDecimal.valueOf(currentRate).add(rateStep).setScale(2, RoundingMode.HALF_EVEN).floatValue();

        if (currentRate >= maxRate) {
            currentRate = maxRate;
            result = false;
        }

        // Shows the new rate. recalculate then re-enables or disables the buttons and recomputes
        // the commission.
        rateText.setText(rateFormat.format(currentRate));
        recalculate();
        return result;
    }

    /** 递减返佣比例 */
    final boolean decreaseRate() {
        boolean result = true;
        // Uses the same BigDecimal rounding as increaseRate and clamps to minRate. For example,
        // with minRate 0.50 and current 0.51 the result is 0.50 and the method returns false.
        currentRate = BigDecimal.valueOf(currentRate).subtract(rateStep).setScale(2, RoundingMode.HALF_EVEN).floatValue();
        if(currentRate <= minRate) {
            currentRate = minRate;
            result = false;
        }

        rateText.setText(rateFormat.format(currentRate));
        recalculate();
        return result;
    }

    /** 计算返佣成本 */
    private void recalculate() {
        updateRateButtons();

        if (expressionEvaluator == null) {
            expressionEvaluator = new ExpressionEvaluator();
        }

        if (!TextUtils.isEmpty(formula)) {
            // 去除公式中的空格
            formula = formula.replace(" ", "");
        }

        if (!TextUtils.isEmpty(formula) && commissionRateInfo != null) {
            // Each $ token is replaced by its current value. currentRate goes in through
            // String.valueOf, so 0.3f appears as 0.3, while the string fields go in exactly as
            // held.
            String replaced = formula.replaceAll("\\$total_cost", totalCost)
                    .replaceAll("\\$default_commission_rate", String.valueOf(defaultCommissionRate))
                    .replaceAll("\\$commission_rate", String.valueOf(currentRate))
                    .replaceAll("\\$loan_periods", loanPeriods)
                    .replaceAll(" ", "");
            try {
                Logger.debug("expression:" + replaced);
                // If evaluation throws, the error is only printed and expectedCommission keeps its
                // previous value.
                double value = expressionEvaluator.evaluate(replaced);
                Logger.debug("expression value:" + value);
                expectedCommission = rateFormat.format(value);
                updateRateDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plus is enabled only below maxRate and minus only above minRate. With both bounds at 0, as
     * at start, both buttons are disabled.
     */
    final void updateRateButtons() {
        ratePlusButton.setEnabled(currentRate < maxRate);
        rateMinusButton.setEnabled(currentRate > minRate);
        updateRateDesc();
    }

    /**
     * Fills the description with the default rate, the min-max range and the expected commission,
     * each followed by a percent sign, e.g. 0.30%, 0.00%-1.00% and 1.50%.
     */
    final void updateRateDesc() {
        rateDescText.setText(
                Html.fromHtml(
                        getString(
                                R.string.commission_rate_desc,
                                rateFormat.format(Float.parseFloat(defaultCommissionRate)) + "%",
                                rateFormat.format(minRate) + "%-" + rateFormat.format(maxRate) + "%",
                                expectedCommission + "%"
                        )
                )
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /* 房产地点 */
            case R.id.txt_house_location:
            case R.id.img_house_location:
                showCityDialog();
                break;

            /* 产品名称 */
            case R.id.ac_tv_inputproductname:
            case R.id.ac_tv_productarrow:
                showProductDialog();
                break;

            /* 借款期限 */
            case R.id.txt_borrow_time:
            case R.id.img_borrow_time:
                showPeriodDialog();
                break;

            /* 抵押类型 */
            case R.id.txt_impawn_type:
            case R.id.img_impawn_type:
                showDiyaTypeDialog();
                break;

            /* 返佣比例的一些说明 */
            case R.id.img_rate_remind:
                ConfirmDialog prompt = new ConfirmDialog(this);
                prompt.setTitle("返佣比例说明");
                prompt.setMessage("您的返佣比例与借款人的借款期限有关,祥见产品介绍页面说明");
                prompt.show();
                break;

            /* 递增返佣比例 */
            case R.id.img_rate_plus:
                increaseRate();
                break;

            /* 递减返佣比例 */
            case R.id.img_rate_minus:
                decreaseRate();
                break;

            /* 提交 */
            case R.id.tv_submit:
                // Checks run in a fixed order and stop at the first failure with a toast: amount
                // present, amount in range, product, period, type, then rate text.
                String borrow = borrowLimitEdit.getText().toString();
                if (TextUtils.isEmpty(borrow)) {
                    showToast("借款金额不能为空");
                    break;
                }

                try {
                    // Both bounds are inclusive, so 10 and 1000 pass and 9.99 fails. Text that is
                    // not a number fails through the NumberFormatException.
                    if (Double.valueOf(borrow) < 10 || Double.valueOf(borrow) > 1000) {
                        showToast("请输入10-1000之间的数字");
                        break;
                    }
                } catch (NumberFormatException e) {
                    showToast("请输入10-1000之间的数字");
                    break;
                }

                if (productIndex < 0) {
                    showToast("产品名称不能为空");
                    break;
                } else if (periodIndex < 0) {
                    showToast("借款期限不能为空");
                    break;
                } else if (diyaTypeIndex < 0) {
                    showToast("抵押类型不能为空");
                    break;
                }

                String rate = rateText.getText().toString();
                if (TextUtils.isEmpty(rate)) {
                    showToast("返点比例不能为空");
                    break;
                }

                showLoading();

                String city = houseLocationText.getText().toString().trim();
                // requestQuote sends the period key, but this call sends the period value paired
                // with the chosen key. It also sends the 1-based type and the rate as shown on
                // screen.
                api.calculate(city, borrow, periodValues[periodIndex],
                        String.valueOf(diyaTypeIndex + 1), rate, productIds[productIndex]);

                // The page view is reported after the request has been issued.
                ReportUtil.reportPageView("click_loan_2_10");
                break;

            /* 返回 */
            case R.id.img_back:
                onBackPressed();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
        showTitleRes(R.string.title_activity_calculator);

        // Views are set up before initPresenter starts loading data.
        initViews();
        initPresenter();
    }
}

/*
 * Collects the borrower name, mobile number, loan amount and loan period for the first step of a
 * product application, checks them and hands them to the next step. initialize must run before the
 * view is created, because initViews requests the product config through orderService at once.
 * Replies come back on PersonalInfoHandler, which stores the config, builds periodNames and
 * refreshes the view. On submit, a logged-in user moves on directly when an order already exists,
 * or else has the name checked by the server first. A logged-out user is sent to login, and the
 * checked params are resubmitted from onResume.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.model.common.ProductConfig;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.widget.ConfirmDialog;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the form state that the user, the handler and the submit flow share; package-private
 * fields are read or written by the listeners and the handler in this package.
 */
public class PersonalInfoFragment extends BaseApplyFragment {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText sumEdit;
    TextView limitEdit;
    private TextView pageTipsView;
    private TextView documentsView;
    private View limitParent, limitArrow;

    /**
     * productId comes from the fragment arguments and applyChannel from the host activity's order
     * id; both are sent with each product config request.
     */
    String productId, applyChannel;
    /**
     * Period display names, sorted by their config values; null until a config has loaded.
     */
    String[] periodNames;

    /**
     * Static, so it is shared across instances; it is set from the loaded config and cleared on
     * each initViews.
     */
    public static Map<String, String> propertyType;

    // required
    private Handler handler = new PersonalInfoHandler(this);
    /**
     * Created in initialize with the handler, so replies to its requests arrive in
     * PersonalInfoHandler.
     */
    OrderRequestHandler orderService;
    private OrderDetailInfo orderDetail;
    private ProfileManager userSession;

    // nullable
    ProductConfig productConfig;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.mipmap.product_apply_top_banner)
            .showImageOnLoading(R.mipmap.product_apply_top_banner)
            .showImageOnFail(R.mipmap.product_apply_top_banner)
            .displayer(new FadeInBitmapDisplayer(0)).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Formats the amount field in units of ten thousand: 5.0 shows as "5.00" and 12345.6 as
     * "12,345.60".
     */
    private DecimalFormat amountFormat = new DecimalFormat("##,##0.00");
    private int pendingPeriodIndex = -1;
    /**
     * Index of the checked period in the picker; -1 while none has been picked.
     */
    int selectedPeriodIndex = -1;

    /**
     * Set when submit passed while logged out; onResume then resubmits after a successful login,
     * and clears the flag in either case.
     */
    private boolean pendingSubmit = false;
    /**
     * Params of the last submit that passed the checks; they are reused after login and passed to
     * the next step.
     */
    private HashMap<String, String> submitParams = new HashMap<>();

    /**
     * Must be called before onCreateView, since initViews uses orderService and orderDetail;
     * orderDetail may be null for a new order.
     */
    public void initialize(int position, OrderDetailInfo orderDetail) {
        setStep(position);

        userSession = new ProfileManager(null);
        orderService = new OrderRequestHandler(handler);

        this.orderDetail = orderDetail;
    }

    void initViews(View rootView) {
        // Cleared so that a config from an earlier form is not used before this product's config
        // arrives.
        propertyType = null;
        Bundle args = getArguments();
        productId = args.getString("productId");
        applyChannel = ((ProductApplyActivity) getActivity()).getOrderId();

        rootView.findViewById(R.id.next).setOnClickListener(new SubmitClickListener(this));

        pageTipsView = (TextView) rootView.findViewById(R.id.fpapi_tv_xyjc);
        documentsView = (TextView) rootView.findViewById(R.id.fpapi_tv_document);
        pageTipsView.setOnClickListener(new OpenProductPageClickListener(this));

        limitParent = rootView.findViewById(R.id.limit_parent);
        limitArrow = rootView.findViewById(R.id.limit_arrow);
        limitEdit = (TextView) rootView.findViewById(R.id.limit_edit);
        nameEdit = (EditText) rootView.findViewById(R.id.borrower_name_edit);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_edit);
        sumEdit = (EditText) rootView.findViewById(R.id.sum_edit);

        sumEdit.addTextChangedListener(new AmountDecimalTextWatcher(this));

        // fillOrderDetail runs first so that a period field it locks gets no picker from
        // refreshProductInfo, which only adds listeners to an enabled field.
        fillOrderDetail();
        refreshProductInfo();
    }

    /**
     * Starts the product config request, then fills the form from an existing order and locks each
     * field that the order lists in const_fields.
     */
    private void fillOrderDetail() {
        orderService.queryProductConfig(applyChannel, productId, "EMInstrumentation");
        showLoading();
        if (orderDetail != null) {
            if (orderDetail.const_fields != null && orderDetail.const_fields.size() > 0) {
                if (orderDetail.const_fields.contains("loan_name"))
                    nameEdit.setEnabled(false);
                if (orderDetail.const_fields.contains("plan_loan_amount"))
                    sumEdit.setEnabled(false);
                if (orderDetail.const_fields.contains("plan_loan_periods")) {
                    limitEdit.setEnabled(false);
                    limitParent.setOnClickListener(null);
                }
                if (orderDetail.const_fields.contains("mobile"))
                    phoneEdit.setEnabled(false);
            }

            nameEdit.setText(orderDetail.loan_name);

            // the form shows the amount in units of ten thousand
            float amount = 0;
            try {
                // A stored "50000" becomes 5.0 and shows as "5.00"; a value that is not a number
                // leaves "0.00".
                amount = Float.valueOf(orderDetail.plan_loan_amount) / 10000;
            } catch (NumberFormatException e) {
                // keep 0 when the stored amount is not a number
            }

            sumEdit.setText(amountFormat.format(amount));
            // The stored period is shown as is; submit looks it up in productConfig.periods, so it
            // must match a period name to pass.
            limitEdit.setText(orderDetail.plan_loan_periods);
            phoneEdit.setText(orderDetail.mobile);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity().getApplicationContext(), R.layout.fragment_product_apply_personal_info, null);

        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the session created in initialize.
        userSession.release();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resubmits only when submit saved params while logged out and the user is now logged in.
        if (pendingSubmit && submitParams.size() > 0 && userSession.isLoggedIn())
            requestOrderSubmit();

        pendingSubmit = false;
    }

    /**
     * Returns the map's keys ordered by their integer values, or null for a null map;
     * {"a":"12","b":"3"} gives ["b","a"].
     */
    String[] sortedKeys(Map<String, String> map) {
        String[] keys = null;
        if (map != null) {
            List<Map.Entry<String, String>> list = new LinkedList<Map.Entry<String, String>>(map.entrySet());

            Collections.sort(list, new AmountEntryComparator(this));
            keys = new String[list.size()];
            for (int i = 0; i < list.size(); i++)
                keys[i] = list.get(i).getKey();
        }

        return keys;
    }

    /**
     * Called from initViews and again when the config arrives, so both the listeners and the texts
     * may be set twice.
     */
    final void refreshProductInfo() {
        // limitEdit is null before initViews, and a field locked by the order gets no picker.
        if (limitEdit != null && limitEdit.isEnabled()) {
            PeriodClickListener l = new PeriodClickListener(this);
            limitEdit.setOnClickListener(l);
            limitParent.setOnClickListener(l);
        }

        if (productConfig != null) {
            documentsView.setText(productConfig.documents);
            pageTipsView.setText(productConfig.pageTips);
        }
    }

    ConfirmDialog verifyDialog;

    /**
     * Shows the tips from HomeFragment.verifyInfo when there are any; the dialog is built on the
     * first call and shown again on later calls.
     */
    final void showVerifyTips() {
        if (HomeFragment.verifyInfo != null) {
            if (!TextUtils.isEmpty(HomeFragment.verifyInfo.verifyTips)) {
                if (verifyDialog == null) {
                    verifyDialog = new ConfirmDialog(getActivity());
                    verifyDialog.setMessage(HomeFragment.verifyInfo.verifyTips);
                    verifyDialog.setLeftButton("去处理", new VerifyTipsClickListener(this));
                    verifyDialog.setRightButton("下次再说", new DismissVerifyClickListener(this));
                }
                verifyDialog.show();
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first failure. A logged-out user is sent to
     * login, but the checks still run, without toasts; if they pass, the params are stored and
     * onResume submits them after login.
     */
    final void submit() {
        boolean notLogin = !userSession.isLoggedIn();

        if (notLogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_staying);
        }

        String loanName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(loanName)) {
            if (!notLogin)
                showToast("请输入借款人的真实姓名");
            return;
        } else if (loanName.length() > 20) {
            if (!notLogin)
                showToast("请输入正确的姓名");
            return;
        }

        String mobile = phoneEdit.getText().toString();
        // An empty mobile passes; only a non-empty one must be valid.
        if (!TextUtils.isEmpty(mobile) && !AppUtils.isValidMobile(mobile)) {
            if (!notLogin)
                showToast("请输入正确的手机号码");

            phoneEdit.setSelection(mobile.length());
            return;
        }

        String strSum = sumEdit.getText().toString();
        if (TextUtils.isEmpty(strSum)) {
            if (!notLogin)
                showToast("请输入申请借款金额");
            return;
        }

        float amount = 0;
        try {
            // Commas from the display format are stripped, so "12,345.60" parses as 12345.6. The
            // bounds apply only once a config has loaded, and a bad minAmount or maxAmount also
            // lands in the catch below.
            amount = Float.valueOf(strSum.replaceAll(",", ""));

            if (productConfig != null && amount < Float.parseFloat(productConfig.minAmount)) {
                if (!notLogin)
                    showToast("申请借款金额请输入不小于" + Float.parseFloat(productConfig.minAmount) + "的数字哦");
                return;
            } else if (productConfig != null && amount > Float.parseFloat(productConfig.maxAmount)) {
                if (!notLogin)
                    showToast("申请借款金额请输入不大于" + Float.parseFloat(productConfig.maxAmount) + "的数字哦");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (!notLogin)
                showToast("请输入正确的申请借款金额");
            return;
        }


        // The shown period name is looked up in productConfig.periods; with no config or no
        // matching name, the period stays null and submit stops.
        String strPeriod = limitEdit.getText().toString().trim();
        String period = null;
        if (!TextUtils.isEmpty(strPeriod)
                && productConfig != null && productConfig.periods != null && productConfig.periods.size() > 0)
            period = productConfig.periods.get(strPeriod);

        if (TextUtils.isEmpty(period)) {
            if (!notLogin)
                showToast("请选择借款期限");
            return;
        }

        submitParams.clear();
        if (orderDetail != null)
            submitParams.put("order_id", orderDetail.order_id);
        submitParams.put("loan_name", loanName);
        submitParams.put("mobile", mobile);

        // Converts back to the server unit: 5.0 becomes 50000 and is written as "50000", with at
        // most two decimals.
        DecimalFormat df = new DecimalFormat("###.##");
        submitParams.put("plan_loan_amount", df.format(amount * 10000));
        submitParams.put("plan_loan_periods", period);

        // A logged-out user keeps the params for onResume; for a logged-in user, an existing order
        // skips the name check.
        if (notLogin)
            pendingSubmit = true;
        else {
            if (orderDetail != null)
                goToNextStep();
            else
                requestOrderSubmit();
        }
    }

    /**
     * Needs productConfig to have loaded, since it reads pageUrl from it.
     */
    final void openProductPage() {
        Intent intent = new Intent(getContext().getApplicationContext(), H5Activity.class);
        intent.putExtra("url", productConfig.pageUrl);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_staying);
    }

    /**
     * Shows loading and sends the name check, which is skipped while detached; the reply is
     * handled in PersonalInfoHandler, which hides the loading again.
     */
    private void requestOrderSubmit() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading();
            orderService.findLoanName(submitParams, getClass().getName());
        }
    }

    /**
     * Clears pendingSubmit, passes submitParams under "params" to the host callback to move from
     * step to step + 1, then logs a custom event.
     */
    final void goToNextStep() {
        pendingSubmit = false;

        Bundle extras = new Bundle();
        extras.putSerializable("params", submitParams);
        if (callback != null)
            callback.onResult(step, step + 1, extras);

        StatService.trackCustomEvent(getContext(), "order_submitOrderFirstClick", "点击产品申请第一页-下一步");
    }
}

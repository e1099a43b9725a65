/*
 * Second step of a loan application: a screen where the user enters the property (region,
 * community, building, floor, room, area, ownership certificate), the mortgage type, a commission
 * rate, a commission ticket and an optional channel, then submits. initViews binds every widget to
 * package-level listener objects that call back into the package-private methods here, pre-fills
 * and locks fields when an existing order is being edited, and starts the ticket and region-cache
 * requests. Replies from OrderRequestHandler and ProfileManager return through uiHandler, so
 * setOrderInfo must run before the view is built. Switching between residential ("1") and shop
 * ("2") swaps the whole form through two FormState snapshots. submit validates in a fixed order,
 * writes into the params map it shares with the bundle, and sends it as name/value pairs.
 */
package com.jallarix.loan.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.tencent.stat.StatService;
import com.jallarix.loan.R;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.data.order.OrderRequestHandler;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.common.CommissionRate;
import com.jallarix.loan.model.order.Channel;
import com.jallarix.loan.model.order.HousePropertyInfo;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.model.profile.CouponInfo;
import com.jallarix.loan.util.ExpressionEvaluator;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.widget.ConfirmDialog;
import com.jallarix.loan.widget.MyEditTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 产品申请的 第二步 资产信息录入界面
 */

public class PropertyInfoFragment extends BaseApplyFragment {
    /**
     * Building, floor and room fields: either typed freely or filled only from the search page,
     * depending on setAddressEditable.
     */
    EditText buildingEdit;//楼栋输入框
    EditText floorEdit;//楼层输入框
    private EditText roomEdit;//门牌号输入框
    private EditText areaEdit;//房屋面积输入框
    private TextView rateDescView;//佣金比例说明
    private TextView rateView;//佣金比例
    /**
     * Certificate number parts: four for the 不动产权证号 layout, three for 房产证号 and one free-text field
     * for 其它; submit joins the visible set into one string.
     */
    private MyEditTextView bdcOneEdit, bdcTwoEdit, bdcThreeEdit, bdcFourEdit, fczhOneEdit, fczhTwoEdit, fczhThreeEdit, otherEdit;
    private EditText totalFloorEdit;//总楼层输入框
    private View otherLayout;//其他信息
    /**
     * Rows and dividers that setPropertyFieldsVisibility shows for residential and hides for
     * shops.
     */
    private View divider2, buildingParent, dividerLc, floorParent, divider3, roomParent, divider4, areaLabel,
            areaUnit, communityLabel, divider5;
    TextView communityNameEdit;//小区名称输入框
    private ImageView communityNameArrow;//小区名称箭头
    TextView houseAddressEdit;//房屋地址（小区所在区域）输入框
    private View houseAddressArrow, houseAddressParentLayout;//小区所在区域父控件
    View houseAddressParent;//最近点击的小区、楼栋、楼层、门牌号输入项
    TextView propertyTypeView;//产权证类型选择控件
    private View propertyArrow;//产权证类型箭头
    TextView diyaView;//抵押类型选择控件
    TextView commissionTicketView;//使用提佣券
    private View commissionTicketArrow;//提佣券箭头
    private TextView channelAddressView;//大客户渠道
    TextView tipsView;
    private View bucqzhLayout;//不动产权证号
    private View fczhLayout;//房产证号
    private View qtLayout;//其他
    private TextView oldInfoView;
    View moreView;//更多控件
    private View channelLayout;//大客户渠道控件
    private View triangleLayout;//查看更多信息布局
    private TextView orientationView;//朝向
    private TextView buildTimeView;//建成年代
    private TextView usageTextView;//房产用途
    private View usageArrow;//房产用途
    private View orientationArrow;//朝向
    private View originArrow;
    private EditText cardAddressEdit;//产权证地址输入框
    private TextView cardAddressLabel;//产权证地址输入框标签

    ImageView triangleImage;//更多按钮
    /**
     * Read by setPropertyFieldsVisibility so the "more" panel comes back in its last state when
     * switching back to residential.
     */
    boolean moreExpanded;//更多信息是否展开
    // 1 住宅   2 商铺  楼栋类型
    String propertyBuildingType = "1";
    //房产证号  不动产权证号  其它
    String cardType = "";
    private View diyaArrow;
    EditText diyaAmountEdit;//一押贷款余额输入框
    View diyaAmountParent;//一押贷款余额
    /**
     * These three dialog fields are not assigned anywhere in this class.
     */
    ConfirmDialog diyaDialog;
    ConfirmDialog cardTypeDialog;
    ConfirmDialog usageDialog;

    //当前选取小区所在区域信息
    String proviceName;
    /**
     * Currently selected region ids and names; written by fillFromOrder and the address picker
     * listener, swapped by saveOrRestoreForm, and sent by submit.
     */
    String proviceId;
    String cityName;
    String cityId;
    String districtName;
    String districtId;
    //小区名称的id
    private String communityNameId;
    //楼栋id
    private String buildingId;
    //门牌号id
    private String roomNoId;
    //小区名称列表
    private final int REQ_COMMUNITY = 100;
    //楼栋列表
    private final int REQ_BUILDING = 101;
    //楼层列表
    private final int REQ_FLOOR = 111;
    //门牌号列表
    private final int REQ_ROOM = 102;
    //提佣券
    private final int REQ_TICKET = 103;
    //大客户渠道
    private final int REQ_CHANNEL = 104;
    /**
     * Shared by reference with whichever FormState last saved or restored it, so clearing it also
     * clears that snapshot's map.
     */
    Map<String, String> extras = new HashMap<String, String>();
    //选择的抵押类型的index
    int mortgageIndex = -1;
    /**
     * Filled from the keys of PersonalInfoFragment.propertyType; usageIndex is 0 for residential
     * and 1 for shop, as set by updateHouseType.
     */
    String usageArray[];//房产用途
    int usageIndex = 0;//房产用途
    /**
     * Checked item handed to showChoiceDialog; the orientation and build-year dialogs set it just
     * before opening.
     */
    private int choiceIndex = -1;
    String orientationId;
    String buildTimeId;
    private String floorId;
    /**
     * -1 means no recorded choice, which makes findChoiceIndex fall back to matching the text
     * already shown.
     */
    int orientationIndex = -1;
    int buildYearIndex = -1;
    //选择的产权证类型的index
    int cardTypeIndex = -1;
    String loanPeriods;//贷款期限
    String loanAmount;//贷款金额
    /**
     * Value substituted for $total_cost; applyCommissionRate keeps it in step with
     * expressionValue.
     */
    private String totalCost = "0";//佣金额
    /**
     * Value substituted for $default_commission_rate and shown first in the rate description; it
     * must stay parseable as a float because refreshRateDesc parses it.
     */
    String defaultRate = "0";//默认佣金率
    /**
     * Result of the commission expression, already formatted with two decimals, shown last in the
     * rate description.
     */
    private String expressionValue = "0";// 计算出来的佣金
    String mortgageType = "";//选择的抵押类型
    String mortgageTypes[];//抵押类型数组
    Map<String, Object> mortgageTypeMap = new HashMap<String, Object>();//抵押类型名称对应的服务端类型
    /**
     * Rate in the displayed unit (refreshRateDesc appends "%"); submit multiplies it by
     * CommissionRate.RATE_MASK before sending.
     */
    float commissionRate = 0;//当前选择的佣金比率
    /**
     * Both bounds start at 0, so after initViews' applyCommissionRate(null), updateRateButtons
     * sees 0 >= 0 and 0 <= 0 and disables both buttons until a real rate arrives.
     */
    private float maxRate = 0;//佣金率上限
    private float minRate = 0;//佣金率下限
    private View plusButton;//增加佣金比率
    private View minusButton;
    /**
     * Set on the first ticket request so loadPropertyIfNeeded sends it once per fragment instance.
     */
    boolean loadingShown = false;//是否已在加载提佣券
    /**
     * Set true when the region cache request is sent by loadCityCache.
     */
    boolean cityLoadPending = false;
    /**
     * Set true when requestDiyaRate sends its request.
     */
    boolean diyaLoadPending = false;
    boolean ratePending = false;
    /**
     * Cleared the first time the ticket tip dialog opens, so each fragment instance offers the tip
     * at most once.
     */
    private boolean ticketTipPending = true;
    boolean formInitialized = false;
    /**
     * "1" comes back from the community search when the choice was a suggestion; that switches
     * building, floor and room to search-only input.
     */
    private String resultHasSug = "0";
    /**
     * Two fixed decimals, at least one integer digit: 2.5 becomes "2.50" and 0 becomes "0.00";
     * used for display and for the submitted rate.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /**
     * Step used by the plus and minus buttons.
     */
    private BigDecimal stepValue = BigDecimal.valueOf(0.01);
    int tipColor = Color.parseColor("#ed7338");
    private int disabledColor = Color.parseColor("#bcbcbc");
    // 1 朝向  2 建成年代
    int pendingType = -1;
    //数据加载完成后需要显示的选择框
    private String pendingDialogKey;
    /**
     * -1 in any of these three makes restoreCityIndexes work all three out again from names.
     */
    int provinceIndex = -1;
    int cityIndex = -1;
    int districtIndex = -1;
    /**
     * Passed to both requesters in setOrderInfo, so their responses are handled through this
     * fragment's message handler.
     */
    private Handler uiHandler = new ProductApplyMessageHandler(this);
    boolean firstLoad = true;
    Handler handler = new RateRepeatHandler(this);
    /**
     * Set when clearCityDependentFields requests new clause data for a changed city.
     */
    boolean cityLoading;
    String ticketId;//当前选择的提佣券id
    /**
     * The ticket the edited order started with; ticketId may change afterwards, this does not.
     */
    String initialTicketId;
    /**
     * Null for a new application and non-null when an existing order is edited; many branches here
     * switch on this.
     */
    OrderDetailInfo orderInfo;
    Channel channel;
    /**
     * Server expression with $total_cost, $default_commission_rate, $commission_rate and
     * $loan_periods placeholders; recalculateRate fills them in.
     */
    String rateExpression;//佣金计算表达式
    /**
     * Created lazily on the first recalculateRate call.
     */
    private ExpressionEvaluator calculator;
    /**
     * Holds the per-user count of how often the ticket tip has been shown.
     */
    private SharedPrefManager localStore;
    String productId;
    /**
     * Built once and reused; its buttons are set again on each show.
     */
    ConfirmDialog ticketTipDialog;
    /**
     * Created on first use and reused; shouldInterceptBack dismisses it when it is open.
     */
    private OptionsPickerView<String> cityPicker;

    /**
     * 设置楼栋、楼层、门牌号是否可直接输入
     *
     * @param editable true 已搜索到小区，通过搜索页选择；false 可进行手工输入
     */
    private void setAddressEditable(boolean editable) {
        // false lets the user type into all three fields and removes the search click handlers;
        // true makes them non-focusable so a tap reaches onRoomClick, onBuildingClick or
        // onFloorClick, which open the search page.
        if (!editable) {//可进行手工输入
            buildingEdit.setFocusableInTouchMode(true);
            floorEdit.setFocusableInTouchMode(true);
            roomEdit.setFocusableInTouchMode(true);
            buildingEdit.setFocusable(true);
            floorEdit.setFocusable(true);
            roomEdit.setFocusable(true);
            roomEdit.setOnClickListener(null);
            buildingEdit.setOnClickListener(null);
            floorEdit.setOnClickListener(null);
        } else {//通过搜索框填写
            buildingEdit.setFocusableInTouchMode(false);
            floorEdit.setFocusableInTouchMode(false);
            roomEdit.setFocusableInTouchMode(false);
            // Focus is dropped before the fields become non-focusable, so a field that already has
            // the cursor does not keep it.
            buildingEdit.clearFocus();
            floorEdit.clearFocus();
            roomEdit.clearFocus();
            buildingEdit.setFocusable(false);
            roomEdit.setFocusable(false);
            floorEdit.setFocusable(false);
            roomEdit.setOnClickListener(onRoomClick);
            buildingEdit.setOnClickListener(onBuildingClick);
            floorEdit.setOnClickListener(onFloorClick);
        }
    }

    /**
     * 控制大客户渠道控件的显示或隐藏
     *
     * @param loanStep "0"-隐藏；"1"-新提单时显示
     */
    private void updateChannelVisibility(String loanStep) {
        // loanStep must not be null, since a switch on a null String throws NullPointerException;
        // any value other than "0" or "1" leaves visibility unchanged, and "1" shows the channel
        // row only for a new application.
        switch (loanStep) {
            case "0":
                channelLayout.setVisibility(View.GONE);
                break;
            case "1":
                if (orderInfo == null)
                    channelLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设定住宅相关控件是否显示
     *
     * @param visible View.Visible
     */
    void setPropertyFieldsVisibility(int visible) {
        communityLabel.setVisibility(visible);
        communityNameEdit.setVisibility(visible);
        communityNameArrow.setVisibility(visible);
        divider2.setVisibility(visible);
        buildingParent.setVisibility(visible);
        dividerLc.setVisibility(visible);
        floorParent.setVisibility(visible);
        divider3.setVisibility(visible);
        roomParent.setVisibility(visible);
        divider4.setVisibility(visible);
        areaLabel.setVisibility(visible);
        areaEdit.setVisibility(visible);
        areaUnit.setVisibility(visible);
        divider5.setVisibility(visible);
        triangleLayout.setVisibility(visible);
        // The "more" panel cannot show for shops; for residential it follows moreExpanded.
        if (View.GONE == visible) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(moreExpanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 当前 orderInfo!= null,用来判定原order_info中是否有某个字段值，若有 不能编辑。
     *
     * @param constField 需要查询的字段
     * @return true-接口已返回这值，需要显示值但不能编辑；false则可编辑.
     */
    private boolean isConstField(String constField) {
        // False for new applications and for orders with no constant fields, so every field stays
        // editable in those cases.
        return (orderInfo != null) && (orderInfo.const_fields != null) &&
                (orderInfo.const_fields.size() > 0) && orderInfo.const_fields.contains(constField);
    }

    /**
     * 更新渠道信息，显示选择过的渠道地址，若没有渠道信息则显示默认文字
     */
    final void refreshChannelText() {
        // Shows the chosen channel's address, or the default prompt when channel is null, as after
        // a cleared channel result.
        if (channel != null) {
            channelAddressView.setText(channel.address);
        } else {
            channelAddressView.setText(getString(R.string.channel_select_default));
        }
    }

    /*
     @desc : 设置不同的产权证布局
     @param: type   类型
     */
    final void updatePropertyCardViews(String type) {
        // Updates the address label and cardType first; a type matching none of the three names
        // hides all number layouts, though cardType still takes that value.
        updateCardAddressHint(type);
        switch (type) {
            case "房产证号"://房产证号
                bucqzhLayout.setVisibility(View.GONE);
                fczhLayout.setVisibility(View.VISIBLE);
                qtLayout.setVisibility(View.GONE);
                break;
            case "不动产权证号":// 不动产权证号
                bucqzhLayout.setVisibility(View.VISIBLE);
                fczhLayout.setVisibility(View.GONE);
                qtLayout.setVisibility(View.GONE);
                break;
            case "其它"://其他
                bucqzhLayout.setVisibility(View.GONE);
                fczhLayout.setVisibility(View.GONE);
                qtLayout.setVisibility(View.VISIBLE);
                break;
            default:
                bucqzhLayout.setVisibility(View.GONE);
                fczhLayout.setVisibility(View.GONE);
                qtLayout.setVisibility(View.GONE);
        }
    }

    /*
    * @desc ： 更新产权证地址的标签和Hint信息
    * @param ： type
    * */
    private void updateCardAddressHint(String type) {
        // cardType is set for any value, but label and hint change only for the three known names.
        cardType = type;
        switch (type) {
            case "房产证号"://房产证号
                cardAddressLabel.setText("房产证地址");
                cardAddressEdit.setHint("请输入房产证地址");
                break;
            case "不动产权证号":// 不动产权证号
                cardAddressLabel.setText("不动产权证地址");
                cardAddressEdit.setHint("请输入不动产权证地址");
                break;
            case "其它"://其他
                cardAddressLabel.setText("产权证地址");
                cardAddressEdit.setHint("请输入产权证地址");
                break;
        }
    }

    /**
     * 增加佣金比例
     *
     * @return 返回true可进行 再次增加
     */
    final boolean increaseRate() {
        // 佣金比例 小数最多2位
        commissionRate = BigDecimal.valueOf(commissionRate).add(stepValue).setScale(2, RoundingMode.HALF_EVEN).floatValue();
        // Adds 0.01 through BigDecimal, then rounds to two decimals there so float drift cannot
        // build up. For example, 1.99 + 0.01 gives 2.00 and then 2.0. At or above maxRate the
        // rate is clamped and false is returned so the caller stops stepping.
        if (commissionRate >= maxRate) {
            commissionRate = maxRate;
            rateView.setText(decimalFormat.format(commissionRate));
            // recalculateRate also runs updateRateButtons, so at maxRate the plus button becomes
            // disabled.
            recalculateRate();
            return false;
        } else {
            rateView.setText(decimalFormat.format(commissionRate));
            recalculateRate();
            return true;
        }
    }

    /**
     * 更新选择房屋类型
     *
     * @param type 房屋类型：1-住宅；2-商铺
     */
    final void updateHouseType(String type) {
        //切换选项时保存当前界面信息，切换至原来的选项时恢复界面信息
        saveOrRestoreForm(type);
        // saveOrRestoreForm compares against propertyBuildingType, which this method does not
        // change; callers that set propertyBuildingType to type first, as fillFromOrder does, skip
        // the save and restore. A type other than "1" or "2" changes nothing else.
        switch (type) {
            case "1":
                usageIndex = 0;
                usageTextView.setText("住宅");
                setPropertyFieldsVisibility(View.VISIBLE);
                break;
            case "2":
                usageIndex = 1;
                usageTextView.setText("商铺");
                setPropertyFieldsVisibility(View.GONE);
                break;
        }
    }

    /**
     * 减小佣金比例
     *
     * @return 返回true时可进行下次减佣金操作
     */
    final boolean decreaseRate() {
        // Mirror of increaseRate: for example 0.50 - 0.01 gives 0.49; once the result is at or
        // below minRate it is clamped to minRate and false stops further steps.
        commissionRate = BigDecimal.valueOf(commissionRate).subtract(stepValue).setScale(2, RoundingMode.HALF_EVEN).floatValue();
        if (commissionRate <= minRate) {
            commissionRate = minRate;
            rateView.setText(decimalFormat.format(commissionRate));
            recalculateRate();
            return false;
        } else {
            rateView.setText(decimalFormat.format(commissionRate));
            recalculateRate();
            return true;
        }
    }

    /**
     * 根据当前佣金比例更新加减按钮的可用状态
     */
    private void updateRateButtons() {
        // Only the bounds decide the states, so this also runs after a rate is restored or new
        // bounds arrive.
        if (commissionRate >= maxRate) {
            plusButton.setEnabled(false);
        } else {
            plusButton.setEnabled(true);
        }
        if (commissionRate <= minRate) {
            minusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(true);
        }
    }

    /**
     * 用于保存和恢复住宅和商铺的数据
     * 当发生切换选项时保存当前的form数据，并恢复原选项的数据
     *
     * @param type 房屋类型 1住宅 2商铺
     */
    private void saveOrRestoreForm(String type) {
        // formSnapshotA holds the residential form and formSnapshotB the shop form. When the type
        // changes, the widgets are saved into the snapshot of the type being left and the other
        // snapshot is written back into widgets and fields. For example, leaving residential with
        // a region chosen saves it into A and restores B, which on first use clears the address.
        String oldType = propertyBuildingType;
        if (!oldType.equals(type)) {//新选取的类型和之前的类型不同，保存当前类型，并恢复保存的新类型数据
            if ("1".equals(type)) {//切换到住宅 把商铺的form保存，把住宅恢复
                formSnapshotB.provinceName = proviceName;
                formSnapshotB.provinceId = proviceId;
                formSnapshotB.cityName = cityName;
                formSnapshotB.cityId = cityId;
                formSnapshotB.districtName = districtName;
                formSnapshotB.districtId = districtId;
                formSnapshotB.provinceIndex = provinceIndex;
                formSnapshotB.cityIndex = cityIndex;
                formSnapshotB.districtIndex = districtIndex;
                formSnapshotB.cardType = cardType;
                formSnapshotB.cardTypeIndex = cardTypeIndex;
                formSnapshotB.bdcOne = bdcOneEdit.getText().toString();
                formSnapshotB.bdcTwo = bdcTwoEdit.getText().toString();
                formSnapshotB.bdcThree = bdcThreeEdit.getText().toString();
                formSnapshotB.bdcFour = bdcFourEdit.getText().toString();
                formSnapshotB.fczhOne = fczhOneEdit.getText().toString();
                formSnapshotB.fczhTwo = fczhTwoEdit.getText().toString();
                formSnapshotB.fczhThree = fczhThreeEdit.getText().toString();
                formSnapshotB.otherCard = otherEdit.getText().toString();
                formSnapshotB.cardAddress = cardAddressEdit.getText().toString();
                formSnapshotB.diyaText = diyaView.getText().toString();
                formSnapshotB.diyaAmount = diyaAmountEdit.getText().toString();
                // Arrays and maps are stored by reference, not copied, so the snapshot and the
                // live fields share the same objects until one is replaced.
                formSnapshotB.mortgageTypes = mortgageTypes;
                formSnapshotB.mortgageType = mortgageType;
                formSnapshotB.extras = extras;
                formSnapshotB.mortgageIndex = mortgageIndex;
                // rateView holds decimalFormat output (initViews sets "0.00" through
                // applyCommissionRate(null)), so the text parses, e.g. "1.50" gives 1.5.
                formSnapshotB.rate = Float.valueOf(rateView.getText().toString());
                //恢复

                if (!TextUtils.isEmpty(formSnapshotA.provinceName)) {
                    // When province and city names are equal the city is not repeated: province
                    // "P", city "P", district "D" shows "P D".
                    if (formSnapshotA.provinceName.equals(formSnapshotA.cityName)) {
                        houseAddressEdit.setText(formSnapshotA.provinceName + " " + formSnapshotA.districtName);
                    } else {
                        houseAddressEdit.setText(formSnapshotA.provinceName + " " + formSnapshotA.cityName + " " + formSnapshotA.districtName);
                    }
                } else {
                    houseAddressEdit.setText("");
                }
                proviceId = formSnapshotA.provinceId;
                cityId = formSnapshotA.cityId;
                districtId = formSnapshotA.districtId;
                proviceName = formSnapshotA.provinceName;
                cityName = formSnapshotA.cityName;
                districtName = formSnapshotA.districtName;
                provinceIndex = formSnapshotA.provinceIndex;
                cityIndex = formSnapshotA.cityIndex;
                districtIndex = formSnapshotA.districtIndex;
                cardType = formSnapshotA.cardType;
                cardTypeIndex = formSnapshotA.cardTypeIndex;

                // An empty saved type leaves no certificate layout visible.
                if (!TextUtils.isEmpty(formSnapshotA.cardType)) {
                    propertyTypeView.setText(formSnapshotA.cardType);

                    //根据选择控制不同的view
                    updatePropertyCardViews(formSnapshotA.cardType);
                } else {
                    propertyTypeView.setText("");
                    bucqzhLayout.setVisibility(View.GONE);
                    fczhLayout.setVisibility(View.GONE);
                    qtLayout.setVisibility(View.GONE);
                }
                bdcOneEdit.setText(formSnapshotA.bdcOne);
                bdcTwoEdit.setText(formSnapshotA.bdcTwo);
                bdcThreeEdit.setText(formSnapshotA.bdcThree);
                bdcFourEdit.setText(formSnapshotA.bdcFour);
                fczhOneEdit.setText(formSnapshotA.fczhOne);
                fczhTwoEdit.setText(formSnapshotA.fczhTwo);
                fczhThreeEdit.setText(formSnapshotA.fczhThree);

                otherEdit.setText(formSnapshotA.otherCard);

                cardAddressEdit.setText(formSnapshotA.cardAddress);

                mortgageTypes = formSnapshotA.mortgageTypes;
                mortgageType = formSnapshotA.mortgageType;
                extras = formSnapshotA.extras;
                mortgageIndex = formSnapshotA.mortgageIndex;
                diyaView.setText(formSnapshotA.diyaText);
                diyaAmountEdit.setText(formSnapshotA.diyaAmount);
                // The first-mortgage balance row is shown only when the restored mortgage text is
                // "二押".
                if ("二押".equals(formSnapshotA.diyaText)) {
                    diyaAmountParent.setVisibility(View.VISIBLE);
                } else {
                    diyaAmountParent.setVisibility(View.GONE);
                }
                commissionRate = formSnapshotA.rate;
                rateView.setText(decimalFormat.format(commissionRate));
                // Recalculation refreshes the button states and the description for the restored
                // rate.
                recalculateRate();
            } else if ("2".equals(type)) {//切换到商铺 把住宅的form保存，把商铺恢复
                // Same save and restore as above with the roles swapped: residential goes into
                // formSnapshotA and the shop form comes back from formSnapshotB.
                formSnapshotA.provinceName = proviceName;
                formSnapshotA.provinceId = proviceId;
                formSnapshotA.cityName = cityName;
                formSnapshotA.cityId = cityId;
                formSnapshotA.districtName = districtName;
                formSnapshotA.districtId = districtId;
                formSnapshotA.provinceIndex = provinceIndex;
                formSnapshotA.cityIndex = cityIndex;
                formSnapshotA.districtIndex = districtIndex;
                formSnapshotA.cardType = cardType;
                formSnapshotA.cardTypeIndex = cardTypeIndex;
                formSnapshotA.bdcOne = bdcOneEdit.getText().toString();
                formSnapshotA.bdcTwo = bdcTwoEdit.getText().toString();
                formSnapshotA.bdcThree = bdcThreeEdit.getText().toString();
                formSnapshotA.bdcFour = bdcFourEdit.getText().toString();
                formSnapshotA.fczhOne = fczhOneEdit.getText().toString();
                formSnapshotA.fczhTwo = fczhTwoEdit.getText().toString();
                formSnapshotA.fczhThree = fczhThreeEdit.getText().toString();
                formSnapshotA.otherCard = otherEdit.getText().toString();
                formSnapshotA.cardAddress = cardAddressEdit.getText().toString();
                formSnapshotA.mortgageTypes = mortgageTypes;
                formSnapshotA.mortgageType = mortgageType;
                formSnapshotA.extras = extras;
                formSnapshotA.diyaText = diyaView.getText().toString();
                formSnapshotA.diyaAmount = diyaAmountEdit.getText().toString();
                formSnapshotA.mortgageIndex = mortgageIndex;
                formSnapshotA.rate = Float.valueOf(rateView.getText().toString());
                //恢复之前的
                if (!TextUtils.isEmpty(formSnapshotB.provinceName)) {
                    // Same equal-name shortening as in the residential branch.
                    if (formSnapshotB.provinceName.equals(formSnapshotB.cityName)) {
                        houseAddressEdit.setText(formSnapshotB.provinceName + " " + formSnapshotB.districtName);
                    } else {
                        houseAddressEdit.setText(formSnapshotB.provinceName + " " + formSnapshotB.cityName + " " + formSnapshotB.districtName);
                    }
                } else {
                    houseAddressEdit.setText("");
                }
                proviceId = formSnapshotB.provinceId;
                cityId = formSnapshotB.cityId;
                districtId = formSnapshotB.districtId;
                proviceName = formSnapshotB.provinceName;
                cityName = formSnapshotB.cityName;
                districtName = formSnapshotB.districtName;
                provinceIndex = formSnapshotB.provinceIndex;
                cityIndex = formSnapshotB.cityIndex;
                districtIndex = formSnapshotB.districtIndex;
                cardType = formSnapshotB.cardType;
                cardTypeIndex = formSnapshotB.cardTypeIndex;

                if (!TextUtils.isEmpty(formSnapshotB.cardType)) {
                    propertyTypeView.setText(formSnapshotB.cardType);

                    //根据选择控制不同的view
                    updatePropertyCardViews(formSnapshotB.cardType);
                } else {
                    propertyTypeView.setText("");
                    bucqzhLayout.setVisibility(View.GONE);
                    fczhLayout.setVisibility(View.GONE);
                    qtLayout.setVisibility(View.GONE);
                }
                bdcOneEdit.setText(formSnapshotB.bdcOne);
                bdcTwoEdit.setText(formSnapshotB.bdcTwo);
                bdcThreeEdit.setText(formSnapshotB.bdcThree);
                bdcFourEdit.setText(formSnapshotB.bdcFour);
                fczhOneEdit.setText(formSnapshotB.fczhOne);
                fczhTwoEdit.setText(formSnapshotB.fczhTwo);
                fczhThreeEdit.setText(formSnapshotB.fczhThree);

                otherEdit.setText(formSnapshotB.otherCard);

                cardAddressEdit.setText(formSnapshotB.cardAddress);

                mortgageTypes = formSnapshotB.mortgageTypes;
                mortgageType = formSnapshotB.mortgageType;
                extras = formSnapshotB.extras;
                mortgageIndex = formSnapshotB.mortgageIndex;
                diyaView.setText(formSnapshotB.diyaText);
                diyaAmountEdit.setText(formSnapshotB.diyaAmount);
                if ("二押".equals(formSnapshotB.diyaText)) {
                    diyaAmountParent.setVisibility(View.VISIBLE);
                } else {
                    diyaAmountParent.setVisibility(View.GONE);
                }
                // Restoring the shop rate also updates rateView and the computed commission.
                commissionRate = formSnapshotB.rate;
                rateView.setText(decimalFormat.format(commissionRate));
                recalculateRate();
            }
        }
    }

    /**
     * 重新计算佣金比率
     */
    final void recalculateRate() {
        // Buttons are updated first so they reflect the rate even when there is no expression to
        // evaluate.
        updateRateButtons();
        if (calculator == null) {
            calculator = new ExpressionEvaluator();
        }
        // Spaces are stripped and written back, so later calls work on the compact expression.
        if (!TextUtils.isEmpty(rateExpression)) {
            rateExpression = rateExpression.replace(" ", "");
        }
        if (!TextUtils.isEmpty(rateExpression)) {
            // Placeholders are replaced as regexes with the $ escaped; for example
            // "$total_cost*$commission_rate" with totalCost "100.00" and rate 1.5 becomes
            // "100.00*1.5". loanPeriods must already be set, because String.replaceAll rejects a
            // null replacement and this line sits outside the try.
            String expression = rateExpression.replaceAll("\\$total_cost", totalCost).replaceAll("\\$default_commission_rate", defaultRate).
                    replaceAll("\\$commission_rate", String.valueOf(commissionRate)).replaceAll("\\$loan_periods", loanPeriods).replaceAll(" ", "");
            try {
                Logger.debug("expression:" + expression);
                double value = calculator.evaluate(expression);
                Logger.debug("expression value:" + value);
                // On any evaluation exception expressionValue and the description keep their
                // previous values.
                expressionValue = decimalFormat.format(value);
                refreshRateDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshRateDesc() {
        // Fills the resource with the default rate, the allowed range and the computed value, e.g.
        // defaultRate "1.5", bounds 1 and 2 give "1.50%", "1.00%-2.00%" and expressionValue plus
        // "%"; rateView is then synced to commissionRate.
        rateDescView.setText(Html.fromHtml(getString(R.string.commission_rate_desc, decimalFormat.format(Float
                .parseFloat(defaultRate)) + "%", decimalFormat.format(minRate) + "%-"
                + decimalFormat.format(maxRate) + "%", expressionValue + "%")));
        rateView.setText(decimalFormat.format(commissionRate));
    }

    /**
     * 修改订单时，把订单详情里相关的信息预填到相应编辑项中，不可修改的字段设为不可用
     */
    private void fillFromOrder() {
        // Runs only when editing. Each name in const_fields disables its widget and hides its
        // arrow, so values the server already holds are shown but cannot change; the remaining
        // fields are then filled from the order.
        if (orderInfo != null) {
            // An order without a card type shows "房产证号", and an editable certificate starts as one.
            String shownCardType = TextUtils.isEmpty(orderInfo.property_card_type) ? "房产证号" : orderInfo.property_card_type;
            if ((orderInfo.const_fields != null) && (orderInfo.const_fields.size() > 0)) {
                //楼盘信息
                if (orderInfo.const_fields.contains("property_building_type")) {
                    usageTextView.setEnabled(false);
                    usageArrow.setVisibility(View.GONE);
                }
                if (orderInfo.const_fields.contains("property_province")) {
                    houseAddressEdit.setEnabled(false);
                    houseAddressParentLayout.setEnabled(false);
                    houseAddressArrow.setVisibility(View.INVISIBLE);
                }
                if (orderInfo.const_fields.contains("property_building")) {
                    buildingEdit.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("property_floor")) {
                    floorEdit.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("property_no")) {
                    roomEdit.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("property_name")) {
                    communityNameEdit.setEnabled(false);
                    communityNameArrow.setVisibility(View.GONE);
                }
                //产权证信息
                if (orderInfo.const_fields.contains("property_card")) {
                    // With a constant certificate every number layout is hidden; the stored number
                    // is shown through oldInfoView instead.
                    propertyTypeView.setEnabled(false);
                    propertyArrow.setVisibility(View.GONE);
                    bucqzhLayout.setVisibility(View.GONE);
                    fczhLayout.setVisibility(View.GONE);
                    qtLayout.setVisibility(View.GONE);
                    updateCardAddressHint(TextUtils.isEmpty(orderInfo.property_card_type) ? "其他" : orderInfo.property_card_type);
                } else {
                    updatePropertyCardViews(shownCardType);
                }
                if (orderInfo.const_fields.contains("property_area")) {
                    areaEdit.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("commission_ticket")) {
                    commissionTicketView.setEnabled(false);
                    commissionTicketArrow.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("property_card_addr")) {
                    cardAddressEdit.setEnabled(false);
                }
                //借款条件
                if (orderInfo.const_fields.contains("diya_type")) {
                    diyaView.setEnabled(false);
                    diyaArrow.setVisibility(View.INVISIBLE);
                }
                if (orderInfo.const_fields.contains("commission_rate")) {
                    plusButton.setEnabled(false);
                    minusButton.setEnabled(false);
                    rateView.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("channel_info")) {
                    channelAddressView.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("mortgage_balance")) {
                    diyaAmountEdit.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("property_total_floor")) {
                    totalFloorEdit.setEnabled(false);
                }
                if (orderInfo.const_fields.contains("property_orientation")) {
                    orientationView.setEnabled(false);
                    orientationArrow.setVisibility(View.GONE);
                }
                if (orderInfo.const_fields.contains("property_build_time")) {
                    buildTimeView.setEnabled(false);
                    originArrow.setVisibility(View.GONE);
                }
            } else {
                updatePropertyCardViews(shownCardType);
            }
            // propertyBuildingType is set before updateHouseType, so the types match and no
            // snapshot swap happens while loading the order.
            propertyBuildingType = orderInfo.property_building_type;
            updateHouseType(propertyBuildingType);
            proviceName = orderInfo.property_province;
            proviceId = orderInfo.property_province_id;

            cityName = orderInfo.property_city;
            cityId = orderInfo.property_city_id;
            districtName = orderInfo.property_district;
            districtId = orderInfo.property_district_id;

            //小区名称等信息的id
            communityNameId = orderInfo.property_name_id;
            buildingId = orderInfo.property_building_id;
            roomNoId = orderInfo.property_no_id;
            buildTimeId = orderInfo.property_build_time_id;
            orientationId = orderInfo.property_orientation_id;
            floorId = orderInfo.property_floor_id;
            //展示控件
            if (!TextUtils.isEmpty(proviceName) && proviceName.equals(cityName)) {
                houseAddressEdit.setText(proviceName + " " + districtName);
            } else {
                houseAddressEdit.setText(proviceName + " " + cityName + " " + districtName);
            }
            communityNameEdit.setText(orderInfo.property_name);
            cardAddressEdit.setText(orderInfo.property_card_addr);
            buildingEdit.setText(orderInfo.property_building);
            floorEdit.setText(orderInfo.property_floor);
            totalFloorEdit.setText(orderInfo.property_total_floor);
            orientationView.setText(orderInfo.property_orientation);
            buildTimeView.setText(orderInfo.property_build_time);
            roomEdit.setText(orderInfo.property_no);
            areaEdit.setText(orderInfo.property_area);
            // cardType itself is set only by the updatePropertyCardViews or updateCardAddressHint
            // calls above.
            propertyTypeView.setText(shownCardType);
            otherLayout.setVisibility(View.VISIBLE);
            oldInfoView.setText(orderInfo.property_card);
            commissionTicketView.setTextColor(getResources().getColorStateList(R.color.product_apply_commission_ticket_text_color));
            // An empty or "0" ticket means the order used none.
            if (TextUtils.isEmpty(orderInfo.commission_ticket) || "0".equals(orderInfo.commission_ticket)) {//没有使用提佣券
                commissionTicketView.setPadding(0, 0, 0, 0);
                commissionTicketView.setText("未使用提佣券");
                commissionTicketView.setBackgroundDrawable(null);
            } else {//使用过提佣券
                commissionTicketView.setTextColor(Color.WHITE);
                commissionTicketView.setBackgroundResource(R.drawable.product_apply_ticket_bg_selector);
                commissionTicketView.setText(orderInfo.ticket_title);
                ticketId = orderInfo.commission_ticket;
            }
            if (!TextUtils.isEmpty(orderInfo.diya_type)) {
                diyaView.setText(orderInfo.diya_type);
                // "二押" maps to server type "2" and any other text to "1"; the rate request that
                // follows uses that type.
                mortgageType = orderInfo.diya_type.equals("二押") ? "2" : "1";
                requestDiyaRate();
                if ("2".equals(mortgageType)) {
                    diyaAmountParent.setVisibility(View.VISIBLE);
                    diyaAmountEdit.setText(orderInfo.mortgage_balance);
                } else {
                    diyaAmountParent.setVisibility(View.GONE);
                }
            } else {
                diyaAmountParent.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 确保本页面所依赖的基本信息都填写了的情况下，再尝试请求可用的提佣券。
     */
    final void loadPropertyIfNeeded() {
        // Requests tickets only for a new application, once, and only once a city is known; it is
        // called again from setBundle when the loan period changes.
        if ((orderInfo == null) && !loadingShown
                && (commissionTicketView != null) && !TextUtils.isEmpty(cityName)
                && (cityName.trim() != "")) {//当前城市不为空
            loadingShown = true;
            commissionTicketView.setTextColor(getResources().getColorStateList(R.color.product_apply_commission_ticket_text_color));
            commissionTicketView.setPadding(0, 0, 0, 0);
            commissionTicketView.setText("正在加载");
            commissionTicketView.setBackgroundDrawable(null);
            // The same tag is passed to cancelRequests in onDestroy, so a pending ticket query is
            // cancelled with the fragment.
            propertyInfoRequester.queryTicket("ProductApplyPropertyInfoFragment", loanPeriods, loanAmount, cityName, productId);
            showLoading();
        }
    }

    /**
     * 点击“确认提交按钮”，进行各种资产信息相关字段的合法性校验，通过后，提交申请。
     */
    final void submit() {
        // Checks run in a fixed order and stop at the first failure with a toast. A field listed
        // in const_fields skips its check, and community, building, floor, room and area are
        // required only for residential ("1").
        if (TextUtils.isEmpty(houseAddressEdit.getText().toString()) && !isConstField("property_province")) {//小区地址所在城市
            showToast("请选择小区所在区域");
            return;
        }

        String propertyName = communityNameEdit.getText().toString();//小区名称
        if (TextUtils.isEmpty(propertyName.trim()) && !isConstField("property_name") && "1".equals(propertyBuildingType)) {//小区名称
            showToast("请输入小区名");
            return;
        }
        String building = buildingEdit.getText().toString();//楼栋号
        if (TextUtils.isEmpty(building.trim()) && !isConstField("property_building") && "1".equals(propertyBuildingType)) {//楼栋号
            showToast("请输入楼栋号");
            return;
        }
        String floor = floorEdit.getText().toString();//楼层

        if (TextUtils.isEmpty(floor.trim()) && !isConstField("property_floor")&& "1".equals(propertyBuildingType)) {
            showToast("请输入楼层");
            return;
        }
        String roomNo = roomEdit.getText().toString();//门牌号
        if (TextUtils.isEmpty(roomNo.trim()) && !isConstField("property_no") && "1".equals(propertyBuildingType)) {//门牌号
            showToast("请输入门牌号");
            return;
        }
        String area = areaEdit.getText().toString();//房屋面积
        if (TextUtils.isEmpty(area.trim()) && !isConstField("property_area") && "1".equals(propertyBuildingType)) {//房屋面积
            showToast("请输入房屋面积");
            return;
        }

        if (TextUtils.isEmpty(mortgageType) && !isConstField("property_province")) {
            showToast("请选择抵押类型");
            return;
        }

        // The certificate is joined into one string; only the last part is required. For 房产证号 the
        // parts "A", "B", "123" give "A房权证B字第123号".
        String certNote = "";
        if (!isConstField("property_card")) {
            // A cardType matching none of the three cases, such as the initial "", leaves certNote
            // empty.
            switch (cardType) {
                case "房产证号"://房产证号
                    String fczhone = fczhOneEdit.getText().toString();
                    String fczhtwo = fczhTwoEdit.getText().toString();
                    String fczhthree = fczhThreeEdit.getText().toString();
                    if (TextUtils.isEmpty(fczhthree.trim())) {
                        showToast("请输入房产证号");
                        return;
                    }
                    certNote = fczhone + "房权证" + fczhtwo + "字第" + fczhthree + "号";
                    break;
                case "不动产权证号":// 不动产权证号
                    String bdcone = bdcOneEdit.getText().toString();
                    String bdctwo = bdcTwoEdit.getText().toString();
                    String bdcthree = bdcThreeEdit.getText().toString();
                    String bdcfour = bdcFourEdit.getText().toString();
                    if (TextUtils.isEmpty(bdcfour.trim())) {
                        showToast("请输入不动产权证号");
                        return;
                    }
                    // For 不动产权证号 the parts "a", "b", "c", "d" give "a(b)c不动产权第d号".
                    certNote = bdcone + "(" + bdctwo + ")" + bdcthree + "不动产权第" + bdcfour + "号";
                    break;
                case "其它"://其他
                    certNote = otherEdit.getText().toString();
                    if (TextUtils.isEmpty(certNote.trim())) {
                        showToast("请输入产权证号");
                        return;
                    }
                    break;
            }
        }
        String carAdress = cardAddressEdit.getText().toString();//产权证地址
        if (TextUtils.isEmpty(carAdress.trim()) && !isConstField("property_card_addr")) {
            // The message depends on the certificate type, but the method returns in every case,
            // with no toast when cardType matches none of them.
            switch (cardType) {
                case "房产证号"://房产证号
                    showToast("请输入房产证地址");
                    break;
                case "不动产权证号":// 不动产权证号
                    showToast("请输入不动产权证地址");
                    break;
                case "其它"://其他
                    showToast("请输入产权证地址");
                    break;
            }
            return;
        }
        // Length limits apply only when the field is editable and the property is residential.
        if (building.length() > 20 && !isConstField("property_building") && "1".equals(propertyBuildingType)) {
            showToast("请输入正确的楼栋号");
            return;
        }
        if (floor.length() > 20 && !isConstField("property_floor")&& "1".equals(propertyBuildingType)) {
            showToast("请输入正确的楼层");
            return;
        }
        if (roomNo.length() > 20 && !isConstField("property_no")&& "1".equals(propertyBuildingType)) {
            showToast("请输入正确的门牌号");
            return;
        }

        if (!isConstField("property_card")) {
            switch (cardType) {
                case "房产证号"://房产证号
                    String fczhone = fczhOneEdit.getText().toString();
                    String fczhtwo = fczhTwoEdit.getText().toString();
                    String fczhthree = fczhThreeEdit.getText().toString();
                    // Part limits are 10, 10 and 20 characters for 房产证号; the check repeats the
                    // switch above because it runs after the address check.
                    if (fczhone.length() > 10 || fczhtwo.length() > 10 || fczhthree.length() > 20) {
                        showToast("请输入正确的房产证号");
                        return;
                    }
                    break;
                case "不动产权证号":// 不动产权证号
                    String bdcone = bdcOneEdit.getText().toString();
                    String bdctwo = bdcTwoEdit.getText().toString();
                    String bdcthree = bdcThreeEdit.getText().toString();
                    String bdcfour = bdcFourEdit.getText().toString();
                    // 不动产权证号 parts allow 10, 10, 10 and 20 characters.
                    if (bdcone.length() > 10 || bdctwo.length() > 10 || bdcthree.length() > 10 || bdcfour.length() > 20) {
                        showToast("请输入正确的房产证号");
                        return;
                    }
                    break;
                case "其它"://其他
                    String otherEd = otherEdit.getText().toString();
                    if (otherEd.length() > 20) {
                        showToast("请输入正确的房产证号");
                        return;
                    }
                    break;
            }
        }
        //验证面积 0-10000
        if ("1".equals(propertyBuildingType))
            try {
                // The if above covers this whole try, so shops skip it. Area must lie strictly
                // between 0 and 10000: "0" and "10000" are rejected, and text that is not a number
                // gets the plain message.
                float f = Float.valueOf(area);
                if (f >= 10000) {
                    showToast("请输入正确的房屋面积,不能大于10000");
                    return;
                }
                if (f <= 0) {
                    showToast("请输入正确的房屋面积,需大于0");
                    return;
                }
            } catch (NumberFormatException e) {
                showToast("请输入正确的房屋面积");
                return;
            }


        // Certificate address may have at most 60 characters; every type shows the same message.
        if (carAdress.length() > 60 && !isConstField("property_card_addr")) {
            switch (cardType) {
                case "房产证号"://房产证号
                    showToast("请输入正确的房产证地址");
                    break;
                case "不动产权证号":// 不动产权证号
                    showToast("请输入正确的房产证地址");
                    break;
                case "其它"://其他
                    showToast("请输入正确的房产证地址");
                    break;
            }
            return;
        }
        String totalFloor = null;
        // Total floor above 100 is rejected, as is a floor above the total, e.g. floor "12" with
        // total "10". Any parse failure, such as an empty total, is caught and silently skips both
        // checks.
        if ("1".equals(propertyBuildingType)) {
            totalFloor = totalFloorEdit.getText().toString();
            try {
                if (Integer.parseInt(totalFloor) > 100) {
                    showToast("总楼层不能大于100层");
                    return;
                }
                if (Integer.parseInt(floor) > Integer.parseInt(totalFloor)) {
                    showToast("居住楼层不能大于总楼层");
                    return;
                }
            } catch (Exception e) {

            }
        }

        String orientation = orientationView.getText().toString();
        String buildTime = buildTimeView.getText().toString();
        // The balance row is visible only for a second mortgage, so only then is it checked and
        // sent.
        if (diyaAmountParent.getVisibility() == View.VISIBLE) {
            //判断是否为空
            String diyamount = diyaAmountEdit.getText().toString();

            if (TextUtils.isEmpty(diyamount.trim()) && !isConstField("mortgage_balance")) {
                showToast("请输入一押贷款余额");
                return;
            }
            try {
                // Commas are stripped before parsing and the stripped text is sent: "1,000"
                // becomes "1000", which passes the 10 to 1000 range.
                diyamount = diyamount.replaceAll(",", "");
                float f = Float.valueOf(diyamount);
                if (f < 10) {
                    showToast("一押贷款余额应是不小于10的数字哦");
                    return;
                }
                if (f > 1000) {
                    showToast("一押贷款余额应是不大于1000的数字哦");
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showToast("一押贷款余额应是不小于10的数字哦");
                return;
            }
            //如果是二押
            params.put("mortgage_balance", diyamount);
        } else {
            // The map is shared and reused, so a balance from an earlier attempt is removed when
            // no balance applies.
            params.remove("mortgage_balance");
        }
        params.put("productId", productId);
        params.put("property_building_type", propertyBuildingType);
        params.put("property_province", proviceName);
        params.put("property_province_id", proviceId);
        params.put("property_city", cityName);
        params.put("property_city_id", cityId);
        params.put("property_district", districtName);
        params.put("property_district_id", districtId);
        params.put("property_name", propertyName);
        params.put("property_name_id", communityNameId);
        params.put("property_building", building);
        params.put("property_building_id", buildingId);
        params.put("property_no", roomNo);
        params.put("property_no_id", roomNoId);
        params.put("property_floor", floor);
        params.put("property_floor_id", floorId);
        params.put("property_area", area);
        params.put("property_card_type", cardType);
        params.put("property_card", certNote);
        params.put("commission_ticket", ticketId);
        // Inverse of the division in applyCommissionRate; new BigDecimal(float) takes the float's
        // exact binary value, and decimalFormat rounds the product to two decimals.
        params.put("commission_rate", decimalFormat.format(new BigDecimal(commissionRate).multiply(CommissionRate.RATE_MASK).floatValue()));
        params.put("diya_type", mortgageType);
        params.put("property_card_addr", carAdress);
        // Optional detail fields are added only when they have text.
        if (!TextUtils.isEmpty(totalFloor)) {
            params.put("property_total_floor", totalFloor);
        }
        if (!TextUtils.isEmpty(orientation)) {
            params.put("property_orientation", orientation);
            params.put("property_orientation_id", orientationId);
        }
        if (!TextUtils.isEmpty(buildTime)) {
            params.put("property_build_time", buildTime);
            params.put("property_build_time_id", buildTimeId);
        }
        params.put("user_id", userInfoRequester.getUserId());
        // A new application sends the channel only while the channel row is visible; an edited
        // order sends it whenever one is set. Otherwise the key is removed from the shared map.
        if (orderInfo == null) {
            //新提单时仅在渠道控件显示时提交渠道
            if (channelLayout.getVisibility() == View.VISIBLE) {
                if ((channel != null) && !TextUtils.isEmpty(channel.channel_id)) {
                    params.put("channel_id", channel.channel_id);
                } else {
                    params.remove("channel_id");
                }
            } else {
                params.remove("channel_id");
            }
        } else {//修改订单资料
            if ((channel != null) && !TextUtils.isEmpty(channel.channel_id)) {
                params.put("channel_id", channel.channel_id);
            } else {
                params.remove("channel_id");
            }
        }
        // Every params entry, including keys set by earlier steps, becomes one pair in
        // insertion-independent map order.
        List<NameValuePair> suomOrderInfo = new ArrayList<NameValuePair>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            suomOrderInfo.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // The count is stored per user id, so each user sees the tip at most three times across
        // fragment instances.
        int showCount = localStore.getInt("commission_ticket_tip_count" + userInfoRequester.getUserId(), 0);
        // The tip appears only for a new application with no ticket chosen ("" or "0" count as
        // none), at most once per fragment and while the stored count is below 3; a count of 2
        // shows it and stores 3.
        if (ticketTipPending && (TextUtils.isEmpty(ticketId) || "0".equals(ticketId))
                && (orderInfo == null) && (showCount < 3)) {//提佣券未选择时弹出
            ticketTipPending = false;
            showCount++;
            localStore.setInt("commission_ticket_tip_count" + userInfoRequester.getUserId(), showCount);
            localStore.commit();
            if (ticketTipDialog == null) {
                ticketTipDialog = new ConfirmDialog(getActivity());
                ticketTipDialog.setTitle("提示");
                ticketTipDialog.setMessage("提单时使用提佣券可提高佣金哦~去了解如何获取提佣券吧！");
            }
            // The right button opens the ticket help page; the left button's listener receives the
            // prepared pair list.
            ticketTipDialog.setRightButton("了解详情", new H5AgreementClickListener(this));
            ticketTipDialog.setLeftButton("下次再说", new PropertyInfoConfirmClickListener(this, suomOrderInfo));
            ticketTipDialog.show();
        } else {
            // Without the tip the order is sent at once under the fragment tag and the event
            // reported: an edit and a new submission use different event names.
            propertyInfoRequester.submitOrder(suomOrderInfo, "ProductApplyPropertyInfoFragment");
            showLoading();
            if (orderInfo != null) {
                StatService.trackCustomEvent(getContext(), "order_modifyOrderSecondClick", "订单-修改订单第二步点-确定修改");
                ReportUtil.reportPageView("click_loan_1_4");
            } else {
                StatService.trackCustomEvent(getContext(), "order_submitOrderSecondClick", "点击产品申请第二页-提交");
            }
        }

    }


    /**
     * 当所在城市被改变后，依赖这个字段的抵押类型等信息都需要清空，并重新请求
     */
    final void clearCityDependentFields() {
        // Runs only when a city is set: the mortgage choice, balance and extras are cleared and
        // clause data for the new city is requested; mortgageTypes stays null until that data
        // returns.
        if (!TextUtils.isEmpty(cityName)) {
            diyaView.setText("");
            diyaAmountParent.setVisibility(View.GONE);
            diyaAmountEdit.setText("");
            mortgageIndex = -1;
            mortgageType = "";
            mortgageTypes = null;
            extras.clear();
            cityLoading = true;
            showLoading();
            userInfoRequester.loadClause(cityName, productId);
        }
    }

    /**
     * 显示暂无可用提佣券，并清空已选择的提佣券
     */
    final void resetCommissionTicket() {
        // An empty ticketId counts as no ticket in submit's tip check.
        commissionTicketView.setPadding(0, 0, 0, 0);
        commissionTicketView.setTextColor(disabledColor);
        commissionTicketView.setText("暂无可用提佣券");
        ticketId = "";
        commissionTicketView.setBackgroundDrawable(null);
    }

    /**
     * 抵押类型被改变后，重新请求相关的佣金信息
     */
    final void requestDiyaRate() {
        // Needs both a city and a mortgage type; the period is sent with "个月" appended, e.g. "12"
        // becomes "12个月", and the order id is passed only when editing.
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(mortgageType)) {
            diyaLoadPending = true;
            showLoading();
            String orderId = (orderInfo != null) ? orderInfo.order_id : null;
            userInfoRequester.queryRecommend(orderId, cityName, loanPeriods + "个月", mortgageType, productId);
        }
    }


    /**
     * 没有城市等房产选项的缓存时，显示Loading并请求数据
     */
    final void loadCityCache() {
        // Sends a request only when HousePropertyInfo has no cached data; otherwise the cache is
        // used as is.
        if (!HousePropertyInfo.isHasCache()) {
            cityLoadPending = true;
            showLoading();
            propertyInfoRequester.queryHouseProperty("citys");
        }
    }

    /**
     * 显示朝向选择框
     */
    final void showOrientationDialog() {
        // With cached orientations the dialog opens now; otherwise the dialog key is remembered so
        // retryPendingDialog can reopen it after loading.
        if (HousePropertyInfo.getTowards() != null) {
            pendingDialogKey = null;
            pendingType = 1;
            choiceIndex = findChoiceIndex(orientationIndex, orientationView, HousePropertyInfo.getTowards());
            //显示朝向选择框
            showChoiceDialog("选择朝向", HousePropertyInfo.getTowards(), HousePropertyInfo.getTowardsId(), orientationView);
        } else {//没有缓存的信息，需要下载保存再显示
            pendingDialogKey = "orientation_dialog";
            loadCityCache();
        }
    }

    /**
     * 显示选择建成年代框
     */
    final void showBuildYearDialog() {
        // Same flow as showOrientationDialog, using the build-year lists and buildYearIndex.
        if (HousePropertyInfo.getBuildYears() != null) {
            pendingDialogKey = null;
            pendingType = 2;
            choiceIndex = findChoiceIndex(buildYearIndex, buildTimeView, HousePropertyInfo.getBuildYears());
            showChoiceDialog("选择建成年代", HousePropertyInfo.getBuildYears(), HousePropertyInfo.getBuildYearsId(), buildTimeView);
        } else {
            pendingDialogKey = "buildtime_dialog";
            loadCityCache();
        }
    }

    /**
     * 未记录选中项时，按控件上的文字查找选中项
     */
    private int findChoiceIndex(int index, TextView view, String[] choices) {
        // With no recorded index the visible text is searched: if it equals choices[2] the result
        // is 2; no match, empty text or null choices return -1.
        if (index == -1) {
            String text = view.getText().toString();
            if (choices != null && !TextUtils.isEmpty(text)) {
                for (int i = 0; i < choices.length; i++) {
                    if (text.equals(choices[i])) {
                        return i;
                    }
                }
            }
        }
        return index;
    }


    /*
    *显示选项卡片
    */
    private void showChoiceDialog(String title, String[] choices, String ids[], TextView view) {
        // choiceIndex must be set before this call; the listener gets the id array, the target
        // view and the labels.
        new AlertDialog.Builder(getActivity()).setTitle(title).setSingleChoiceItems(choices, choiceIndex,
                new ChoiceItemClickListener(this, ids, view, choices)).setNegativeButton("取 消", null).create().show();
    }

    /*
    * 数据加载完成后，显示之前等待数据的选择框
    * */
    final void retryPendingDialog() {
        // Opens again whichever dialog was waiting for data; the show methods clear
        // pendingDialogKey once the data exists.
        if (!TextUtils.isEmpty(pendingDialogKey)) {
            switch (pendingDialogKey) {
                case "orientation_dialog":
                    showOrientationDialog();
                    break;
                case "buildtime_dialog":
                    showBuildYearDialog();
                    break;
            }
        }
    }


    /*
    *   数据加载失败时提示
    * */

    final void onLoadFailed() {
        // The toast appears only when a dialog was waiting; the key is cleared so a later load
        // does not reopen it.
        if (!TextUtils.isEmpty(pendingDialogKey)) {
            pendingDialogKey = null;
            showToast("获取失败,请重新获取");
        }
    }

    /**
     * 显示房产用途弹出选项
     */
    final void showUsageDialog() {
        // Does nothing until initUsageOptions has built the list.
        if (usageArray != null) {
            new AlertDialog.Builder(getActivity()).setTitle("房产用途").setSingleChoiceItems(usageArray, usageIndex,
                    new UsageChoiceListener(this)).setNegativeButton("取 消", null).create().show();
        }
    }

    /*
     @desc : 初始化房产用途选项
     */
    private void initUsageOptions() {
        // Labels come from the key order of PersonalInfoFragment.propertyType and the first key's
        // value becomes the type. updateHouseType runs while propertyBuildingType still holds the
        // earlier type, so a different first type saves the form and restores the other snapshot.
        if (PersonalInfoFragment.propertyType != null) {
            usageArray = new String[PersonalInfoFragment.propertyType.size()];
            int i = 0;
            for (String key : PersonalInfoFragment.propertyType.keySet()) {
                usageArray[i] = key;
                i++;
            }
            String currentDkyt = PersonalInfoFragment.propertyType.get(usageArray[0]);
            updateHouseType(currentDkyt);
            propertyBuildingType = currentDkyt;
        }
    }

    /**
     * 显示抵押类型选择框
     */
    final void showDiyaTypeDialog() {// 抵押类型 一押二押
        // mortgageTypes is null after clearCityDependentFields until new clause data arrives.
        new AlertDialog.Builder(getActivity()).setTitle("抵押类型").setSingleChoiceItems(mortgageTypes, mortgageIndex,
                new MortgageTypeChoiceListener(this)).setNegativeButton("取 消", null).create().show();
    }

    /**
     * 显示选择小区所在区域（省、市、区）的选择框
     */
    final void showCityPicker() {
        // Does nothing without cached region data. The three lists must line up with
        // info.province_city by index, because the picker reports index triples and the listener
        // receives the same info to map them back.
        HousePropertyInfo info = HousePropertyInfo.getCache();
        if (info != null) {

            //根据之前的选项，调整当前选择的index
            restoreCityIndexes(info, proviceName, cityName, districtName);

            if (cityPicker == null) {
                cityPicker = new OptionsPickerView<>(getContext());
            }
            ArrayList<String> citysNameList = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNameList = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

            for (int i = 0; i < info.province_city.size(); i++) {
                citysNameList.add(info.province_city.get(i).provinceName);
                // 返回的二级列表
                ArrayList<HousePropertyInfo.CityInfo> cityInfos = info.province_city.get(i).citys;
                ArrayList<String> cityNameList = new ArrayList<>();  //城市
                ArrayList<ArrayList<String>> subareaLists = new ArrayList<>(); //城市对应的区域
                for (int c = 0; c < cityInfos.size(); c++) {
                    cityNameList.add(cityInfos.get(c).cityName);
                    // 返回的三级列表
                    ArrayList<HousePropertyInfo.AreaInfo> cityNames = cityInfos
                            .get(c).areas;
                    ArrayList<String> districtName = new ArrayList<>(); //区域
                    for (int d = 0; d < cityNames.size(); d++) {
                        districtName.add(cityNames.get(d).areaName);
                    }
                    subareaLists.add(districtName);
                }
                areaList.add(subareaLists);
                districtNameList.add(cityNameList);
            }
            cityPicker.setPicker(citysNameList, districtNameList, areaList, true);
            cityPicker.setTitle("选择城市");
            cityPicker.setCyclic(false, false, false);
            // Starts at the indexes that restoreCityIndexes found or kept.
            cityPicker.setSelectOptions(provinceIndex, cityIndex, districtIndex);
            cityPicker.setOnoptionsSelectListener(new AddressPickerListener(this, info));
            cityPicker.show();

        }
    }

    /**
     * Both requesters are created in setOrderInfo and used in onDestroy, so setOrderInfo must run
     * before this fragment is shown or destroyed.
     */
    OrderRequestHandler propertyInfoRequester;
    ProfileManager userInfoRequester;

    /**
     * 提示先填写小区所在区域或小区名
     */
    final void showInputMissingTip() {
        // The message depends on whether a region has been picked.
        if (TextUtils.isEmpty(houseAddressEdit.getText().toString())) {
            showToast("请选择小区所在区域");
        } else {
            showToast("请输入小区名");
        }
    }

    /**
     * 显示产权证类型选择框
     */
    final void showCardTypeDialog() {
        // The three names match the cases in updatePropertyCardViews and submit; cardTypeIndex
        // preselects the previous choice.
        String[] types = {"房产证号", "不动产权证号", "其它"};
        new AlertDialog.Builder(getActivity()).setTitle("选择产权证类型").setSingleChoiceItems(types, cardTypeIndex,
                new CardTypeChoiceListener(this, types)).setNegativeButton("取 消", null).create().show();
    }

    final void showCommunityTip() {
        if (TextUtils.isEmpty(cityName)) {
            showToast("请选择小区所在区域");
        } else {
            showToast("请选择小区");
        }
    }

    /**
     * 打开小区、楼栋、楼层、门牌号的搜索页面
     */
    void startSearchActivity(String hint, String searchType, int requestCode) {
        // Passes the current city, community id and building id to the search page; the result
        // returns to onActivityResult under requestCode.
        Intent intent = new Intent(getContext(), PropertySearchActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("search_type", searchType);
        intent.putExtra("city", cityId);
        intent.putExtra("name_id", communityNameId);
        intent.putExtra("building_id", buildingId);
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.in_scale, R.anim.out_staying);
    }

    // 供同包内的监听器调用私有方法
    static void callApplyCommissionRate(PropertyInfoFragment fragment, CommissionRate rate) {
        // Static bridges let listener classes in this package reach members they cannot call
        // directly.
        fragment.applyCommissionRate(rate);
    }

    static void callStartSearch(PropertyInfoFragment fragment, String hint, String searchType, int requestCode) {
        fragment.startSearchActivity(hint, searchType, requestCode);
    }

    static void callUpdateChannelVisibility(PropertyInfoFragment fragment, String loanStep) {
        fragment.updateChannelVisibility(loanStep);
    }


    void applyCommissionRate(CommissionRate rate) {
        // Does nothing before the views exist. A null rate only redraws the description and
        // buttons with the current values, as initViews does at startup.
        if (rateDescView != null) {
            if (rate != null) {

                try {
                    // 最大佣金比
                    maxRate = new BigDecimal(Float.valueOf(rate.max_rate).floatValue()).divide(CommissionRate.RATE_MASK).floatValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    // 最小佣金比
                    minRate = new BigDecimal(rate.min_rate).divide(CommissionRate.RATE_MASK).floatValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    //佣金额
                    expressionValue = decimalFormat.format(BigDecimal.valueOf(Float.valueOf(rate.total_cost).floatValue()).divide(CommissionRate.RATE_MASK).floatValue());
                    // totalCost takes the divided, formatted value so that $total_cost uses the
                    // same unit.
                    totalCost = expressionValue;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    // 佣金默认比例
                    commissionRate = new BigDecimal(Float.valueOf(rate.default_rate).floatValue()).divide(CommissionRate.RATE_MASK).floatValue();
                    // The server default becomes both the current rate and defaultRate, so a new
                    // rate response resets any manual adjustment.
                    defaultRate = String.valueOf(commissionRate);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            refreshRateDesc();
            updateRateButtons();
        }
    }

    /**
     * 根据省市区名称计算城市选择框的选中索引
     *
     * @param propertyInfo 缓存数据
     * @param province  省份名称
     * @param city  城市名称
     * @param region  区域名称
     */
    private void restoreCityIndexes(HousePropertyInfo propertyInfo, String province, String city, String region) {
        // Recomputes only when an index is missing. All three start at 0, and a name that matches
        // nothing leaves that index at 0.
        if (provinceIndex == -1 || cityIndex == -1 || districtIndex == -1) {
            provinceIndex = 0;
            cityIndex = 0;
            districtIndex = 0;
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)
                    && !TextUtils.isEmpty(houseAddressEdit.getText().toString())) {
                //省份
                for (int prov = 0; prov < propertyInfo.province_city.size(); prov++) {
                    if (province.equals(propertyInfo.province_city.get(prov).provinceName)) {
                        provinceIndex = prov;
                    }
                }
                //城市
                ArrayList<HousePropertyInfo.CityInfo> cityInfos = propertyInfo.province_city.get(provinceIndex).citys;
                for (int cit = 0; cit < cityInfos.size(); cit++) {
                    if (city.equals(cityInfos.get(cit).cityName)) {
                        cityIndex = cit;
                    }
                }
                //区域
                ArrayList<HousePropertyInfo.AreaInfo> districtInfos = propertyInfo.province_city.get(provinceIndex).citys.get(cityIndex).areas;
                for (int reg = 0; reg < districtInfos.size(); reg++) {
                    if (region.equals(districtInfos.get(reg).areaName)) {
                        districtIndex = reg;
                    }
                }
            } else if (TextUtils.isEmpty(houseAddressEdit.getText().toString())) {//未选择区域时以定位城市显示
                // With no region picked, the located city is matched by adding "市" to each picker
                // city name: located "X市" matches city "X" and sets province and city, while the
                // district stays 0.
                City city1 = City.getCity(getActivity().getApplicationContext());
                String cityname = city1.cityName;
                if (!TextUtils.isEmpty(cityname.trim())) {
                    for (int i = 0; i < propertyInfo.province_city.size(); i++) {
                        // 返回的二级列表
                        ArrayList<HousePropertyInfo.CityInfo> cityInfos = propertyInfo.province_city.get(
                                i).citys;
                        for (int j = 0; j < cityInfos.size(); j++) {
                            if (cityname.equals(cityInfos.get(j).cityName + "市")) {
                                provinceIndex = i;
                                cityIndex = j;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared with the bundle from setBundle. submit adds and removes keys in it directly.
     */
    private Map<String, String> params;
    /**
     * Residential and shop snapshots used only by saveOrRestoreForm.
     */
    private FormState formSnapshotA = new FormState(this);//住宅
    private FormState formSnapshotB = new FormState(this);//商铺
    /**
     * Listener objects are built with the field values, so each holds this fragment from
     * construction.
     */
    private View.OnClickListener onRateFieldClick = new ProductApplyTicketClickListener(this);
    private View.OnClickListener onCommunityClick = new PropertyNameInputClickListener(this);//小区名称
    private View.OnClickListener onBuildingClick = new PropertyBuildingInputClickListener(this);//楼栋号
    private View.OnClickListener onFloorClick = new PropertyFloorInputClickListener(this);//楼层号
    private View.OnClickListener onRoomClick = new PropertyRoomInputClickListener(this);//门牌号
    private View.OnClickListener onTicketClick = new CommissionTicketClickListener(this);//提佣券
    private View.OnClickListener onDiyaClick = new MortgageTypeClickListener(this);//抵押类型
    private View.OnClickListener onOrientationClick = new BuildingNameCheckClickListener(this);//朝向
    private View.OnClickListener onBuildTimeClick = new BuildingNameNextClickListener(this);//建成年代
    private View.OnClickListener onPropertyClick = new PropertyTypeClickListener(this);//产权证类型选择

    public void setOrderInfo(int position, OrderDetailInfo orderInfo) {
        // The edited order's ticket becomes both the current and the initial ticket; the
        // requesters are bound to uiHandler here.
        setStep(position);
        this.orderInfo = orderInfo;
        if (this.orderInfo != null) {
            ticketId = this.orderInfo.commission_ticket;
            initialTicketId = this.orderInfo.commission_ticket;
        }
        propertyInfoRequester = new OrderRequestHandler(uiHandler);
        userInfoRequester = new ProfileManager(uiHandler);
    }

    @Override
    public void setBundle(Bundle bundle) {
        // params is taken from the bundle. A changed loan period triggers a new rate request and
        // ticket load because both depend on it; on the first call loanPeriods is null, so any
        // period counts as changed.
        super.setBundle(bundle);
        if (bundle != null) {
            params = (Map<String, String>) bundle.getSerializable("params");
            if (params != null) {//贷款期限和贷款额度
                String lp = params.get("plan_loan_periods");
                if (!lp.equals(loanPeriods)) {
                    loanPeriods = lp;
                    requestDiyaRate();
                    loadPropertyIfNeeded();
                }
                loanAmount = params.get("plan_loan_amount");
            }
        }
    }

    void initViews(View view) {
        Bundle args = getArguments();
        // Arguments must exist and carry productId; it is sent with every request and with the
        // submission.
        productId = args.getString("productId");
        localStore = (SharedPrefManager) SharedPrefManager.getInstance();
        TextView commitView = (TextView) view.findViewById(R.id.commit);
        if (orderInfo != null) {
            commitView.setText("确认修改");
            // When editing, the order's channel is used, so refreshChannelText below shows its
            // address.
            channel = orderInfo.channel_info;

        } else {
            commitView.setText("确认提交");
        }
        commitView.setOnClickListener(new ProductApplyRefreshClickListener(this));
        usageTextView = (TextView) view.findViewById(R.id.fpaai_fcyt_edit);
        usageTextView.setOnClickListener(onRateFieldClick);
        usageArrow = view.findViewById(R.id.fpaai_fcyt_arrow);
        usageArrow.setOnClickListener(onRateFieldClick);
        tipsView = (TextView) view.findViewById(R.id.tips);
        rateDescView = (TextView) view.findViewById(R.id.rate_desc);
        rateView = (TextView) view.findViewById(R.id.rate);//佣金费率
        houseAddressParentLayout = view.findViewById(R.id.house_address_parent);
        houseAddressArrow = view.findViewById(R.id.house_address_arrow);
        houseAddressParentLayout.setOnClickListener(new CacheClickListener(this));
        view.findViewById(R.id.diya_tip).setOnClickListener(new BalanceHintClickListener(this));
        view.findViewById(R.id.ticket_tip).setOnClickListener(new TicketHintClickListener(this));
        view.findViewById(R.id.rate_tip).setOnClickListener(new RateHintClickListener(this));

        houseAddressEdit = (TextView) view.findViewById(R.id.house_address_edit);//房屋所在区域
        communityNameEdit = (TextView) view.findViewById(R.id.community_name_edit);//小区名称
        communityNameArrow = (ImageView) view.findViewById(R.id.community_name_arrow);//小区名称后箭头
        communityNameEdit.setOnClickListener(onCommunityClick);
        communityNameArrow.setOnClickListener(onCommunityClick);
        buildingEdit = (EditText) view.findViewById(R.id.building_edit);
        floorEdit = (EditText) view.findViewById(R.id.floor_edit);
        roomEdit = (EditText) view.findViewById(R.id.room_edit);
        areaEdit = (EditText) view.findViewById(R.id.area_edit);//房屋面积
        areaEdit.addTextChangedListener(new DecimalInputWatcher(this));
        ImageView propertyI = (ImageView) view.findViewById(R.id.property_i);//产权证类型提示
        propertyI.setOnClickListener(new CertificateHintClickListener(this));
        propertyTypeView = (TextView) view.findViewById(R.id.property_text);//产权证类型
        propertyTypeView.setOnClickListener(onPropertyClick);
        propertyArrow = view.findViewById(R.id.property_arrow);
        propertyArrow.setOnClickListener(onPropertyClick);
        otherLayout = view.findViewById(R.id.fpaai_ll_other);
        oldInfoView = (TextView) view.findViewById(R.id.fpaai_tv_oldinfo);
        bucqzhLayout = view.findViewById(R.id.fpaai_ll_bucqzh);
        fczhLayout = view.findViewById(R.id.fpaai_ll_fczh);
        qtLayout = view.findViewById(R.id.fpaai_ll_qt);
        bdcOneEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_one_bdc);
        bdcTwoEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_two_bdc);
        bdcThreeEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_three_bdc);
        bdcFourEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_four_bdc);
        fczhOneEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_one_fczh);
        fczhTwoEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_two_fczh);
        fczhThreeEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_three_fczh);
        otherEdit = (MyEditTextView) view.findViewById(R.id.fpaai_et_one_other);
        //提佣券
        commissionTicketView = (TextView) view.findViewById(R.id.commision_ticket);//提佣券数据
        commissionTicketView.setOnClickListener(onTicketClick);
        // Until tickets load the field shows that none are available and ticketId is "".
        resetCommissionTicket();
        commissionTicketArrow = view.findViewById(R.id.commision_ticket_arrow);
        commissionTicketArrow.setOnClickListener(onTicketClick);
        diyaView = (TextView) view.findViewById(R.id.diya_edit);//抵押类型
        diyaView.setOnClickListener(onDiyaClick);
        diyaArrow = view.findViewById(R.id.diya_arrow);
        diyaArrow.setOnClickListener(onDiyaClick);
        //一押贷款余额输入
        diyaAmountParent = view.findViewById(R.id.diya_amount_parent);
        diyaAmountEdit = (EditText) view.findViewById(R.id.diya_amount);
        diyaAmountEdit.addTextChangedListener(new AmountDecimalWatcher(this));

        minusButton = view.findViewById(R.id.btn_minus);// 减少佣金比例
        minusButton.setOnClickListener(new ProductApplyActionClickListener(this));
        minusButton.setOnLongClickListener(new ScrollRepeatStartListener(this));
        minusButton.setOnTouchListener(new ScrollRepeatTouchListener(this));
        plusButton = view.findViewById(R.id.btn_plus);//增加佣金比例
        plusButton.setOnClickListener(new ProductApplyScrollClickListener(this));
        plusButton.setOnLongClickListener(new ScrollRepeatLongClickListener(this));
        plusButton.setOnTouchListener(new ScrollRepeatStopListener(this));
        // Address fields start in free-typing mode; a community search result may switch them.
        setAddressEditable(false);
        channelAddressView = (TextView) view.findViewById(R.id.channel_address);
        channelLayout = view.findViewById(R.id.fpaai_rl_channel);
        refreshChannelText();
        channelAddressView.setOnClickListener(new ChannelSelectClickListener(this));
        moreView = view.findViewById(R.id.fpaai_rl_more);
        cardAddressEdit = (EditText) view.findViewById(R.id.cardadress_edit);
        cardAddressLabel = (TextView) view.findViewById(R.id.cardadress_label);
        //查看更多
        triangleLayout = view.findViewById(R.id.fpaai_ll_triangle);
        triangleImage = (ImageView) view.findViewById(R.id.fpaai_iv_triangle);
        totalFloorEdit = (EditText) view.findViewById(R.id.totalfloor_edit);
        triangleLayout.setOnClickListener(new ExpandToggleClickListener(this));
        orientationArrow = view.findViewById(R.id.orientation_arrow);
        orientationArrow.setOnClickListener(onOrientationClick);
        orientationView = (TextView) view.findViewById(R.id.orientation_edit);//朝向
        orientationView.setOnClickListener(onOrientationClick);
        buildTimeView = (TextView) view.findViewById(R.id.origin_edit);//建成年代
        buildTimeView.setOnClickListener(onBuildTimeClick);
        originArrow = view.findViewById(R.id.origin_arrow);
        originArrow.setOnClickListener(onBuildTimeClick);

        communityLabel = view.findViewById(R.id.community_name_label);
        divider2 = view.findViewById(R.id.divider_2);
        buildingParent = view.findViewById(R.id.building_parent);
        dividerLc = view.findViewById(R.id.divider_lc);
        floorParent = view.findViewById(R.id.floor_parent);
        divider3 = view.findViewById(R.id.divider_3);
        roomParent = view.findViewById(R.id.room_parent);
        divider4 = view.findViewById(R.id.divider_4);
        areaLabel = view.findViewById(R.id.area_label);
        areaUnit = view.findViewById(R.id.area_unit);
        divider5 = view.findViewById(R.id.divider_5);
        // The order matters: zeros and disabled buttons first, then the order's values, then
        // ticket and region loading, and the usage options last, which may swap forms through
        // updateHouseType.
        applyCommissionRate(null);
        fillFromOrder();
        loadPropertyIfNeeded();
        loadCityCache();
        initUsageOptions();
    }

    @Override
    protected boolean shouldInterceptBack() {
        // An open city picker takes the back press before the base class does.
        boolean handled = false;
        if ((cityPicker != null) && cityPicker.isShowing()) {
            cityPicker.dismiss();
            handled = true;
        }
        if (!handled) {
            handled = super.shouldInterceptBack();
        }
        return handled;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理从搜索、提佣券、渠道页面返回的结果
        switch (requestCode) {
            // A different community id clears the building and room ids; a null id clears only the
            // community id. A missing "result_has_sug" extra leaves the fields typeable.
            case REQ_COMMUNITY:
                if (data != null) {
                    HousePropertyInfo.IPropertyInfo info = (HousePropertyInfo.IPropertyInfo) data.getSerializableExtra("result");
                    communityNameEdit.setText(info.getText());
                    if (info.getId() != null) {
                        if (!info.getId().equals(communityNameId)) {
                            communityNameId = info.getId();
                            buildingId = roomNoId = "";
                        }
                    } else {
                        communityNameId = "";
                    }
                    resultHasSug = data.getStringExtra("result_has_sug");
                    setAddressEditable("1".equals(resultHasSug));
                }
                break;
            // Building, room and floor results set both the text and the id that submit sends.
            case REQ_BUILDING:
                if (data != null) {
                    HousePropertyInfo.IPropertyInfo info = (HousePropertyInfo.IPropertyInfo) data.getSerializableExtra("result");
                    buildingEdit.setText(info.getText());
                    buildingId = info.getId();
                }
                break;
            case REQ_ROOM:
                if (data != null) {
                    HousePropertyInfo.IPropertyInfo info = (HousePropertyInfo.IPropertyInfo) data.getSerializableExtra("result");
                    roomEdit.setText(info.getText());
                    roomNoId = info.getId();
                }
                break;
            case REQ_FLOOR:
                if (data != null) {
                    HousePropertyInfo.IPropertyInfo info = (HousePropertyInfo.IPropertyInfo) data.getSerializableExtra("result");
                    floorEdit.setText(info.getText());
                    floorId = info.getId();
                }
                break;
            // Handled whenever data is present, whatever the result code. Choosing no ticket sets
            // ticketId to null and shows "不使用提佣券" in the tip colour.
            case REQ_TICKET:
                if (data != null) {
                    boolean selectTicket = data.getBooleanExtra("use_ticket", false);
                    commissionTicketArrow.setVisibility(View.VISIBLE);
                    if (selectTicket) {
                        CouponInfo coupon = (CouponInfo) data.getSerializableExtra("ticket");
                        ticketId = coupon.ticket_id;
                        commissionTicketView.setEnabled(true);
                        commissionTicketView.setTextColor(Color.WHITE);
                        commissionTicketView.setText(coupon.ticket_title);
                        commissionTicketView.setBackgroundResource(R.drawable.product_apply_ticket_bg_selector);
                    } else {
                        ticketId = null;
                        commissionTicketView.setEnabled(true);
                        commissionTicketView.setPadding(0, 0, 0, 0);
                        commissionTicketView.setText("不使用提佣券");
                        commissionTicketView.setTextColor(tipColor);
                        commissionTicketView.setBackgroundDrawable(null);
                    }
                }
                break;
            case REQ_CHANNEL:
                // Only RESULT_OK changes the channel; OK with no data clears it.
                if (Activity.RESULT_OK == resultCode) {
                    channel = null;
                    if (data != null) {
                        channel = (Channel) data.getSerializableExtra("channel");
                    }
                    refreshChannelText();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent, then handed to initViews to bind
        // every field.
        View view = View.inflate(getActivity().getApplicationContext(), R.layout.fragment_product_apply_asset_info, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels requests sent under the fragment tag and releases both requesters, which
        // setOrderInfo must have created.
        super.onDestroy();
        propertyInfoRequester.cancelRequests("ProductApplyPropertyInfoFragment");
        propertyInfoRequester.release();
        userInfoRequester.release();
    }
}

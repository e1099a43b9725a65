/*
 * Declares the account contract. It pairs session accessors (user info, id, name, mobile,
 * logged-in flag) with requests that report their outcome through a ResponseCallback. Many
 * requests take a raw ResponseCallback, leaving the result type unchecked; others declare it, such
 * as IMUserInfo, CalculatorResult or lists of strings. Some requests return boolean and others
 * void; the interface itself says nothing about what the boolean means.
 */
package com.jallarix.loan.account;

import com.jallarix.loan.api.ApiTaskController;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.profile.CalculatorClause;
import com.jallarix.loan.model.profile.CalculatorResult;
import com.jallarix.loan.model.profile.CustomerServiceInfo;
import com.jallarix.loan.model.profile.IMUserInfo;
import com.jallarix.loan.model.profile.OpeningBankInfo;
import com.jallarix.loan.model.profile.RecommendRate;
import com.jallarix.loan.model.profile.UserInfo;

import java.util.ArrayList;

/**
 * Inherits whatever ApiTaskController requires, so implementations must satisfy both contracts.
 */
public interface ProfileService extends ApiTaskController {

	UserInfo getUserInfo();

    void changeNickname(ResponseCallback callback, String nickname);

    /**
     * Paired with setLoggedIn; the interface keeps no link between this flag and clearSession or
     * logout, so callers relying on one should check the implementation.
     */
    boolean isLoggedIn();

    /**
     * Paging is driven by pageSize and a long timestamp rather than a page number.
     */
    void getTradeList(ResponseCallback callback, String flowType, int pageSize, long timestamp);

    void setUserMobile(String mobile);

    String getUserId();

    String getUserMobile();

    String getUserName();

    /**
     * Most requests from here to register put the callback first; the calculator, rate and some
     * secure-bank methods below put it last or in the middle.
     */
    boolean getBaseInfo(ResponseCallback callback);

    boolean logout(ResponseCallback callback);

    void clearSession();

    void verifyMobile(ResponseCallback callback, String smsCode);

    void postClientId(ResponseCallback callback, String clientId);

    boolean checkRegister(ResponseCallback callback, String mobile);
	
	boolean findPasswordSecCheck(ResponseCallback callback, String userName, String mobileCode, String idNum);
	
	boolean login(ResponseCallback callback, String username, String password);
	
	boolean verify(ResponseCallback callback, String name, String id, String mobileCode, String phone);

    boolean resendMobileCode(ResponseCallback callback, String mobile);

    boolean findPasswordPreCheck(ResponseCallback callback, String userName);

    boolean changePassword(ResponseCallback callback, String oldPassword, String newPassword);

    boolean changeMobile(ResponseCallback callback, String userName, String mobileCode);

    boolean createTradePassword(ResponseCallback callback, String password);
	
	boolean changeTradePassword(ResponseCallback callback, String oldPassword, String newPassword);
	
	boolean fillUserInfo(ResponseCallback callback, String mobile, String nickname, String inviterMobile);
	
	boolean findPassword(ResponseCallback callback, String userName, String code, String password, String key);

    /**
     * Takes amount as a String, so parsing and range checks are up to the implementation.
     */
    boolean withdraw(ResponseCallback callback, String id, String amount, String password);

	boolean bindSecureBank(ResponseCallback callback, String smsCode, String verifiedData);
	
	boolean checkTradePassword(ResponseCallback callback, String password);

    boolean feedback(ResponseCallback callback, String content, String contact);

    boolean register(ResponseCallback callback, String mobile, String password, String mobileCode, String nickname, String inviterId);

    void getTicketList(ResponseCallback callback, String tokenMonths, String tokenMoney, String bulidLocation, String subGroup, String orderId);

    void setLoggedIn(boolean loggedIn);

    /**
     * This method and getCustomerService take an Object tag, while the other requests here take
     * only the callback and their own fields.
     */
    boolean getImUserInfo(ResponseCallback<IMUserInfo> callback, Object condition);

    /**
     * The callback comes after all string arguments, unlike most methods above; adding a parameter
     * must keep callers' argument order consistent.
     */
    void getRecommendRate(String orderId, String city, String month,
                          String save, String sku,
                          ResponseCallback<RecommendRate> callback);

    void getCalculatorPeriodAndType(String city, String sku,
                                    ResponseCallback<CalculatorClause> callback);

    /**
     * Every numeric-looking input here (money, month, save, recommend) is passed as a String.
     */
    void getCalculatorResult(String city, String money, String month,
                             String save, String recommend, String sku,
                             ResponseCallback<CalculatorResult> callback);

    boolean getSecureBankList(ResponseCallback<ArrayList<OpeningBankInfo>> callback);

    boolean getSecureBankProvinces(ResponseCallback<ArrayList<String>> callback);

    void getCalculatorCities(ResponseCallback<ArrayList<String>> callback);

    /**
     * Uses a raw ResponseCallback, so the result type for bank checks is not fixed by this
     * interface.
     */
    boolean checkSecureBank(ResponseCallback callback,
                            String cardNo, String accountId, String bank,
                            String phone, String province, String city);

    /**
     * The callback sits between product and condition, so positional calls must follow this exact
     * order.
     */
    boolean getCustomerService(String product, ResponseCallback<CustomerServiceInfo> callback, Object condition);

    /**
     * Typed as a list of strings, matching getSecureBankProvinces, so a province from that list
     * can be passed here.
     */
    boolean getSecureBankCities(String province, ResponseCallback<ArrayList<String>> callback);

    void setUserId(String userId);

    void setUserName(String userName);

}

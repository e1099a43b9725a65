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
 * Implementations must also provide the members of ApiTaskController.
 */
public interface ProfileService extends ApiTaskController {

	UserInfo getUserInfo();

    void loadUserInfo(ResponseCallback callback, String requestTag);

    boolean isLoggedIn();

    /**
     * 发送验证码
     * @param callback 回调函数
     * @param phone 电话号码
     */
    void sendVerifyCode(ResponseCallback callback, String phone, int flag, long interval);

    void setToken(String token);

    String getAppVersion();

    String getCityCode();

    String getToken();

    boolean refreshProfile(ResponseCallback callback);

    boolean loadAccount(ResponseCallback callback);

    void clearSession();

    void loadState(ResponseCallback callback, String requestTag);

    void refreshState(ResponseCallback callback, String requestTag);

    boolean checkStatus(ResponseCallback callback, String requestTag);
	
	/**
	 * The checkStatus overloads take only String arguments after the callback, so swapped
	 * arguments still compile. Callers must follow the parameter order declared here.
	 */
	boolean checkStatus(ResponseCallback callback, String token, String phoneNumber, String requestTag);
	
	boolean checkStatus(ResponseCallback callback, String token, String requestTag);
	
	boolean checkStatus(ResponseCallback callback, String type, String token, String phoneNumber, String requestTag);

    boolean verifyCode(ResponseCallback callback, String requestTag);

    boolean queryInfo(ResponseCallback callback, String requestTag);

    boolean submitInfo(ResponseCallback callback, String requestTag, String creditToken);

    boolean queryInfo(ResponseCallback callback, String key, String requestTag);

    boolean loadDetail(ResponseCallback callback, String requestTag);
	
	/**
	 * The loadDetail overloads are told apart only by how many Strings they take. The same String
	 * is "type" in the three-argument form but the first argument after the callback in each
	 * longer form.
	 */
	boolean loadDetail(ResponseCallback callback, String type, String requestTag);
	
	boolean loadDetail(ResponseCallback callback, String id, String type, String requestTag);
	
	boolean loadDetail(ResponseCallback callback, String type, String monthlyIncome, String name, String requestTag);

    /**
     * In the three-argument loadList, the second argument is named tag and the last is city. This
     * is not the order of the four-argument form, where the request tag comes last.
     */
    boolean loadList(ResponseCallback callback, String provinceName, String provinceNameTag, String requestTag);

	boolean loadList(ResponseCallback callback, String tag, String city);
	
	boolean loadList(ResponseCallback callback, String tag);

    boolean loadAll(ResponseCallback callback, String firstLetter, String requestTag);

    boolean submitWork(ResponseCallback callback, String retry, String name, String city, String address, String requestTag);

    void saveBankCard(ResponseCallback callback, String product_term_id, String card_number, String bank_name, String cnapsnumber, String reserved_mobile);

    void setPushEnabled(boolean enabled);

    /**
     * This method and loadCustomerService take an Object tag, while most other loaders here take a
     * String requestTag.
     */
    boolean loadImUserInfo(ResponseCallback<IMUserInfo> callback, Object tag);

    void loadRecommendRate(String productId, String borrowAmount, String surroundingMonthlyPayment,
                           String gpsLatitude, String gpsLongitude,
                           ResponseCallback<RecommendRate> callback);

    void loadCalculatorClause(String productId, String productName,
                              ResponseCallback<CalculatorClause> callback);

    void calculate(String productId, String term, String amount,
                   String interestRates, String borrowingAct, String cashIntoAccount,
                   ResponseCallback<CalculatorResult> callback);

    boolean loadOpeningBanks(ResponseCallback<ArrayList<OpeningBankInfo>> callback);

    boolean loadOptionList(ResponseCallback<ArrayList<String>> callback);

    void refreshOptionList(ResponseCallback<ArrayList<String>> callback);

    boolean submitLoanApply(ResponseCallback callback,
                            String period, String periodId, String gpsLatitude,
                            String gpsLongitude, String borrowingAct, String model);

    boolean loadCustomerService(String city, ResponseCallback<CustomerServiceInfo> callback, Object tag);

    boolean loadOptions(String json, ResponseCallback<ArrayList<String>> callback);

    void setChannel(String channel);

    void setCityCode(String cityCode);

}

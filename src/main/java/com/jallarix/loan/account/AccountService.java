/*
 * Sends account, password, bank-card, loan-calculator and messaging requests to the remote service
 * and routes each answer back to the caller. Each request method builds its own name-value
 * parameters, creates a request-specific callback bound to this instance, and stores it in
 * pendingCallbacks against the caller's ResponseCallback. It then appends the common parameters
 * and queues a GET or POST on a new JsonNetworkApi. A callback such as RetrievePwdPreCheckCallback
 * later removes its own entry from that map and forwards success or failure. One reference-counted
 * instance, handed out by getInstance and given back through release, owns the map. Login state,
 * mobile, name and id are kept in SharedPrefManager, not in fields.
 */
package com.jallarix.loan.account;

import android.text.TextUtils;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.YztApplication;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.analytics.SharedPrefManager;
import com.jallarix.loan.model.profile.CalculatorClause;
import com.jallarix.loan.model.profile.CalculatorResult;
import com.jallarix.loan.model.profile.CustomerServiceInfo;
import com.jallarix.loan.model.profile.IMUserInfo;
import com.jallarix.loan.model.profile.RecommendRate;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.net.JsonNetworkApi;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.Md5Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户功能数据提供.
 */
public class AccountService extends BaseRequestParams implements
        ProfileService {

    /**
     * The shared instance: null until the first getInstance call, and null again once release
     * brings refCount to zero.
     */
    private static AccountService instance;
    /**
     * Counts getInstance calls not yet matched by release. It is read and written only while
     * holding the AccountService class lock.
     */
    private static int refCount;
    /**
     * Maps each in-flight request's internal callback to the caller's callback. It is
     * package-private so the callbacks in this package can remove their entry through
     * owner.pendingCallbacks. release clears it when the last reference goes, so answers that
     * arrive later find no entry.
     */
    Map<AbstractCallback, ResponseCallback> pendingCallbacks = new HashMap<AbstractCallback, ResponseCallback>();
    /**
     * In-memory profile returned by getUserInfo. clearSession sets it back to null, and it is not
     * persisted.
     */
    UserInfo userInfo;
    IMUserInfo imUserInfo;

    /**
     * Package-private, so code outside the package obtains the object through getInstance. The
     * constructor only calls init, which has an empty body.
     */
    AccountService() {
        init();
    }

    /**
     * Creates the instance on first use and increments refCount on every call, so each caller must
     * pair this call with release. For example, two getInstance calls followed by one release
     * leave the same instance alive with refCount 1.
     */
    public static ProfileService getInstance() {
        synchronized (AccountService.class) {
            if (instance == null) {
                instance = new AccountService();
            }
            refCount++;
            return instance;
        }
    }

    private void init() {

    }

    @Override
    public void release() {
        // Takes the same class lock as getInstance, so the decrement, the zero check and the reset
        // cannot interleave with a concurrent getInstance.
        synchronized (AccountService.class) {
            refCount--;
            // Only the last release clears pending callbacks and drops the instance, so the next
            // getInstance builds a fresh object with an empty map.
            if (0 == refCount) {
                pendingCallbacks.clear();
                instance = null;
            }
        }
    }

    /**
     * Returns true as soon as the request is queued. Whether the mobile number is registered
     * arrives only through callback.
     */
    @Override
    public boolean checkRegister(ResponseCallback callback, String mobile) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", mobile));

        AbstractCallback abstractCallback = new CheckMobileCallback(this);
        // The entry is stored before setListener and the enqueue call, so the callback can find
        // its caller when the response is delivered.
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        // Common parameters are appended after the method's own pairs, so they end up at the tail
        // of the query or form.
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "user/check_register", nameValuePairArr, 1);
        return true;
    }

    @Override
    public boolean login(ResponseCallback callback, final String username, String password) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("username", username));
        nameValuePairArr.add(new BasicNameValuePair("password", Md5Util.md5(password)));
        nameValuePairArr.add(new BasicNameValuePair("platform", "android"));

        AbstractCallback abstractCallback = new LoginCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "user/login", nameValuePairArr, 1);
        return true;
    }

    @Override
    public boolean logout(ResponseCallback callback) {
        // Sends no parameters of its own, only the common ones added by addCommonParams.
        AbstractCallback abstractCallback = new SimpleObjectCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        addCommonParams(nameValuePairList);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "user/logout", nameValuePairList, 1);
        return true;
    }

    /**
     * POSTs the registration data with the password MD5-hashed. The inviterId argument is sent
     * under the key inviterMobile, and the source pair always carries a null value.
     */
    @Override
    public boolean register(ResponseCallback callback, String mobile, String password,
                            String mobileCode, String nickname, String inviterId) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairArr.add(new BasicNameValuePair("smsCode", mobileCode));
        nameValuePairArr.add(new BasicNameValuePair("password", Md5Util.md5(password)));
        nameValuePairArr.add(new BasicNameValuePair("inviterMobile", inviterId));
        nameValuePairArr.add(new BasicNameValuePair("source", null));
        nameValuePairArr.add(new BasicNameValuePair("nickname", nickname));

        AbstractCallback abstractCallback = new ThirdLoginCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "user/register", nameValuePairArr, 1);
        return true;
    }

    /**
     * The phone argument is sent as mobile and id as identity, together with the name and the SMS
     * code, in a GET request.
     */
    @Override
    public boolean verify(ResponseCallback callback, String name, String id, String mobileCode, String phone) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", phone));
        nameValuePairArr.add(new BasicNameValuePair("name", name));
        nameValuePairArr.add(new BasicNameValuePair("smsCode", mobileCode));
        nameValuePairArr.add(new BasicNameValuePair("identity", id));

        AbstractCallback abstractCallback = new BlankInfoCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/verify", nameValuePairArr, 1);
        return true;
    }

    /**
     * Both the old and the new password are MD5-hashed on the device before the POST, so the plain
     * strings never leave this method.
     */
    @Override
    public boolean changePassword(ResponseCallback callback, String oldPassword, String newPassword) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("oldPassword", Md5Util.md5(oldPassword)));
        nameValuePairArr.add(new BasicNameValuePair("newPassword", Md5Util.md5(newPassword)));

        AbstractCallback abstractCallback = new ChangePasswordCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "my/change_password", nameValuePairArr, 1);
        return true;
    }

    /**
     * GETs the supplied mobile, nickname and inviter mobile. The response is handled by
     * SecondLoginCallback.
     */
    @Override
    public boolean fillUserInfo(ResponseCallback callback, String mobile, String nickname, String inviterMobile) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairArr.add(new BasicNameValuePair("nickname", nickname));
        nameValuePairArr.add(new BasicNameValuePair("inviterMobile", inviterMobile));

        AbstractCallback abstractCallback = new SecondLoginCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "user/fill_user_info", nameValuePairArr, 1);
        return true;
    }

    /**
     * Asks the service to send a new SMS code to the given number, using GET.
     */
    @Override
    public boolean resendMobileCode(ResponseCallback callback, String mobile) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", mobile));

        AbstractCallback abstractCallback = new BatchObjectCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "common/resend_mobile_code", nameValuePairArr, 1);
        return true;
    }

    /**
     * First step of password recovery. The userName argument is sent as mobile. This method
     * returns false even though the request is queued, so the return value cannot tell the caller
     * that the request went out.
     */
    @Override
    public boolean findPasswordPreCheck(ResponseCallback callback, String userName) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", userName));

        AbstractCallback abstractCallback = new RetrievePwdPreCheckCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "user/find_pwd_precheck", nameValuePairArr, 1);
        return false;
    }

    /**
     * Second step of password recovery: sends the mobile, SMS code and identity number. Like the
     * pre-check, it returns false after queuing.
     */
    @Override
    public boolean findPasswordSecCheck(ResponseCallback callback, String userName,
                                         String mobileCode, String idNum) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", userName));
        nameValuePairArr.add(new BasicNameValuePair("smsCode", mobileCode));
        nameValuePairArr.add(new BasicNameValuePair("identity", idNum));

        AbstractCallback abstractCallback = new FindPasswordSecCheckCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "user/find_pwd_seccheck", nameValuePairArr, 1);
        return false;
    }

    /**
     * Final recovery step: POSTs the mobile, SMS code and MD5-hashed new password.
     */
    @Override
    public boolean findPassword(ResponseCallback callback, String userName, String code,
                                 String password, String key) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("mobile", userName));
        nameValuePairArr.add(new BasicNameValuePair("smsCode", code));
        nameValuePairArr.add(new BasicNameValuePair("password", Md5Util.md5(password)));
        // TextUtils.isEmpty treats null and "" alike, so identity is sent only when key has at
        // least one character.
        if(!TextUtils.isEmpty(key))
            nameValuePairArr.add(new BasicNameValuePair("identity", key));

        AbstractCallback abstractCallback = new RetrievePasswordCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "user/find_pwd", nameValuePairArr, 1);
        return true;
    }

    /**
     * The userName argument is sent as newMobile and the code as newSmsCode, so the caller passes
     * the new number here, not the current one.
     */
    @Override
    public boolean changeMobile(ResponseCallback callback, String userName, String mobileCode) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("newMobile", userName));
        nameValuePairArr.add(new BasicNameValuePair("newSmsCode", mobileCode));

        AbstractCallback abstractCallback = new ChangeMobileCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/change_mobile", nameValuePairArr, 1);
        return true;
    }

    /**
     * Same hashing and POST pattern as changePassword, aimed at the trade-password endpoint.
     */
    @Override
    public boolean changeTradePassword(ResponseCallback callback, String oldPassword,
                                        String newPassword) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("oldPassword", Md5Util.md5(oldPassword)));
        nameValuePairArr.add(new BasicNameValuePair("newPassword", Md5Util.md5(newPassword)));

        AbstractCallback abstractCallback = new ChangeTradePasswordCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "my/change_trade_password", nameValuePairArr, 1);
        return true;
    }

    /**
     * The amount string is sent exactly as given, with no parsing or formatting. id becomes
     * cardId, and the trade password is MD5-hashed before the POST.
     */
    @Override
    public boolean withdraw(ResponseCallback callback, String id, String amount,
                             String password) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("cardId", id));
        nameValuePairArr.add(new BasicNameValuePair("amount", amount));
        nameValuePairArr.add(new BasicNameValuePair("tradePassword", Md5Util.md5(password)));

        AbstractCallback abstractCallback = new WithdrawCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "my/withdraw", nameValuePairArr, 1);
        return true;
    }

    /**
     * Sends the SMS code and the verifiedData string together in a GET request.
     */
    @Override
    public boolean bindSecureBank(ResponseCallback callback, String smsCode, String verifiedData) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("smsCode", smsCode));
        nameValuePairArr.add(new BasicNameValuePair("verifiedData", verifiedData));

        AbstractCallback abstractCallback = new BindSecureBankCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/bind_secure_bank", nameValuePairArr, 1);
        return true;
    }

    /**
     * Sends only the common parameters. OpeningBankCallback parses the list.
     */
    @Override
    public boolean getSecureBankList(ResponseCallback callback) {
        AbstractCallback abstractCallback = new OpeningBankCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        addCommonParams(nameValuePairList);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "common/get_secure_bank_list", nameValuePairList, 1);
        return true;
    }

    /**
     * Sends only the common parameters. The callback is typed to deliver a list of province names.
     */
    @Override
    public boolean getSecureBankProvinces(ResponseCallback<ArrayList<String>> callback) {
        AbstractCallback abstractCallback = new ProvinceListCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        addCommonParams(nameValuePairList);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "common/get_secure_bank_province", nameValuePairList, 1);
        return true;
    }

    /**
     * The province argument comes first in the signature and is the only request-specific
     * parameter sent.
     */
    @Override
    public boolean getSecureBankCities(String province, ResponseCallback<ArrayList<String>>
            callback) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("province", province));

        AbstractCallback abstractCallback = new CityListCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "common/get_secure_bank_city", nameValuePairArr, 1);
        return true;
    }

    /**
     * Sends five values as GET parameters: bank, cardNo, phone, province and city.
     */
    @Override
    public boolean checkSecureBank(ResponseCallback callback, String cardNo, String accountId,
                                    String bank, String phone, String province, String city) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("bank", bank));
        nameValuePairArr.add(new BasicNameValuePair("cardNo", cardNo));
        nameValuePairArr.add(new BasicNameValuePair("phone", phone));
        nameValuePairArr.add(new BasicNameValuePair("province", province));
        nameValuePairArr.add(new BasicNameValuePair("city", city));

        AbstractCallback abstractCallback = new BankBindCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/check_secure_bank", nameValuePairArr, 1);
        return true;
    }

    /**
     * Sends only the common parameters. UserInfoCallback handles the response.
     */
    @Override
    public boolean getBaseInfo(ResponseCallback callback) {
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        AbstractCallback abstractCallback = new UserInfoCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairList);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/get_baseinfo", nameValuePairList, 1);
        return true;
    }

    /**
     * Reads the persisted is_login flag, which setLoggedIn writes. It defaults to false when the
     * flag was never stored, so a fresh install reports logged out.
     */
    @Override
    public boolean isLoggedIn() {
        return SharedPrefManager.getInstance().getBoolean("is_login", false);
    }

    /**
     * POSTs the MD5 hash of the new trade password under the key password.
     */
    @Override
    public boolean createTradePassword(ResponseCallback callback, String password) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("password", Md5Util.md5(password)));

        AbstractCallback abstractCallback = new ListObjectCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "my/create_trade_password", nameValuePairArr, 1);
        return true;
    }

    /**
     * The single password is MD5-hashed and sent under the key oldPassword.
     */
    @Override
    public boolean checkTradePassword(ResponseCallback callback, String password) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("oldPassword", Md5Util.md5(password)));

        AbstractCallback abstractCallback = new CheckTradePasswordCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueuePostRequest(AppConfig.cityBaseUrl
                + "my/check_trade_password", nameValuePairArr, 1);
        return true;
    }

    @Override
    public boolean feedback(ResponseCallback callback, String content, String contact) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        // 以当前时间戳前7位的MD5值作为csrfToken
        String csrfToken = Md5Util.md5(String.valueOf(Calendar.getInstance().getTimeInMillis()).substring(0, 7));
        nameValuePairArr.add(new BasicNameValuePair("content", content));
        nameValuePairArr.add(new BasicNameValuePair("contact", contact));
        // The source value is a fixed "5" for every feedback request.
        nameValuePairArr.add(new BasicNameValuePair("source", "5"));
        nameValuePairArr.add(new BasicNameValuePair("csrfToken", csrfToken));

        AbstractCallback abstractCallback = new FeedbackCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "common/feedback", nameValuePairArr, 1);
        return true;
    }

    /**
     * Sends only the common parameters. The condition argument is not used to build the request.
     */
    @Override
    public boolean getImUserInfo(ResponseCallback<IMUserInfo> callback, Object condition) {
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        AbstractCallback abstractCallback = new IMUserInfoCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairList);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "im/getUserInfo", nameValuePairList, 1);
        return true;
    }

    /**
     * The product string is the only request-specific parameter. The condition argument is not
     * part of the request.
     */
    @Override
    public boolean getCustomerService(String product, ResponseCallback<CustomerServiceInfo>
            callback, Object condition) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("product", product));

        AbstractCallback abstractCallback = new CustomerServiceCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "im/getServiceUserInfo", nameValuePairArr, 1);
        return true;
    }

    /**
     * Only the in-memory profile is dropped. Persisted values such as is_login, user_mobile,
     * user_name and user_id stay until their setters overwrite them.
     */
    @Override
    public void clearSession() {
        userInfo = null;
    }

    @Override
    public void cancel(Object condition) {

    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns "" when no mobile was ever stored. postClientId uses this value, with isLoggedIn, to
     * decide whether to send mobile.
     */
    @Override
    public String getUserMobile() {
        return SharedPrefManager.getInstance().getString("user_mobile", "");
    }

    @Override
    public void setUserMobile(String mobile) {
        // commit follows each setString so the new value is written out before the method returns.
        SharedPrefManager.getInstance().setString("user_mobile", mobile);
        SharedPrefManager.getInstance().commit();
    }

    @Override
    public String getUserName() {
        // Returns "" when no name was stored.
        return SharedPrefManager.getInstance().getString("user_name", "");
    }

    @Override
    public void setUserName(String userName) {
        SharedPrefManager.getInstance().setString("user_name", userName);
        SharedPrefManager.getInstance().commit();
    }

    @Override
    public void setUserId(String userId) {
        // Stores the id that getTradeList sends as user_id, and commits right away.
        SharedPrefManager.getInstance().setString("user_id", userId);
        SharedPrefManager.getInstance().commit();
    }

    @Override
    public String getUserId() {
        // Returns "" when no id was stored, in which case getTradeList sends an empty user_id.
        return SharedPrefManager.getInstance().getString("user_id", "");
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        // Persists the flag read by isLoggedIn and by postClientId, and commits right away.
        SharedPrefManager.getInstance().setBoolean("is_login", loggedIn);
        SharedPrefManager.getInstance().commit();
    }

    @Override
    public void postClientId(ResponseCallback callback, String clintId) {
        String deviceToken = SharedPrefManager.getInstance().getString("deviceId", "");
        // The device token is created only once: the first call derives it from
        // AppUtils.getDeviceId and stores it under deviceId, and later calls reuse the stored
        // value.
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = AppUtils.getDeviceId(YztApplication.getInstance());
            SharedPrefManager.getInstance().setString("deviceId", deviceToken);
            SharedPrefManager.getInstance().commit();
        }

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("client_id", clintId));
        nameValuePairArr.add(new BasicNameValuePair("device_token", deviceToken));
        // Both conditions must hold: a logged-in flag with an empty stored mobile sends no mobile
        // pair, and so does a stored mobile while logged out.
        if (isLoggedIn() && !TextUtils.isEmpty(getUserMobile()))
            nameValuePairArr.add(new BasicNameValuePair("mobile",
                    getUserMobile()));
        AbstractCallback abstractCallback = new GenericObjectCallback(this);
        pendingCallbacks.put(abstractCallback, callback);
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "common/post_client_id", nameValuePairArr, 1);
    }

    /**
     * Sends only the common parameters. StringListCallback delivers the city names as a list of
     * strings.
     */
    @Override
    public void getCalculatorCities(ResponseCallback<ArrayList<String>> callback) {
        ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        AbstractCallback abstractCallback = new StringListCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairList);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/get_calculator_city_list", nameValuePairList, 1);
    }

    @Override
    public void getCalculatorPeriodAndType(String city, String sku,
                                           ResponseCallback<CalculatorClause> callback) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("city_name", city));
        // productId is added only when sku is neither null nor "". city_name is always sent.
        if(!TextUtils.isEmpty(sku))
        nameValuePairArr.add(new BasicNameValuePair("productId", sku));

        AbstractCallback abstractCallback = new CalculatorClauseCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/get_calculator_period_and_type", nameValuePairArr, 1);
    }

    @Override
    public void getTradeList(ResponseCallback callback, String flowType, int pageSize, long timestamp) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("flowType", flowType));
        nameValuePairArr.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        nameValuePairArr.add(new BasicNameValuePair("last_id", String.valueOf(timestamp)));
        nameValuePairArr.add(new BasicNameValuePair("user_id", getUserId()));


        // The key is built from the four request-specific pairs alone. For example, flowType=1,
        // pageSize=20, last_id=0 and user_id=42 give
        // "flowType=1&pageSize=20&last_id=0&user_id=42", and the MD5 is taken of the base URL plus
        // "my/user_trade_list?" plus that string.
        String format = URLEncodedUtils.format(nameValuePairArr, "UTF-8");
        String cacheStr = Md5Util.md5(AppConfig.cityBaseUrl + "my/user_trade_list" + "?" + format);

        AbstractCallback abstractCallback = new TradeListCallback(this, timestamp, cacheStr);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        // Common parameters are added only after the key is hashed, so they never change the cache
        // key for the same page.
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/user_trade_list", nameValuePairArr, 1);
    }

    @Override
    public void getTicketList(ResponseCallback callback, String tokenMonths, String tokenMoney, String bulidLocation, String subGroup, String orderId) {
        AbstractCallback abstractCallback = new CouponListCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        // Periods and amount are optional, and each is omitted when null or "". property_city and
        // productId are always sent, even when empty.
        if (!TextUtils.isEmpty(tokenMonths))
            nameValuePairArr.add(new BasicNameValuePair("plan_loan_periods", tokenMonths));
        if (!TextUtils.isEmpty(tokenMoney))
            nameValuePairArr.add(new BasicNameValuePair("plan_loan_amount", tokenMoney));
        nameValuePairArr.add(new BasicNameValuePair("property_city", bulidLocation));
        nameValuePairArr.add(new BasicNameValuePair("productId", orderId));
        // A subGroup of "0" is treated like an empty one. For example, "0" omits
        // commission_ticket, while "3" sends commission_ticket=3.
        if (!TextUtils.isEmpty(subGroup) && !subGroup.equals("0"))
            nameValuePairArr.add(new BasicNameValuePair("commission_ticket", subGroup));

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/get_ticket_list", nameValuePairArr, 1);
    }

    @Override
    public void getRecommendRate(String orderId, String city, String month,
                                 String save, String sku, ResponseCallback<RecommendRate> callback) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("city_name", city));
        nameValuePairArr.add(new BasicNameValuePair("loan_period", month));
        nameValuePairArr.add(new BasicNameValuePair("diya_type", save));
        // order_id is sent only when orderId is non-empty. The city, period, type and productId
        // are always sent.
        if(!TextUtils.isEmpty(orderId))
            nameValuePairArr.add(new BasicNameValuePair("order_id", orderId));
        nameValuePairArr.add(new BasicNameValuePair("productId", sku));

        AbstractCallback abstractCallback = new RecommendRateCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/get_recommended_rate", nameValuePairArr, 1);
    }

    /**
     * Sends all six calculator inputs unconditionally, even null or empty ones. The save argument
     * goes out as diya_type and recommend as commission_rate.
     */
    @Override
    public void getCalculatorResult(String city, String money, String month,
                                    String save, String recommend, String sku,
                                    ResponseCallback<CalculatorResult> callback) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("city_name", city));
        nameValuePairArr.add(new BasicNameValuePair("loan_amount", money));
        nameValuePairArr.add(new BasicNameValuePair("loan_period", month));
        nameValuePairArr.add(new BasicNameValuePair("diya_type", save));
        nameValuePairArr.add(new BasicNameValuePair("commission_rate", recommend));
        nameValuePairArr.add(new BasicNameValuePair("productId", sku));

        AbstractCallback abstractCallback = new CalculatorResultCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);

        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/loan_cost_calculator", nameValuePairArr, 1);
    }

    @Override
    public void verifyMobile(ResponseCallback callback, final String id) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        // The id argument is the SMS code: it is sent under the key smsCode.
        nameValuePairArr.add(new BasicNameValuePair("smsCode", id));

        AbstractCallback abstractCallback = new MobileVerifyCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        jsonNetworkApi.enqueueGetRequest(AppConfig.cityBaseUrl
                + "my/mobile_verify", nameValuePairArr, 1);
    }

    @Override
    public void changeNickname(ResponseCallback callback, String nickname) {
        List<NameValuePair> nameValuePairArr = new ArrayList<NameValuePair>();
        nameValuePairArr.add(new BasicNameValuePair("nickname", nickname));

        AbstractCallback abstractCallback = new AuxObjectCallback(this);
        pendingCallbacks.put(abstractCallback, callback);

        // 管理网络请求
        JsonNetworkApi jsonNetworkApi = new JsonNetworkApi();
        jsonNetworkApi.setListener(abstractCallback);
        addCommonParams(nameValuePairArr);
        // This is the only request here that uses AppConfig.userApiUrl. Every other request builds
        // its URL on AppConfig.cityBaseUrl.
        jsonNetworkApi.enqueueGetRequest(AppConfig.userApiUrl
                + "user/change_nickname", nameValuePairArr, 1);
    }
}

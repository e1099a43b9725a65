/*
 * Presenter over the shared ProfileService: most request methods wrap themselves in a callback and
 * start one repository call, and that callback later posts a what code to the inherited handler, a
 * success code paired with the next number for errors, such as 60115 and 60116. updateBalance and
 * loadLimit chain two calls, keeping the first reply in blankInfo or cachedResult until the second
 * callback posts it. Most getters and setters pass straight through to the repository.
 */
package com.jallarix.loan.callbacks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.BaseApplication;
import com.jallarix.loan.account.AccountService;
import com.jallarix.loan.account.ProfileService;
import com.jallarix.loan.data.BaseHandlerPresenter;
import com.jallarix.loan.model.profile.BlankInfo;
import com.jallarix.loan.model.profile.LoginInfo;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.net.RequestManager;
import com.jallarix.loan.push.PushReceiver;

public class ProfileManager extends BaseHandlerPresenter {

	BlankInfo authInfo;
	BlankInfo bankInfo;
	/**
	 * Starts null; BlankInfoCallback fills it from the bindSecureBank reply and BalanceCallback
	 * posts it as 60117.
	 */
	BlankInfo blankInfo;
	/**
	 * Holds the createTradePassword reply from SettingCallback until LimitCallback posts it as
	 * 60025.
	 */
	Object cachedResult;
	/**
	 * From AccountService.getInstance(); SettingCallback and BlankInfoCallback use it directly to
	 * start their follow-up getBaseInfo requests.
	 */
	ProfileService repository;

	public ProfileManager(Handler handler) {
		super(handler);
		this.repository = AccountService.getInstance();
	}

	/**
	 * An error is a message whose what is the failure code, with error_code and error_message in
	 * its data bundle; with no handler it does nothing.
	 */
	final void sendError(int what, int errorCode, String errorMessage) {
		if (this.handler != null) {
			Message msg = this.handler.obtainMessage(what);
			Bundle bundle = new Bundle();
			bundle.putInt("error_code", errorCode);
			bundle.putString("error_message", errorMessage);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	static void notifyFailure(ProfileManager owner, int what, int errorCode, String errorMessage) {
		owner.sendError(what, errorCode, errorMessage);
	}

	/**
	 * Clears the handler so callbacks still in flight post nothing, then releases the repository.
	 */
	public void release() {
		this.handler = null;
		this.repository.release();
	}

	/**
	 * The reply arrives through UserProfileCallback as 60115, or 60116 on failure.
	 */
	public void loadUserProfile() {
		repository.getBaseInfo(new UserProfileCallback(this));
	}

	/**
	 * Calls getCalculatorCities; OptionListCallback posts the list as 60123, or 60124 on failure.
	 */
	public void loadTags() {
		repository.getCalculatorCities(new OptionListCallback(this));
	}

	/**
	 * getSecureBankList reply: 60109 with the list, 60110 on failure.
	 */
	public void loadBankList() {
		repository.getSecureBankList(new BankListCallback(this));
	}

	public void loadCities() {
		repository.getSecureBankProvinces(new CityListCallback(this));
	}

	public void loadBranches(String code) {
		repository.getSecureBankCities(code, new BranchListCallback(this));
	}

	public void requestCode(String appVersion) {
		repository.checkTradePassword(new PasswordCallback(this), appVersion);
	}

	public void changePassword(String original, String fresh) {
		repository.changeMobile(new BindCardCallback(this), original, fresh);
	}

	/**
	 * Two stages: bindSecureBank through BlankInfoCallback, then a profile refresh ending in
	 * BalanceCallback; the handler sees 60117 with the stored blankInfo, or 60118 if binding
	 * fails.
	 */
	public void updateBalance(String password, String pin) {
		BalanceCallback callback = new BalanceCallback(this);
		repository.bindSecureBank(new BlankInfoCallback(this, callback), password, pin);
	}

	public boolean getNewsRemind() {
		return PushReceiver.hasUnreadMessages(BaseApplication.getContext());
	}

	/**
	 * Returns 0 when getUserInfo or its account_info is null, otherwise account_info.available, so
	 * a stored available of 250.0 returns 250.0; getUserInfo is called up to three times.
	 */
	public double getAvailableBalance() {
		if (getUserInfo() != null && getUserInfo().account_info != null) {
			return getUserInfo().account_info.available;
		}

		return 0;
	}

	/**
	 * Calls changeNickname with value; LimitListCallback posts the reply as 60131 or 60132.
	 */
	public void loadBanks(String value) {
		repository.changeNickname(new LimitListCallback(this), value);
	}

	/**
	 * createTradePassword goes through SettingCallback, which keeps the reply in cachedResult and
	 * refreshes the profile; LimitCallback then posts 60025 either way, and a createTradePassword
	 * failure posts 60026.
	 */
	public void loadLimit(String password) {
		LimitCallback callback = new LimitCallback(this);
		repository.createTradePassword(new SettingCallback(this, callback), password);
	}

	public void saveSetting(String password, String deviceName) {
		repository.changeTradePassword(new ProfileCallback(this), password, deviceName);
	}

	/**
	 * Returns repository.getUserId(); ContactPresenter uses this value to name the contacts
	 * database.
	 */
	public String getUserId() {
		return repository.getUserId();
	}

	public void submitFeedback(String mobile, String code) {
		repository.feedback(new LoanApplyCallback(this), mobile, code);
	}

	public void checkCode(String code) {
		repository.resendMobileCode(new CodeCallback(this), code);
	}

	public void requestAuth(String code) {
		repository.verifyMobile(new VerifyNameCallback(this), code);
	}

	/**
	 * Like updateBalance, builds an inner callback and passes it to the constructor of the
	 * callback given to verify.
	 */
	public void verifyIdentity(String idNumber, String password, String code, String cardNumber) {
		ExtraInfoCallback callback = new ExtraInfoCallback(this);
		repository.verify(new SecondBlankInfoCallback(this, callback), idNumber, password, code, cardNumber);
	}

	public void bindInfo(String code, String password, String annual) {
		repository.fillUserInfo(new RepayCallback(this), code, password, annual);
	}

	/**
	 * The phone number comes from repository.getUserMobile().
	 */
	public String getPhone() {
		return repository.getUserMobile();
	}

	public void queryRecommend(String withhold, String entrytime, String ebtime, String resource, String userno) {
		repository.getRecommendRate(withhold, entrytime, ebtime, resource, userno, new RecommendRateCallback(this));
	}

	public void logoutChat() {
		EMChatManager.getInstance().logout(new LogoutCallback(this));
	}

	public void queryAccount(String userid, String pswd) {
		repository.changePassword(new CreditCallback(this), userid, pswd);
	}

	public void loadClause(String id, String debit) {
		repository.getCalculatorPeriodAndType(id, debit, new CalculatorClauseCallback(this));
	}

	public void withdraw(String idNumber, String password, String code) {
		UserInfoCallback callback = new UserInfoCallback(this);
		repository.withdraw(new BlankInfoCallback2(this, callback), idNumber, password, code);
	}

	public void calculate(String loanbalance, String loantenor, String withhold, String entrytime, String ebtime, String mobiletime) {
		repository.getCalculatorResult(loanbalance, loantenor, withhold, entrytime, ebtime, mobiletime, new CalculatorCallback(this));
	}

	public void requestCoupons(String id, String code, String education, String position, String accessory) {
		repository.getTicketList(new FormSubmitCallback(this), id, code, education, position, accessory);
	}

	/**
	 * After a successful repository logout, ExitCallback posts 60011 and calls logoutChat; a
	 * failure posts 60012.
	 */
	public void resetSession() {
		repository.logout(new ExitCallback(this));
	}

	public void register(String id, String password, String userid, String pswd, String pswdhrvsQues) {
		repository.register(new LoginCallback(this), id, password, userid, pswd, pswdhrvsQues);
	}

	public void submitRequest(String appVersion, int purpose, long timeMillis) {
		repository.getTradeList(new CaptchaCallback(this), appVersion, purpose, timeMillis);
	}

	public void checkMobile(String mobile) {
		repository.checkRegister(new CheckMobileCallback(this), mobile);
	}

	public boolean isLoggedIn() {
		return repository.isLoggedIn();
	}

	public void loginChat(String username, String password) {
		// When chat is already logged in, 60041 is posted here and the login call below still
		// runs, so a listener can receive 60041 twice.
		if (EMChat.getInstance().isLoggedIn()) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(60041, null));
			}
		}

		EMChatManager.getInstance().login(username, password, new ChatLoginCallback(this));

	}

	public void queryTriple(String name, String id, String mobile) {
		repository.findPasswordSecCheck(new IdentityCallback(this), name, id, mobile);
	}

	public void addBankCard(String type, String userid, String userpass, String pswd, String pswdVerify, String mobile) {
		repository.checkSecureBank(new BankBindCallback(this), type, userid, userpass, pswd, pswdVerify, mobile);
	}

	public void queryQuad(String number, String mobile, String cardno, String authcode) {
		repository.findPassword(new RegisterCallback(this), number, mobile, cardno, authcode);
	}

	public void login(String name, String id) {
		repository.login(new PairCallback(this), name, id);
	}

	public void setLoggedIn(boolean enabled) {
		repository.setLoggedIn(enabled);
	}

	/**
	 * Copies user_id, nickname and mobile from the login reply into the repository; a null obj
	 * throws NullPointerException.
	 */
	public void saveLoginInfo(LoginInfo obj) {
		setUserId(obj.user_id);
		setNickname(obj.nickname);
		setMobile(obj.mobile);
	}

	public void setUserId(String value) {
		repository.setUserId(value);
	}

	/**
	 * Blanks the stored identity, marks the user logged out and logs out of chat, then drops cookies for the
	 * host of AppConfig.baseUrl.
	 */
	public void clearSession() {
		setUserId("");
		setMobile("");
		setNickname("");
		setLoggedIn(false);
		logoutChat();
		RequestManager.getInstance().setCookies(Uri.parse(AppConfig.baseUrl).getHost(), null);
	}

	public void setMobile(String phone) {
		repository.setUserMobile(phone);
	}

	public UserInfo getUserInfo() {
		return repository.getUserInfo();
	}

	public void setNickname(String nickname) {
		repository.setUserName(nickname);
	}

	/**
	 * Only delegates to repository.clearSession; unlike clearSession above, it does not log out of
	 * chat or drop cookies.
	 */
	public void clearCache() {
		repository.clearSession();
	}

	/**
	 * Passes null as the callback, so no what code is posted for this request.
	 */
	public void setPushToken(String token) {
		repository.postClientId(null, token);
	}

	public String getUserName() {
		return repository.getUserName();
	}

	public void fetchById(String s1) {
		repository.findPasswordPreCheck(new DetailCallback(this), s1);
	}

	/**
	 * ImLoginCallback posts 60039 then logs in to chat; a failed lookup posts 60040 and 60042.
	 */
	public void loginIm(Object id) {
		repository.getImUserInfo(new ImLoginCallback(this), id);
	}

	public void fetchWithParam(String appVersion, Object obj) {
		repository.getCustomerService(appVersion, new CustomerServiceCallback(this), obj);
	}
}

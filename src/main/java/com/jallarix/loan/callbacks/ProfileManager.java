package com.jallarix.loan.callbacks;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.jallarix.loan.AppConfig;
import com.jallarix.loan.account.AccountService;
import com.jallarix.loan.account.ProfileService;
import com.jallarix.loan.data.BaseHandlerPresenter;
import com.jallarix.loan.model.profile.BlankInfo;
import com.jallarix.loan.model.profile.LoginInfo;
import com.jallarix.loan.model.profile.UserInfo;
import com.jallarix.loan.net.RequestManager;

/**
 * Entry point for profile, account and chat requests; each request gets its own callback, which
 * posts the result to the handler under a fixed what code.
 */
public class ProfileManager extends BaseHandlerPresenter {

	BlankInfo firstBlankInfo;
	BlankInfo secondBlankInfo;
	BlankInfo blankInfo;
	Object cachedResult;
	ProfileService repository;

	public ProfileManager(Handler handler) {
		super(handler);
		this.repository = AccountService.getInstance();
	}

	/**
	 * Errors are posted with an "error_code" int and "error_message" string in the data bundle;
	 * nothing happens once the handler is cleared.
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

	/**
	 * The handler is nulled first so callbacks arriving later drop their results.
	 */
	public void release() {
		this.handler = null;
		this.repository.release();
	}

	public void loadProfile() {
		repository.loadUserProfile(new UserProfileCallback(this));
	}

	public void loadTags() {
		repository.loadTags(new OptionListCallback(this));
	}

	public void loadBankList() {
		repository.loadBankList(new BankListCallback(this));
	}

	public void loadCities() {
		repository.loadCities(new CityListCallback(this));
	}

	public void loadBranches(String code) {
		repository.loadBranches(code, new BranchListCallback(this));
	}

	public void requestCode(String appVersion) {
		repository.requestCode(new PasswordCallback(this), appVersion);
	}

	public void changePassword(String original, String fresh) {
		repository.changePassword(new BindCardCallback(this), original, fresh);
	}

	/**
	 * Two steps: the update stores blankInfo, then a profile reload posts it as 60117.
	 */
	public void updateBalance(String password, String pin) {
		BalanceCallback callback = new BalanceCallback(this);
		repository.updateBalance(new BlankInfoCallback(this, callback), password, pin);
	}

	/**
	 * Returns 0 when no user info or no account info is held.
	 */
	public double getAvailableBalance() {
		if (getUserInfo() != null && getUserInfo().account_info != null) {
			return getUserInfo().account_info.available;
		}

		return 0;
	}

	public void loadBanks(String value) {
		repository.loadBanks(new LimitListCallback(this), value);
	}

	/**
	 * Two steps: the limit response is kept in cachedResult, then a profile reload posts it as
	 * 60025.
	 */
	public void loadLimit(String password) {
		LimitCallback callback = new LimitCallback(this);
		repository.loadLimit(new SettingCallback(this, callback), password);
	}

	public void saveSetting(String password, String deviceName) {
		repository.saveSetting(new ProfileCallback(this), password, deviceName);
	}

	/**
	 * Returns repository.getAppVersion(); ContactPresenter uses this value to name the contacts
	 * database.
	 */
	public String getUserId() {
		return repository.getAppVersion();
	}

	public void verifyCode(String mobile, String code) {
		repository.verifyCode(new LoanApplyCallback(this), mobile, code);
	}

	public void checkCode(String code) {
		repository.checkCode(new CodeCallback(this), code);
	}

	public void verifyName(String code) {
		repository.verifyName(new VerifyNameCallback(this), code);
	}

	public void bindAccount(String idNumber, String password, String code, String cardNumber) {
		ExtraInfoCallback callback = new ExtraInfoCallback(this);
		repository.bindAccount(new SecondBlankInfoCallback(this, callback), idNumber, password, code, cardNumber);
	}

	public void bindInfo(String code, String password, String annual) {
		repository.bindInfo(new RepayCallback(this), code, password, annual);
	}

	/**
	 * The phone number comes from repository.getCityCode().
	 */
	public String getPhone() {
		return repository.getCityCode();
	}

	public void queryRecommend(String withhold, String entrytime, String ebtime, String resource, String userno) {
		repository.queryRecommend(withhold, entrytime, ebtime, resource, userno, new RecommendRateCallback(this));
	}

	public void logout2() {
		EMChatManager.getInstance().logout(new LogoutCallback(this));
	}

	public void queryAccount(String userid, String pswd) {
		repository.queryAccount(new CreditCallback(this), userid, pswd);
	}

	public void loadClause(String id, String debit) {
		repository.loadClause(id, debit, new CalculatorClauseCallback(this));
	}

	public void updateInfo(String idNumber, String password, String code) {
		UserInfoCallback callback = new UserInfoCallback(this);
		repository.updateInfo(new BlankInfoCallback2(this, callback), idNumber, password, code);
	}

	public void calculate(String loanbalance, String loantenor, String withhold, String entrytime, String ebtime, String mobiletime) {
		repository.calculate(loanbalance, loantenor, withhold, entrytime, ebtime, mobiletime, new CalculatorCallback(this));
	}

	public void submitForm(String id, String code, String education, String position, String accessory) {
		repository.submitForm(new FormSubmitCallback(this), id, code, education, position, accessory);
	}

	/**
	 * After a successful reset the chat session is also logged out.
	 */
	public void resetSession() {
		repository.resetSession(new ExitCallback(this));
	}

	public void queryFive(String id, String password, String userid, String pswd, String pswdhrvsQues) {
		repository.queryFive(new LoginCallback(this), id, password, userid, pswd, pswdhrvsQues);
	}

	public void submitRequest(String appVersion, int purpose, long timeMillis) {
		repository.submitRequest(new CaptchaCallback(this), appVersion, purpose, timeMillis);
	}

	public void checkMobile(String mobile) {
		repository.checkMobile(new CheckMobileCallback(this), mobile);
	}

	public boolean isLoggedIn2() {
		return repository.isLoggedIn();
	}

	/**
	 * When chat already reports a login, 60041 is posted up front; login is attempted either way.
	 */
	public void loginChat(String username, String password) {
		if (EMChat.getInstance().isLoggedIn()) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(60041, null));
			}
		}

		EMChatManager.getInstance().login(username, password, new ChatLoginCallback(this));

	}

	public void queryTriple(String name, String id, String mobile) {
		repository.queryTriple(new IdentityCallback(this), name, id, mobile);
	}

	public void querySix(String type, String userid, String userpass, String pswd, String pswdVerify, String mobile) {
		repository.querySix(new BankBindCallback(this), type, userid, userpass, pswd, pswdVerify, mobile);
	}

	public void queryQuad(String number, String mobile, String cardno, String authcode) {
		repository.queryQuad(new RegisterCallback(this), number, mobile, cardno, authcode);
	}

	public void queryPair(String name, String id) {
		repository.queryPair(new PairCallback(this), name, id);
	}

	public void setEnabled(boolean enabled) {
		repository.setPushEnabled(enabled);
	}

	/**
	 * The setters write through repository methods whose names differ: user id via setChannel,
	 * mobile via setToken, nickname via setUserToken.
	 */
	public void saveLogin(LoginInfo obj) {
		setUserId(obj.user_id);
		setNickname(obj.nickname);
		setMobile(obj.mobile);
	}

	public void setUserId(String value) {
		repository.setChannel(value);
	}

	/**
	 * Blanks the stored identity, turns push off and logs out of chat, then drops cookies for the
	 * host of AppConfig.baseUrl.
	 */
	public void clearSession() {
		setUserId("");
		setMobile("");
		setNickname("");
		setEnabled(false);
		logout2();
		RequestManager.getInstance().setCookies(Uri.parse(AppConfig.baseUrl).getHost(), null);
	}

	public void setMobile(String phone) {
		repository.setToken(phone);
	}

	public UserInfo getUserInfo() {
		return repository.getUserInfo();
	}

	public void setNickname(String nickname) {
		repository.setUserToken(nickname);
	}

	public void clearCache() {
		repository.clearSession();
	}

	public void setPushToken(String token) {
		repository.setPushToken(null, token);
	}

	public String getToken() {
		return repository.getUserToken();
	}

	public void fetchById(String s1) {
		repository.fetchById(new DetailCallback(this), s1);
	}

	/**
	 * On success ImLoginCallback goes on to loginChat.
	 */
	public void loginIm(Object id) {
		repository.loginIm(new ImLoginCallback(this), id);
	}

	public void fetchWithParam(String appVersion, Object obj) {
		repository.fetchWithParam(appVersion, new CustomerServiceCallback(this), obj);
	}
}

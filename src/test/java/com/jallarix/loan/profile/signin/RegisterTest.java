/*
 * Drives the sign-up screens under Robolectric and checks what they send to the api fixture from
 * AppTestBase and what they start next. Each screen is built on its own from the Intent the
 * previous one started, using SignInTest's type, next and toast helpers, so no real back stack is
 * run. The first test walks the login page, the phone step, the details step and the success page.
 * The second exercises the validation toasts and the resend countdown. The third opens the reward
 * web page from the main screen.
 */
package com.jallarix.loan.profile.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.RegisterFirstActivity;
import com.jallarix.loan.ui.profile.RegisterRewardActivity;
import com.jallarix.loan.ui.profile.RegisterSecondActivity;
import com.jallarix.loan.ui.profile.RegisterSuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static com.jallarix.loan.profile.signin.SignInTest.loggedIn;
import static com.jallarix.loan.profile.signin.SignInTest.next;
import static com.jallarix.loan.profile.signin.SignInTest.toast;
import static com.jallarix.loan.profile.signin.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register in two steps and the success page; then the registration reward page. */
public class RegisterTest extends AppTestBase {

	@Test
	public void registerInTwoStepsFromTheLoginPage() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are clicked.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		// next waits until the login page has started something; the Intent it returns is what
		// RegisterFirstActivity is then built with.
		Intent toFirst = next(login);
		assertEquals(RegisterFirstActivity.class.getName(), toFirst.getComponent().getClassName());

		RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class, toFirst).setup().get();
		type(first, R.id.register_first_phone, "13600000000");
		first.findViewById(R.id.register_first_next).performClick();
		Intent toSecond = next(first);
		// The phone check request goes out before the second step opens, and its mobile param is
		// the typed number.
		assertEquals("13600000000", api.last("user/check_register").params.get("mobile"));
		assertEquals("13600000000", toSecond.getStringExtra("phone"));

		RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class, toSecond).setup().get();
		assertEquals(View.VISIBLE, second.findViewById(R.id.ars_ll_i).getVisibility());
		// The test never types an inviter, so this value reaches the field from the app or its
		// responses, not from the test.
		assertEquals("13912345678", ((EditText) second.findViewById(R.id.register_second_inviter_code)).getText().toString());
		type(second, R.id.register_second_captcha, "123456");
		type(second, R.id.register_second_password, "abc12345");
		type(second, R.id.register_second_password_confirm, "abc12345");
		type(second, R.id.register_second_nickname, "小王同学");
		second.findViewById(R.id.register_second_finish).performClick();
		// Waits for the screen to close before the sent params and the toast are read.
		waitFor(second::isFinishing);
		Map<String, String> sent = api.last("user/register").params;
		assertEquals("13600000000", sent.get("mobile"));
		assertEquals("123456", sent.get("smsCode"));
		// The password goes out as this fixed 32-character hex string, not as the typed abc12345;
		// RetrievePasswordTest expects the same string for the same input.
		assertEquals("d68e90776b7859116da6eb9f673192b2", sent.get("password"));
		assertEquals("小王同学", sent.get("nickname"));
		assertEquals("13912345678", sent.get("inviterMobile"));
		assertEquals("注册成功", toast());
		// loggedIn reads the stored profile, so registering also leaves the user signed in.
		assertTrue(loggedIn());
		assertTrue(shadowOf(second.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "broadcast_login".equals(i.getAction())));
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
		// Feeding the second step's RESULT_OK back to the first step makes the phone page finish
		// as well.
		shadowOf(first).receiveResult(toSecond, Activity.RESULT_OK, null);
		assertTrue(first.isFinishing());

		// Besides returning its result, the second step also starts the success page.
		Intent toSuccess = shadowOf(second).getNextStartedActivity();
		assertEquals(RegisterSuccessActivity.class.getName(), toSuccess.getComponent().getClassName());
		RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class, toSuccess).setup().get();
		assertEquals(View.VISIBLE, success.findViewById(R.id.register_success_guide_btn).getVisibility());
		assertEquals(View.VISIBLE, success.findViewById(R.id.register_success_banner).getVisibility());
		success.findViewById(R.id.register_success_product_apply_btn).performClick();
		Intent toProduct = next(success);
		assertEquals(ProductDetailActivity.class.getName(), toProduct.getComponent().getClassName());
		// The apply button opens product 1001, an id the test never supplied.
		assertEquals("1001", toProduct.getStringExtra("product_id"));
	}

	@Test
	public void registerChecksItsFieldsAndResendsTheCode() {
		// Built with no Intent, so the phone field starts empty and the first click hits the
		// empty-phone check.
		RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
		first.findViewById(R.id.register_first_next).performClick();
		assertEquals("请输入手机号", toast());
		// 2360000000 has ten digits and starts with 2, so it fails the format check that
		// 13600000000 passes.
		type(first, R.id.register_first_phone, "2360000000");
		first.findViewById(R.id.register_first_next).performClick();
		assertEquals("请输入正确的手机号", toast());

		RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class,
				new Intent().putExtra("phone", "13600000000")).setup().get();
		// Built with only a phone extra, this second step keeps the inviter row hidden, unlike the
		// run reached from the login page.
		assertEquals(View.GONE, second.findViewById(R.id.ars_ll_i).getVisibility());
		type(second, R.id.register_second_captcha, "123456");
		type(second, R.id.register_second_password, "abc12345");
		// The confirmation differs in its last digit, so the submit stops with the mismatch toast.
		type(second, R.id.register_second_password_confirm, "abc12346");
		type(second, R.id.register_second_nickname, "小王同学");
		second.findViewById(R.id.register_second_finish).performClick();
		assertEquals("两次密码不一致,请重新输入", toast());
		type(second, R.id.register_second_password_confirm, "abc12345");
		((CheckBox) second.findViewById(R.id.register_second_check_box)).setChecked(false);
		second.findViewById(R.id.register_second_finish).performClick();
		assertEquals("请确认同意《示例助手用户注册协议》", toast());

		View resend = second.findViewById(R.id.register_second_resend_captcha);
		// The resend button starts disabled; idling the main looper for 61 seconds lets its
		// countdown run out.
		assertTrue(!resend.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(resend.isEnabled());
		resend.performClick();
		// The success toast can appear only after the resend request answers, hence waitFor
		// instead of an immediate assert.
		waitFor(() -> "发送验证码成功".equals(toast()));
		assertEquals("13600000000", api.last("common/resend_mobile_code").params.get("mobile"));
		// A successful resend disables the button again.
		assertTrue(!resend.isEnabled());

		second.findViewById(R.id.register_second_protocol).performClick();
		Intent agreement = next(second);
		assertEquals(H5Activity.class.getName(), agreement.getComponent().getClassName());
		// The agreement is a bundled asset page, passed to H5Activity as its url extra.
		assertEquals("file:///android_asset/registrationAgreement.html", agreement.getStringExtra("url"));
	}

	@Test
	public void rewardPageOpensFromTheMainScreen() {
		// The reward address points at the api fixture's own server, so the WebView's last load
		// can be compared with it.
		String url = api.url() + "h/reward";
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
				.putExtra("startActivity", 3).putExtra("reward_url", url)).setup().get();
		Intent toReward = next(main);
		assertEquals(RegisterRewardActivity.class.getName(), toReward.getComponent().getClassName());

		RegisterRewardActivity reward = Robolectric.buildActivity(RegisterRewardActivity.class, toReward).setup().get();
		WebView web = reward.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Reporting 100 percent progress through the chrome client is what makes the close button
		// visible.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, reward.findViewById(R.id.register_reward_close).getVisibility());

		// The page's share link opens the share dialog instead of loading.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"loan://openShare?title=%E9%82%80%E8%AF%B7&url=https%3A%2F%2Fm.loan.example%2Finvite"));
		// getLatestDialog returns the dialog the share link just opened.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		reward.findViewById(R.id.register_reward_close).performClick();
		assertTrue(reward.isFinishing());
	}
}

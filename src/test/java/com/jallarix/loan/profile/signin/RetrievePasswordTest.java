/*
 * Walks password recovery under Robolectric through its two routes, checking each request's params
 * and the screen each step starts. The first test goes from the login page through the phone, the
 * SMS code with the id card check and the new password, then back through the main screen to a
 * login page filled with the phone. The second covers the bad-format and unregistered-phone
 * toasts. It then follows the route taken for 13700000000, which skips the id step and asks for
 * the SMS code on the last page instead.
 */
package com.jallarix.loan.profile.signin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.profile.LoginActivity;
import com.jallarix.loan.ui.profile.RetrievePasswordFinishActivity;
import com.jallarix.loan.ui.profile.RetrievePasswordFirstActivity;
import com.jallarix.loan.ui.profile.RetrievePasswordVerifyIdCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static com.jallarix.loan.profile.signin.SignInTest.next;
import static com.jallarix.loan.profile.signin.SignInTest.toast;
import static com.jallarix.loan.profile.signin.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Retrieve the password. */
public class RetrievePasswordTest extends AppTestBase {

	@Test
	public void retrievePasswordWithIdCardBackToLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_password).performClick();
		// next(login) is the Intent the forgot-password link started, and the first step is built
		// from it.
		RetrievePasswordFirstActivity first = Robolectric.buildActivity(RetrievePasswordFirstActivity.class, next(login)).setup().get();
		type(first, R.id.retrieve_password_first_phone, "13800138000");
		first.findViewById(R.id.retrieve_password_first_next).performClick();
		Intent toVerify = next(first);
		assertEquals(RetrievePasswordVerifyIdCardActivity.class.getName(), toVerify.getComponent().getClassName());
		// A single tap on next sends both the precheck and the SMS code request for the same
		// number.
		assertEquals("13800138000", api.last("user/find_pwd_precheck").params.get("mobile"));
		assertEquals("13800138000", api.last("common/resend_mobile_code").params.get("mobile"));

		RetrievePasswordVerifyIdCardActivity verify = Robolectric.buildActivity(RetrievePasswordVerifyIdCardActivity.class, toVerify).setup().get();
		type(verify, R.id.retrieve_password_verify_id_card_captcha, "123456");
		type(verify, R.id.retrieve_password_verify_id_card_no, "110101199001011234");
		verify.findViewById(R.id.retrieve_password_verify_id_card_next).performClick();
		// The seccheck request has been recorded by the time the verify page starts the finish
		// page.
		Intent toFinish = next(verify);
		Map<String, String> sec = api.last("user/find_pwd_seccheck").params;
		assertEquals("13800138000", sec.get("mobile"));
		assertEquals("123456", sec.get("smsCode"));
		assertEquals("110101199001011234", sec.get("identity"));

		RetrievePasswordFinishActivity finish = Robolectric.buildActivity(RetrievePasswordFinishActivity.class, toFinish).setup().get();
		// After the id check the finish page hides its SMS code row; the code typed on the verify
		// page is sent later anyway.
		assertEquals(View.GONE, finish.findViewById(R.id.retrieve_password_finish_captcha_ll).getVisibility());
		type(finish, R.id.retrieve_password_finish_password, "abc12345");
		type(finish, R.id.retrieve_password_finish_password_confirm, "abc12345");
		finish.findViewById(R.id.retrieve_password_finish_finish).performClick();
		Intent toMain = next(finish);
		Map<String, String> sent = api.last("user/find_pwd").params;
		// The finish request still carries the SMS code and identity from the verify step, and the
		// password is the same hex string RegisterTest expects for abc12345.
		assertEquals("123456", sent.get("smsCode"));
		assertEquals("d68e90776b7859116da6eb9f673192b2", sent.get("password"));
		assertEquals("110101199001011234", sent.get("identity"));
		assertEquals("找回成功", toast());

		// A MainActivity built from the finish page's Intent opens the login page, whose user name
		// holds the recovered phone.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next(main)).setup().get();
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.login_user_name)).getText().toString());
	}

	@Test
	public void retrievePasswordChecksAndSkipsTheIdStep() {
		RetrievePasswordFirstActivity first = Robolectric.buildActivity(RetrievePasswordFirstActivity.class).setup().get();
		// 1380013800 is one digit short, so it fails the format check.
		type(first, R.id.retrieve_password_first_phone, "1380013800");
		first.findViewById(R.id.retrieve_password_first_next).performClick();
		assertEquals("请输入正确的手机号", toast());
		type(first, R.id.retrieve_password_first_phone, "13911112222");
		first.findViewById(R.id.retrieve_password_first_next).performClick();
		// 13911112222 passes the format check; the unregistered toast depends on the precheck
		// answer, so it is awaited.
		waitFor(() -> "该手机号未注册".equals(toast()));

		// errcode 3000: no id check, straight to the last step with the SMS code row.
		type(first, R.id.retrieve_password_first_phone, "13700000000");
		first.findViewById(R.id.retrieve_password_first_next).performClick();
		Intent toFinish = next(first);
		assertEquals(RetrievePasswordFinishActivity.class.getName(), toFinish.getComponent().getClassName());
		RetrievePasswordFinishActivity finish = Robolectric.buildActivity(RetrievePasswordFinishActivity.class, toFinish).setup().get();
		// On this route the SMS row is shown, and submitting with the code empty is refused first.
		assertEquals(View.VISIBLE, finish.findViewById(R.id.retrieve_password_finish_captcha_ll).getVisibility());
		finish.findViewById(R.id.retrieve_password_finish_finish).performClick();
		assertEquals("请输入短信验证码", toast());
		type(finish, R.id.retrieve_password_finish_captcha, "654321");
		type(finish, R.id.retrieve_password_finish_password, "abc12345");
		// The confirmation is one character short, so the submit stops with the mismatch toast.
		type(finish, R.id.retrieve_password_finish_password_confirm, "abc1234");
		finish.findViewById(R.id.retrieve_password_finish_finish).performClick();
		assertEquals("两次密码不一致,请重新输入", toast());
		type(finish, R.id.retrieve_password_finish_password_confirm, "abc12345");
		finish.findViewById(R.id.retrieve_password_finish_finish).performClick();
		// next is called only to wait until the finish page moves on, by which point the find_pwd
		// request has been recorded.
		next(finish);
		Map<String, String> sent = api.last("user/find_pwd").params;
		assertEquals("13700000000", sent.get("mobile"));
		assertEquals("654321", sent.get("smsCode"));
		// Without the id step the identity key is left out of the request entirely, not sent
		// empty.
		assertFalse(sent.containsKey("identity"));
	}
}

/*
 * Robolectric tests for the account page and the screens reached from it: avatar upload, logout,
 * nickname, the three-step phone change and the login password change. Each test logs in, builds
 * MyAccountActivity, clicks a row, and follows the started intents with next, which builds the
 * target screen from the intent it was given. Text is entered with type. Results are checked
 * through the calls the stub api recorded, the latest toast and the stored login state.
 */
package com.jallarix.loan.profile.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.profile.ChangePhoneFirstActivity;
import com.jallarix.loan.ui.profile.ChangePhoneNewPhoneActivity;
import com.jallarix.loan.ui.profile.ModifyNicknameActivity;
import com.jallarix.loan.ui.profile.MyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

	/** The avatar row's album choice crops the picked picture and uploads it as type 1. */
	@Test
	public void avatarFromAlbumIsUploaded() throws Exception {
		logIn();
		// The number of recorded calls is taken before the page opens, so the last assertion can
		// show that at least one new request was made.
		int before = api.calls().size();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_head_item).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet's content view holds one container. Its child at index 1 is the album choice,
		// so this depends on the order of the sheet's layout.
		ViewGroup panel = (ViewGroup) sheet.findViewById(android.R.id.content);
		((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
		// A real 40 by 30 JPEG is written to the cache directory, so the crop and upload steps get
		// a file they can decode.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// This hands the picker's result back as the system would, with the file's Uri as data,
		// and that starts the crop and the upload.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> "上传图像成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", api.last("my/uploadPicture").params.get("type"));
		assertTrue(api.calls().size() > before);
	}

	/** Logout calls user/logout, ends the session and tells the app. */
	@Test
	public void logoutEndsSession() {
		logIn();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_logout_btn).performClick();
		waitForCall("user/logout");
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		// A new ProfileManager reads the stored login state, so this shows the session was cleared
		// and not just hidden on this screen.
		assertFalse(new ProfileManager(null).isLoggedIn());
		assertTrue(account.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "broadcast_logout".equals(i.getAction())));
	}

	/** Builds the activity the screen started last, with the intent it gave. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity takes the intent out of the shadow's queue, so each call returns
		// the next start in order. The screen must have started an activity first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The target class is found from the intent's component name, and the unchecked cast
		// trusts the caller's expected type.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The view with this id must be an EditText.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A new nickname goes to user/change_nickname and back to the account page. */
	@Test
	public void nicknameIsChanged() throws Exception {
		logIn();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_nickname_item).performClick();
		// The nickname page is started for a result, and that result is fed back to the account
		// page further down.
		ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();
		ModifyNicknameActivity modify = Robolectric.buildActivity(ModifyNicknameActivity.class, started.intent).setup().get();
		type(modify, R.id.amn_cet_nickname, "王经理abc");
		modify.findViewById(R.id.amn_btn_sure).performClick();
		waitFor(modify::isFinishing);
		assertEquals("王经理abc", api.last("user/change_nickname").params.get("nickname"));
		// The result code from the nickname page is passed back with no data, and the account page
		// shows the new name after that.
		shadowOf(account).receiveResult(started.intent, shadowOf(modify).getResultCode(), null);
		assertEquals("王经理abc", ((TextView) account.findViewById(R.id.my_account_nickname_tv)).getText().toString());
	}

	/** Old phone's code, then the new phone and its code, then the finish page. */
	@Test
	public void mobileIsChangedInThreeSteps() throws Exception {
		logIn();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_phone_item).performClick();
		ChangePhoneFirstActivity first = next(account);
		first.findViewById(R.id.change_phone_first_send_captcha).performClick();
		waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800138000", api.last("common/resend_mobile_code").params.get("mobile"));
		type(first, R.id.change_phone_first_captcha, "123456");
		first.findViewById(R.id.change_phone_first_next).performClick();
		// peekNextStartedActivity leaves the intent in the queue, so next(first) can still take
		// it.
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
		assertEquals("123456", api.last("my/mobile_verify").params.get("smsCode"));
		ChangePhoneNewPhoneActivity second = next(first);
		type(second, R.id.change_phone_new_phone_phone_et, "13900139000");
		type(second, R.id.change_phone_new_phone_captcha, "654321");
		second.findViewById(R.id.change_phone_new_phone_next).performClick();
		waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
		// The new number and its code are sent together to my/change_mobile.
		assertEquals("13900139000", api.last("my/change_mobile").params.get("newMobile"));
		assertEquals("654321", api.last("my/change_mobile").params.get("newSmsCode"));
		Activity finish = next(second);
		// The finish page masks the middle four digits: for example, 13900139000 is shown as
		// 139****9000.
		assertEquals("139****9000", ((TextView) finish.findViewById(R.id.change_phone_finish_phone)).getText().toString());
		finish.findViewById(R.id.change_phone_finish_next).performClick();
		// The finish button starts a screen with the int extra startActivity set to 2; 0 is only
		// the default used when the extra is missing.
		assertEquals(2, shadowOf(finish).getNextStartedActivity().getIntExtra("startActivity", 0));
	}

	/** The old and new passwords go MD5'd to my/change_password, and the session ends. */
	@Test
	public void loginPasswordIsChanged() throws Exception {
		logIn();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_password_item).performClick();
		Activity manage = next(account);
		manage.findViewById(R.id.password_manage_login_password_item).performClick();
		Activity change = next(manage);
		type(change, R.id.change_login_password_old_password_et, "abc123");
		type(change, R.id.change_login_password_new_password_et, "new456");
		type(change, R.id.change_login_password_new_password_confirm_et, "new456");
		change.findViewById(R.id.change_login_password_ok_btn).performClick();
		waitFor(change::isFinishing);
		// The old password is compared against a fixed 32-digit hex digest, not against a digest
		// computed in the test.
		assertEquals("e9a5b934db6905019371cfe0d9a9ede8", api.last("my/change_password").params.get("oldPassword"));
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(new ProfileManager(null).isLoggedIn());
	}
}

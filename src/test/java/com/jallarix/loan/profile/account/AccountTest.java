package com.jallarix.loan.profile.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.ui.profile.MyAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

	/** J33: the avatar row's album choice crops the picked picture and uploads it as type 1. */
	@Test
	public void avatarFromAlbumIsUploaded() throws Exception {
		MineTabTest.logIn();
		int before = api.calls().size();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_head_item).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ViewGroup panel = (ViewGroup) sheet.findViewById(android.R.id.content);
		((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> "上传图像成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", api.last("my/uploadPicture").params.get("type"));
		assertTrue(api.calls().size() > before);
	}

	/** J33: logout calls user/logout, ends the session and tells the app. */
	@Test
	public void logoutEndsSession() {
		MineTabTest.logIn();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.my_account_logout_btn).performClick();
		waitForCall("user/logout");
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new ProfileManager(null).isLoggedIn2());
		assertTrue(account.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "broadcast_logout".equals(i.getAction())));
	}
}

/*
 * Robolectric tests for real-name verification. They cover the verified status page reached from
 * the account row, the ID-card upload page whose scanner licence check is refused, and the
 * VerifyActivity form. The form is either filled from an IDCardInfo extra and sent to my/verify,
 * or stopped by its own checks. Each test logs in first, so the mobile number and the verified
 * flag come from the stub account data.
 */
package com.jallarix.loan.profile.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.IDCardInfo;
import com.jallarix.loan.ui.profile.MyAccountActivity;
import com.jallarix.loan.ui.profile.UploadIDCardActivity;
import com.jallarix.loan.ui.profile.VerifiedActivity;
import com.jallarix.loan.ui.profile.VerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyTest extends AppTestBase {

	/** A verified user's real-name row opens the status page with the masked name and number. */
	@Test
	public void verifiedStatusIsShown() throws Exception {
		logIn();
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// The account page labels the row from the verified flag in the logged-in user's data.
		assertEquals("已认证", ((TextView) account.findViewById(R.id.real_name_auth_tv)).getText().toString());
		account.findViewById(R.id.real_name_auth_item).performClick();
		Intent started = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(VerifiedActivity.class.getName(), started.getComponent().getClassName());
		Activity verified = Robolectric.buildActivity(VerifiedActivity.class, started).setup().get();
		// All of the name except its last character is masked, and the ID number keeps only its
		// first four characters, followed by 14 asterisks for 18 characters in all.
		assertEquals("*明", ((TextView) verified.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("1101**************", ((TextView) verified.findViewById(R.id.id_tv)).getText().toString());
		assertEquals("已认证通过", ((TextView) verified.findViewById(R.id.idcard_img_audit)).getText().toString());
	}

	/** The ID-card scan's licence check is refused, so no scanner opens; submit needs both sides. */
	@Test
	public void idCardScanIsRefused() {
		logIn();
		UploadIDCardActivity upload = Robolectric.buildActivity(UploadIDCardActivity.class).setup().get();
		// Submitting with no pictures reports the front side first.
		upload.findViewById(R.id.auw_tv_submit).performClick();
		assertEquals("请选择身份证正面照片", ShadowToast.getTextOfLatestToast());
		upload.findViewById(R.id.idcard_img_front).performClick();
		// The licence check fails, so the page shows a camera error toast instead of opening the
		// scanner.
		waitFor(() -> "打开摄像头失败!".equals(ShadowToast.getTextOfLatestToast()));
		// A null result shows that no activity was started.
		assertNull(shadowOf(upload).getNextStartedActivity());
	}

	/** The recognised name and number go with the user's mobile to my/verify. */
	@Test
	public void identityIsVerified() {
		logIn();
		IDCardInfo card = new IDCardInfo();
		card.name = "李明";
		card.identity_card = "11010519491231002X";
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class).putExtra("idcard", card)).setup().get();
		verify.findViewById(R.id.commit).performClick();
		waitFor(verify::isFinishing);
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		assertEquals("11010519491231002X", api.last("my/verify").params.get("identity"));
		assertEquals("李明", api.last("my/verify").params.get("name"));
		// The mobile number is not on the form; it comes from the logged-in user.
		assertEquals("13800138000", api.last("my/verify").params.get("mobile"));
	}

	/** The form's own checks: missing or malformed ID number, missing name. */
	@Test
	public void verifyFormChecks() {
		logIn();
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
		verify.findViewById(R.id.commit).performClick();
		assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
		((TextView) verify.findViewById(R.id.id_edit)).setText("110105194912310021");
		verify.findViewById(R.id.commit).performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		((TextView) verify.findViewById(R.id.id_edit)).setText("11010519491231002x");
		// The number just set ends in a lowercase x and passes the number check, so the missing
		// name is reported next.
		verify.findViewById(R.id.commit).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		// None of the failed checks closes the page.
		assertTrue(!verify.isFinishing());
	}
}

/*
 * Exercises the app-upgrade flow. newVersionServer writes an AppVersion answer offering 9.0.0 into
 * a temporary folder and points the app at a server rooted there. A check is started from
 * MoreActivity's update item or by MainActivity's start, and the latest UpgradeDialog's buttons
 * are found by their visible text. The tests follow a download through its MD5 check to the
 * install intent, a mismatching MD5 to the retry button, a forced upgrade whose download server
 * never responds, and the shared server's answer that offers nothing newer.
 */
package com.jallarix.loan.tools;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.profile.MoreActivity;
import com.landetec.lib.upgrade.ui.UpgradeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends AppTestBase {

	/**
	 * A fresh folder per test holds both the version answer and app.apk, and JUnit deletes it
	 * after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A stand-in whose AppVersion answer offers version 9.0.0, forced when force is 1, at apkUrl (null: <stand-in>/app.apk) with the given MD5. */
	private ApiServer newVersionServer(String md5, int force, String apkUrl) throws Exception {
		ApiServer server = new ApiServer(tmp.getRoot(), 0);
		File answer = new File(tmp.getRoot(), "api/apiPublic/AppVersion.json");
		answer.getParentFile().mkdirs();
		// The JSON is built by concatenation, so md5 and apkUrl must contain no quotes or
		// backslashes. ret 0 and downloadType 1 are fixed, and a null apkUrl becomes the server
		// URL plus app.apk, the file the tests write into the same folder.
		Files.write(answer.toPath(), ("{\"ret\":0,\"msg\":\"\",\"data\":{\"newVersion\":\"9.0.0\",\"newVersionDesc\":\"修复问题\","
				+ "\"apkUrl\":\"" + (apkUrl == null ? server.url() + "app.apk" : apkUrl) + "\",\"downloadType\":1,\"forceUpgrade\":" + force + ",\"md5\":\"" + md5 + "\"}}")
				.getBytes(StandardCharsets.UTF_8));
		pointAt(server.url());
		return server;
	}

	private static Button button(View v, String text) {
		// Returns the Button under v whose text matches exactly and which is VISIBLE. A hidden
		// button therefore counts as absent, which the forced-upgrade check relies on.
		return (Button) find(v, b -> b instanceof Button && text.equals(((Button) b).getText().toString()) && b.getVisibility() == View.VISIBLE);
	}

	private static Button waitForButton(final String text) {
		final Button[] found = new Button[1];
		// Each evaluation looks for the button only in a showing UpgradeDialog and otherwise
		// stores null; the array carries the button found last out of the lambda.
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			found[0] = d instanceof UpgradeDialog && d.isShowing() ? button(d.getWindow().getDecorView(), text) : null;
			return found[0] != null;
		});
		return found[0];
	}

	private static MoreActivity checkFromMore() {
		// Tapping the update item starts a manual version check; the activity is returned so the
		// intents it starts can be read.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_update_item).performClick();
		return more;
	}

	/** A new version is offered, downloaded, its MD5 checked, and the install screen opened. */
	@Test
	public void downloadsAndInstallsNewVersion() throws Exception {
		// its MD5 starts with a zero digit: 0b534bdd777c05d50ab2d76cdf0e58f9
		byte[] apk = "apk body of version 9.0.0 #16".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(tmp.getRoot(), "app.apk").toPath(), apk);
		// BigInteger drops leading zero digits, so %032x pads the hex back to 32 characters. A
		// digest whose first byte is 0x0b would otherwise lose its leading 0 and fail to match.
		ApiServer server = newVersionServer(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))), 0, null);
		MoreActivity more = checkFromMore();
		waitForButton("立即更新").performClick();
		assertEquals("ANDROID", server.last("api/apiPublic/AppVersion").params.get("platform"));
		// Waiting for the install button covers the download and its MD5 check.
		waitForButton("立即安装").performClick();
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package is handed over through a content URI, not a file path, and its path ends
		// with the offered version, _9.0.0.apk.
		assertEquals("content", install.getData().getScheme());
		assertTrue(install.getData().getPath().endsWith("_9.0.0.apk"));
		// Reading the URI through the content resolver must give back exactly the bytes the server
		// held.
		assertTrue(java.util.Arrays.equals(apk, more.getContentResolver().openInputStream(install.getData()).readAllBytes()));
		server.stop();
	}

	/** A download whose MD5 differs from the answer's is dropped and the dialog offers to retry. */
	@Test
	public void wrongMd5FailsTheDownload() throws Exception {
		// The served bytes do not match the MD5 fixed in the answer, so the check must fail.
		Files.write(new File(tmp.getRoot(), "app.apk").toPath(), "tampered".getBytes(StandardCharsets.UTF_8));
		ApiServer server = newVersionServer("0123456789abcdef0123456789abcdef", 0, null);
		checkFromMore();
		waitForButton("立即更新").performClick();
		// Reaching the retry button is the test's only check.
		waitForButton("重新下载");
		server.stop();
	}

	/** The main screen checks for a new version at its start; a forced upgrade offers no way out while it downloads. */
	@Test
	public void mainScreenOffersForcedUpgrade() throws Exception {
		// The socket is never accepted from, so the download connects but receives nothing and
		// stays in progress; try-with-resources closes it at the end.
		try (ServerSocket silent = new ServerSocket(0)) {
			// force 1 marks the upgrade as forced, and the APK URL targets the silent socket
			// instead of the test server.
			ApiServer server = newVersionServer("0123456789abcdef0123456789abcdef", 1, "http://127.0.0.1:" + silent.getLocalPort() + "/app.apk");
			Robolectric.buildActivity(MainActivity.class).setup();
			waitForButton("立即更新").performClick();
			waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "正在下载") != null);
			// While the downloading text shows, the dialog must hold no visible cancel-download
			// button.
			assertNull(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消下载"));
			server.stop();
		}
	}

	/** The shipped answer has no new version: a manual check says so. */
	@Test
	public void noNewVersion() {
		// No server of its own is set up, so the check is answered by the shared api server.
		checkFromMore();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("ANDROID", api.last("api/apiPublic/AppVersion").params.get("platform"));
	}
}

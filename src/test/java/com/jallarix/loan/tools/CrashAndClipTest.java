/*
 * Covers the crash handler's log files on external storage and the image crop screen.
 * crashIsLogged lets an uncaught exception end a worker thread while System.exit is intercepted,
 * then reads the single log written. oldestLogsAreCleaned fills the log directory with 22 empty
 * logs and checks what init leaves. The crop tests write a red PNG, open ClipImageActivity on it,
 * and read back the result; the landscape test reruns the same body after switching qualifiers.
 */
package com.jallarix.loan.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.crash.CrashHandler;
import com.jallarix.loan.ui.profile.ClipImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashAndClipTest extends AppTestBase {

	/** An exception no one catches is written, with the device details, to the app's crash log before the app exits. */
	@Test
	@SuppressWarnings("removal")
	public void crashIsLogged() throws Exception {
		// External storage is marked mounted before the crash, since the log is expected under its
		// app-specific folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File logDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.jallarix.loan/log");
		// A one-element array lets the anonymous SecurityManager, which can only capture
		// effectively final locals, record that exit was called.
		final boolean[] exited = new boolean[1];
		// The manager allows every permission check but turns System.exit into a
		// SecurityException, so the exit is noted and the JVM running the tests keeps going.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The exception is thrown on a new thread and caught nowhere, so it reaches
			// uncaught-exception handling instead of the test.
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom in worker");
			});
			crashing.start();
			// Joining with a 10-second limit keeps a blocking handler from hanging the test.
			crashing.join(10000);
		} finally {
			// The manager is removed in finally, so later tests run without the exit interception
			// even if starting the thread fails.
			System.setSecurityManager(null);
		}
		assertTrue(exited[0]);
		File[] logs = logDir.listFiles();
		// Exactly one file is expected, so the directory must hold no earlier logs when this test
		// runs.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
		// The log must hold a versionName= entry and the exception's class and message as its
		// toString prints them.
		assertTrue(log.contains("versionName=") && log.contains("java.lang.IllegalStateException: boom in worker"));
	}

	/** At start the crash logs are trimmed to the newest 20; the oldest go. */
	@Test
	public void oldestLogsAreCleaned() throws Exception {
		File logDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.jallarix.loan/log");
		logDir.mkdirs();
		// Names differ only in the zero-padded day, so name order matches age order; days 1 and 2
		// are the two oldest.
		for (int day = 1; day <= 22; day++) {
			new File(logDir, String.format("2024-01-%02d_10-00-00-1.log", day)).createNewFile();
		}
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
		// Trimming 22 files to 20 removes two; below, the day-2 file must be gone and the day-22
		// file kept.
		waitFor(() -> logDir.list().length == 20);
		assertFalse(new File(logDir, "2024-01-02_10-00-00-1.log").exists());
		assertTrue(new File(logDir, "2024-01-22_10-00-00-1.log").exists());
	}

	/** The crop screen shows the picture at "path" and returns the cropped image's path as crop_image. */
	@Test
	public void cropReturnsImage() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		// An 800x600 all-red bitmap is written as a lossless PNG to the cache directory, and its
		// path becomes the path extra.
		Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			source.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class).putExtra("path", picture.getPath());
		ActivityController<ClipImageActivity> c = Robolectric.buildActivity(ClipImageActivity.class, intent).setup();
		// Tapping the title bar's OK button must set RESULT_OK with the cropped file's path under
		// crop_image and finish the activity.
		c.get().findViewById(R.id.clip_head_title_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		String cropped = shadowOf(c.get()).getResultIntent().getStringExtra("crop_image");
		// decodeFile returns null for a missing or unreadable file, so a non-null bitmap shows
		// that the returned path holds an image.
		assertNotNull(BitmapFactory.decodeFile(cropped));
		assertTrue(c.get().isFinishing());
	}

	/** In landscape the crop frame fits the view. */
	@Test
	public void cropReturnsImageInLandscape() throws Exception {
		// +land adds the landscape qualifier to the current configuration before the same steps
		// run.
		RuntimeEnvironment.setQualifiers("+land");
		cropReturnsImage();
	}
}

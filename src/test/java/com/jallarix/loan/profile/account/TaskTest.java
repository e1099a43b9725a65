/*
 * Robolectric tests for the new-user task list. TaskListActivity loads its progress from
 * my/taskProcess, and tapping a task opens the matching screen. One test serves edited stub data
 * from a temporary directory through its own ApiServer, which turns the order task back to open.
 * Another walks the work-badge upload: it picks a file, waits for the stored picture and checks
 * that my/uploadPicture is sent with type 2.
 */
package com.jallarix.loan.profile.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.home.ProductDetailActivity;
import com.jallarix.loan.ui.profile.MyAccountActivity;
import com.jallarix.loan.ui.profile.task.TaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskTest extends AppTestBase {

	/** The task list shows my/taskProcess's progress; open tasks lead to their screens. */
	@Test
	public void taskListShowsProgress() {
		logIn();
		TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
		TextView value = (TextView) tasks.findViewById(R.id.task_progress_value);
		// The progress is loaded asynchronously, so the test waits for the percentage before
		// checking the other fields.
		waitFor(() -> "50%".contentEquals(value.getText()));
		assertEquals("完成全部新手任务即可获得50元现金奖励", ((TextView) tasks.findViewById(R.id.task_msg_tv)).getText().toString());
		// The invite task is shown as complete, and the head-picture task is not.
		assertTrue(tasks.findViewById(R.id.invite_complete_tv).isShown());
		assertFalse(tasks.findViewById(R.id.head_complete_tv).isShown());
		tasks.findViewById(R.id.task_head_layout).performClick();
		assertEquals(MyAccountActivity.class.getName(), shadowOf(tasks).getNextStartedActivityForResult().intent.getComponent().getClassName());
		tasks.findViewById(R.id.how_to_submit_order).performClick();
		assertEquals("https://app.example/h/newUserGuide", shadowOf(tasks).getNextStartedActivity().getStringExtra("url"));
	}

	/** An open order task asks my/orderForward where to go and opens that product. */
	@Test
	public void orderTaskOpensProduct() throws Exception {
		logIn();
		File dir = Files.createTempDirectory("task").toFile();
		new File(dir, "my").mkdir();
		// The progress file is read from the stub data and the order flag is changed from Y to N.
		// The replace only matches the exact spacing "\"hasLoadOrder\": \"Y\"". If the file's
		// format differs, the file stays the same and the wait for 25% below never succeeds.
		String progress = new String(Files.readAllBytes(Paths.get("stubs/api-data/my/taskProcess.json")), "UTF-8");
		Files.write(new File(dir, "my/taskProcess.json").toPath(), progress.replace("\"hasLoadOrder\": \"Y\"", "\"hasLoadOrder\": \"N\"").getBytes("UTF-8"));
		// Only the two files this test needs are put into the temporary directory.
		Files.copy(Paths.get("stubs/api-data/my/orderForward.json"), new File(dir, "my/orderForward.json").toPath());
		// logIn ran before this line, so the session comes from the shared server and only later
		// requests go to the new one.
		pointAt(new ApiServer(dir, 0).url());
		TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
		waitFor(() -> "25%".contentEquals(((TextView) tasks.findViewById(R.id.task_progress_value)).getText()));
		tasks.findViewById(R.id.task_submit_order_layout).performClick();
		// The forward request finishes asynchronously. The test peeks until an activity has
		// started, then takes that intent.
		waitFor(() -> shadowOf(tasks).peekNextStartedActivity() != null);
		Intent product = shadowOf(tasks).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		// The product id comes from the orderForward stub's answer.
		assertEquals("1001", product.getStringExtra("product_id"));
	}

	/** The work badge picked from the album is uploaded as type 2; submitting nothing asks for a picture. */
	@Test
	public void workBadgeIsUploaded() throws Exception {
		logIn();
		TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
		tasks.findViewById(R.id.task_cert_layout).performClick();
		Activity upload = AccountTest.next(tasks);
		upload.findViewById(R.id.auw_tv_submit).performClick();
		// Submitting before any picture is chosen shows a toast and does not upload.
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		upload.findViewById(R.id.auw_iv_gp).performClick();
		// The sheet's content holds one container, and its child at index 1 is the album choice,
		// as in the avatar test.
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "badge.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 130 by 156 JPEG is written so the picked file can be decoded.
			Bitmap.createBitmap(130, 156, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The cropped picture is stored as gp.jpg under MyAccountActivity.tempDir, and the path is
		// made by plain concatenation. Submit is only pressed after the file has content.
		waitFor(() -> new File(MyAccountActivity.tempDir + "gp.jpg").length() > 0);
		upload.findViewById(R.id.auw_tv_submit).performClick();
		waitForCall("my/uploadPicture");
		// The type is checked after waiting, because the upload may still be in progress when the
		// call first appears.
		waitFor(() -> "2".equals(api.last("my/uploadPicture").params.get("type")));
	}
}

package com.jallarix.loan.tools;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.tencent.stat.StatService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import standin.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportTest extends AppTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static MainActivity startMain() {
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static int count(String text, String word) {
		return text.split(word, -1).length - 1;
	}

	/** J63: the main screen reports the device info at once, as a protobuf AppReport posted to the stand-in. */
	@Test
	public void mainScreenSendsDeviceReport() {
		startMain();
		String body = waitForCall("event/report").params.toString();
		assertTrue(body, body.contains("launchtype") && body.contains("com.jallarix.loan"));
	}

	/** A report the server answers with a non-zero code keeps its events; they go again with the next report. */
	@Test
	public void refusedEventsAreSentAgain() throws Exception {
		final ApiServer server = new ApiServer(tmp.getRoot(), 0);
		File answer = new File(tmp.getRoot(), "event/report");
		answer.getParentFile().mkdirs();
		Files.write(answer.toPath(), new byte[] {8, 1});
		pointAt(server.url());
		startMain();
		waitFor(() -> server.calls().size() > 0 && server.last("event/report") != null);
		int first = count(server.last("event/report").params.toString(), "launchtype");
		Files.write(answer.toPath(), new byte[] {8, 0});
		final int before = server.calls().size();
		startMain();
		waitFor(() -> server.calls().size() > before && server.calls().get(server.calls().size() - 1).endpoint.equals("event/report"));
		assertEquals(first + 1, count(server.last("event/report").params.toString(), "launchtype"));
		server.stop();
	}

	/** J64: MTA sees the page on resume and the custom event of a tap (home's newbie classroom). */
	@Test
	public void mtaRecordsPagesAndEvents() {
		MainActivity main = startMain();
		assertEquals(MainActivity.class.getName(), StatService.currentPage);
		main.findViewById(R.id.fm_iv_classroom).performClick();
		assertArrayEquals(new String[] {"home_classroom", "点击新人学堂"}, StatService.events.get(StatService.events.size() - 1));
	}
}

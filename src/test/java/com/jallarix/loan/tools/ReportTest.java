/*
 * Checks event reporting and page statistics from the main screen. Each startMain saves a city and
 * builds MainActivity. The reports it posts to event/report are picked out of a server's recorded
 * calls and parsed as EventLogReportPb$AppReport protobufs. One test reads a single report's
 * package name and its items with id 10001. Another changes the server's stored answer between two
 * starts and compares the two reports' item counts, and the last reads what StatService recorded
 * for a page and a tap.
 */
package com.jallarix.loan.tools;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.model.common.City;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.landetec.lib.report.EventLogReportPb$AppReport;
import com.landetec.lib.report.EventLogReporter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReportTest extends AppTestBase {

	/**
	 * The city is saved before every build, so a second start in the same test begins with the
	 * same stored city.
	 */
	private static MainActivity startMain() {
		City.saveCity(RuntimeEnvironment.getApplication(), new City("beijing", "110100", "北京"));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Adds 1 for each item whose id is 10001; a report with three items, two of them matching,
	 * gives 2.
	 */
	private static int deviceReports(EventLogReportPb$AppReport report) {
		int n = 0;
		for (int i = 0; i < report.getItemsCount(); i++) {
			n += report.getItems(i).getItemId() == 10001 ? 1 : 0;
		}
		return n;
	}

	/**
	 * Keeps only the event/report calls in the order calls() returns them, so index 0 is the
	 * earliest report.
	 */
	private static List<ApiServer.Call> reports(ApiServer server) {
		List<ApiServer.Call> reports = new ArrayList<>();
		for (ApiServer.Call call : server.calls()) {
			if (call.endpoint.equals("event/report")) {
				reports.add(call);
			}
		}
		return reports;
	}

	/** The main screen reports the device info at once, as a protobuf AppReport posted to the stand-in. */
	@Test
	public void mainScreenSendsDeviceReport() throws Exception {
		startMain();
		ApiServer.Call call = waitForCall("event/report");
		assertEquals("POST", call.method);
		// The body is parsed with the generated PARSER; a malformed body makes parseFrom throw and
		// fails the test.
		EventLogReportPb$AppReport report = EventLogReportPb$AppReport.PARSER.parseFrom(call.body);
		assertEquals("com.jallarix.loan", report.getPackageName().toStringUtf8());
		assertTrue(deviceReports(report) >= 1);
	}

	/** A report the server answers with a non-zero code keeps its events; they go again with the next report. */
	@Test
	public void refusedEventsAreSentAgain() throws Exception {
		File data = Files.createTempDirectory("api").toFile();
		File answer = new File(data, "event/report");
		answer.getParentFile().mkdirs();
		Files.write(answer.toPath(), new byte[] {8, 1});
		ApiServer refusing = new ApiServer(data, 0);
		// The app is pointed at this server, so its report calls are counted in refusing rather
		// than in the shared api server.
		pointAt(refusing.url());
		startMain();
		waitFor(() -> reports(refusing).size() == 1);
		// The stored answer is overwritten before the second start, so the second report receives
		// a different answer from the first.
		Files.write(answer.toPath(), new byte[] {8, 0});
		startMain();
		waitFor(() -> reports(refusing).size() == 2);
		refusing.stop();
		List<ApiServer.Call> calls = reports(refusing);
		// The second report must carry exactly one more 10001 item than the first: if the first
		// held one, the second must hold two.
		assertEquals(deviceReports(EventLogReportPb$AppReport.PARSER.parseFrom(calls.get(0).body)) + 1,
				deviceReports(EventLogReportPb$AppReport.PARSER.parseFrom(calls.get(1).body)));
	}

	/** MTA sees the page on resume and the custom event of a tap (home's newbie classroom). */
	@Test
	public void mtaRecordsPagesAndEvents() {
		MainActivity main = startMain();
		// The page recorded on resume is MainActivity's fully qualified class name.
		assertEquals(MainActivity.class.getName(), StatService.currentPage);
		main.findViewById(R.id.fm_iv_classroom).performClick();
		// Only the latest recorded event is checked, as a two-element array of its id and label.
		assertArrayEquals(new String[] {"home_classroom", "点击新人学堂"}, StatService.events.get(StatService.events.size() - 1));
	}
}

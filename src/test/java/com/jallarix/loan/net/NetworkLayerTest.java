/*
 * Tests the request path through CommonPresenter's city list call. A success reaches the handler
 * as parsed City objects, and the request carries os, version and an MD5 sign that the test
 * computes again. Error answers reach the handler as a code and a message, and errcode -4 also
 * sends the re-login broadcast. A Handler on the main looper records a copy of each message, and
 * each test waits on that list.
 */
package com.jallarix.loan.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jallarix.loan.AppTestBase;
import com.jallarix.loan.data.common.CommonPresenter;
import com.jallarix.loan.model.common.City;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request path every job takes: presenter -> service -> Volley -> stand-in, and the answer back to the handler. */
public class NetworkLayerTest extends AppTestBase {

	private final List<Message> messages = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Android recycles a Message once handleMessage returns, so the fields are copied into
			// a fresh one before the assertions read them.
			Message copy = Message.obtain();
			copy.copyFrom(msg);
			messages.add(copy);
		}
	};

	@Test
	public void requestIsSignedAndParsedDataReachesHandler() throws Exception {
		new CommonPresenter(handler).getCityList("test");
		waitFor(() -> !messages.isEmpty());

		assertEquals(10009, messages.get(0).what);
		List<?> cities = (List<?>) messages.get(0).obj;
		assertTrue(cities.size() >= 2);
		assertTrue(cities.get(0) instanceof City);

		// A TreeMap orders the params by key, the order the sign is computed over.
		Map<String, String> params = new TreeMap<>(api.last("common/get_supported_city_list").params);
		assertEquals("android", params.get("os"));
		assertEquals("2.3.0", params.get("soft_version"));
		// The sign is taken out so it is not part of the string being signed.
		String sign = params.remove("sign");
		StringBuilder signed = new StringBuilder("YOUR_SIGN_SALT");
		for (Map.Entry<String, String> p : params.entrySet()) {
			// The salt string is 14 characters long, so an ampersand goes before every pair except
			// the first. Keys a and b with values 1 and 2 give salt, then a=1&b=2, then salt.
			signed.append(signed.length() > 14 ? "&" : "").append(p.getKey()).append('=').append(p.getValue());
		}
		signed.append("YOUR_SIGN_SALT");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
		// %032x pads the unsigned digest to 32 lowercase hex digits. This keeps leading zeros that
		// BigInteger's value would drop.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
	}

	@Test
	public void errorAnswersReachHandlerAsCodeAndMessage() throws Exception {
		File data = Files.createTempDirectory("api").toFile();
		File answer = new File(data, "common/get_supported_city_list.json");
		answer.getParentFile().mkdirs();
		// One server over a directory whose single answer file is rewritten before each call, so
		// the same server gives both error answers.
		ApiServer errors = new ApiServer(data, 0);
		pointAt(errors.url());
		final List<Intent> relogin = new ArrayList<>();
		// Records re-login broadcasts so the test can show that errcode 7 sends none and -4 sends
		// one.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				relogin.add(intent);
			}
		}, new IntentFilter("broadcast_action_need_relogin"));

		// another code: its errstr is handed on
		Files.write(answer.toPath(), "{\"errcode\":7,\"errstr\":\"城市服务暂停\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
		new CommonPresenter(handler).getCityList("test");
		waitFor(() -> messages.size() == 1);
		assertEquals(10010, messages.get(0).what);
		assertEquals(7, messages.get(0).getData().getInt("error_code"));
		assertEquals("城市服务暂停", messages.get(0).getData().getString("error_message"));
		assertTrue(relogin.isEmpty());

		// -4: the session has expired, so the re-login broadcast goes out as well
		Files.write(answer.toPath(), "{\"errcode\":-4,\"errstr\":\"请重新登录\"}".getBytes(StandardCharsets.UTF_8));
		new CommonPresenter(handler).getCityList("test");
		// The message and the broadcast are waited on together, so neither has to come first.
		waitFor(() -> messages.size() == 2 && relogin.size() == 1);
		assertEquals(-4, messages.get(1).getData().getInt("error_code"));
		errors.stop();
	}
}

package com.dev.simple_sound_system.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the web-service stand-in of stubs/webservice once per test JVM, and waits for
 * work that other threads hand to the main looper.
 */
public final class StandIn {
	static final String STUBS = System.getProperty("stubs.dir", "stubs");

	/**
	 * Points WebService at the stand-in with its own data; when webservice.url is given, that
	 * running service is used.
	 */
	public static void use() {
		if (System.getProperty("webservice.url") == null) {
			System.setProperty("webservice.url", start(STUBS + "/webservice/data.json"));
		}
	}

	/**
	 * The address of a stand-in that has no data, so every list answers with its error.
	 */
	public static synchronized String empty() {
		if (System.getProperty("standin.empty.url") == null) {
			System.setProperty("standin.empty.url", start(new File(STUBS, "../src/test/resources/empty_service.json").getPath()));
		}
		return System.getProperty("standin.empty.url");
	}

	private static String start(String data) {
		try {
			Process server = new ProcessBuilder("python3", STUBS + "/webservice/server.py", "0", data)
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			return line.substring(line.indexOf("http"));
		} catch (Exception e) {
			throw new IllegalStateException("stand-in did not start", e);
		}
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}

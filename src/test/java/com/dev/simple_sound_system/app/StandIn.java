package com.dev.simple_sound_system.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test rule: points WebService at the web-service stand-in of stubs/webservice, started once per
 * test JVM, for each test (restoring the address a test switches), and runs AsyncTasks at once.
 */
public final class StandIn extends ExternalResource {
	static final String STUBS = System.getProperty("stubs.dir", "stubs");
	private String service;

	@Override
	protected void before() {
		use();
		service = System.getProperty("webservice.url");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Override
	protected void after() {
		System.setProperty("webservice.url", service);
	}

	/**
	 * Starts the screen and runs what its start posted to the main looper.
	 */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Points WebService at the stand-in with its own data; when webservice.url is given, that
	 * running service is used.
	 */
	static void use() {
		if (System.getProperty("webservice.url") == null) {
			System.setProperty("webservice.url", start(STUBS + "/webservice/data.json"));
		}
	}

	/**
	 * The address of a stand-in that has no data, so every list answers with its error.
	 */
	public static String empty() {
		return serve("empty_service.json");
	}

	/**
	 * The address of a stand-in serving the given data file of the test resources.
	 */
	public static synchronized String serve(String data) {
		if (System.getProperty("standin." + data) == null) {
			System.setProperty("standin." + data, start(new File(STUBS, "../src/test/resources/" + data).getPath()));
		}
		return System.getProperty("standin." + data);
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

	/**
	 * Waits for the view to show a fetched bitmap of the given width.
	 */
	public static void waitForImage(ImageView image, int width) throws InterruptedException {
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}

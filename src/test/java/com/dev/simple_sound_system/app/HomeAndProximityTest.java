/*
 * Checks two paths. In the first, three screens are started with a different home id saved before
 * each; a tap on the home image must request the matching home screen with the clear-top and
 * single-top flags and finish the screen. Those requests reach the system task manager, so
 * RecordingTaskManager keeps them for assertGoesHome. In the second, the proximity broadcast must
 * post a notification whose content intent opens ShowMessageActivity with the message, and the
 * entering handler, called directly, must show its toast and replace the notification text.
 */
package com.dev.simple_sound_system.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IActivityTaskManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.simple_sound_system.app.youtube.YouTubePlayerActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import landemex.MenuTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeAndProximityTest {
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Records what startActivityIfNeeded hands the system; Robolectric's own task manager drops it.
	 */
	@Implements(className = "android.app.ActivityTaskManager", isInAndroidSdk = false)
	public static class RecordingTaskManager {
		/**
		 * Static, so it persists across tests and is never cleared; assertGoesHome only takes the
		 * newest entry, so leftovers do not affect it.
		 */
		static final List<Intent> started = new ArrayList<Intent>();

		@Implementation
		protected static IActivityTaskManager getService() {
			// The deep proxy answers calls with default values; the wrapper below records
			// startActivity calls and forwards every call to it unchanged.
			IActivityTaskManager system = ReflectionHelpers.createDeepProxy(IActivityTaskManager.class);
			return (IActivityTaskManager) Proxy.newProxyInstance(IActivityTaskManager.class.getClassLoader(),
					new Class<?>[] { IActivityTaskManager.class }, (proxy, method, args) -> {
						if (method.getName().equals("startActivity")) {
							// The started intent is read from the fourth argument of
							// startActivity.
							started.add((Intent) args[3]);
						}
						return method.invoke(system, args);
					});
		}
	}

	static void assertGoesHome(Activity screen, Class<?> home) {
		screen.findViewById(R.id.home).performClick();
		// Takes the start request the click just made; when none was recorded the list is empty
		// and this index throws, failing the test.
		Intent intent = RecordingTaskManager.started.remove(RecordingTaskManager.started.size() - 1);
		assertEquals(new ComponentName(screen, home), intent.getComponent());
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		// Masking with both flags checks that both are set while ignoring any other flags on the
		// intent.
		assertEquals(flags, intent.getFlags() & flags);
		// The click handler calls finish right after starting the home screen.
		assertTrue(screen.isFinishing());
	}

	/**
	 * commit stores the value before returning, so the click handler's new SavedPreferences reads
	 * it.
	 */
	static void saveHome(int home_id) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("home_id", home_id).commit();
	}

	@Test
	@Config(shadows = RecordingTaskManager.class)
	public void homeImageReturnsToTheSavedHomeScreen() {
		// Nothing saved yet in this test, so get_home_id's default 1 selects index 0 of
		// GetActionBar's homes, HomeActivity.
		assertGoesHome(MoreActivityTest.start(MoreActivityTest.modules("core")), HomeActivity.class);

		saveHome(2);
		// Home id 2 gives index 2 - 1 = 1, HomeSecondActivity.
		assertGoesHome(MenuTest.product(0), HomeSecondActivity.class);

		saveHome(3);
		Intent video = new Intent().putExtra("video_link", "http://www.youtube.com/watch?v=abc123");
		YouTubePlayerActivity player = StandIn.start(YouTubePlayerActivity.class, video);
		// Drains the player's own next started-activity entry; its value is not checked.
		shadowOf(player).getNextStartedActivity();
		// Home id 3 gives index 2, HomeThirdActivity.
		assertGoesHome(player, HomeThirdActivity.class);
	}

	static Notification posted(Application app) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Null when nothing was posted under this id.
		return shadowOf(nm).getNotification(9999);
	}

	@Test
	public void proximityBroadcastNotifiesAndTheNotificationShowsTheMessage() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, ProximityAlertBroadcastReceiver.class).putExtra("message", "Near the stage"));
		// The broadcast is delivered through the main looper, so it must be run before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = posted(app);
		assertEquals("Proximity Alert", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Near the stage", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The intent wrapped in the notification's pending intent starts the message screen here
		// as a tap would.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		ShowMessageActivity shown = StandIn.start(ShowMessageActivity.class, open);
		ViewGroup content = (ViewGroup) shown.findViewById(android.R.id.content);
		// The message screen's content is the single TextView it sets, so child 0 holds the text.
		assertEquals("Near the stage", ((TextView) content.getChildAt(0)).getText().toString());

		new ProximityAlertBroadcastReceiver().onEnteringProximity(app);
		assertEquals("in side receiver", ShadowToast.getTextOfLatestToast());
		// Both notifications use the same id, so the second replaces the first and posted reads
		// the newer text.
		assertEquals("Entering Proximity", posted(app).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}

package com.dev.simple_sound_system.app.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.StandIn;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {
	@Rule
	public StandIn standIn = new StandIn();

	static YouTubeActivity list() {
		Intent intent = new Intent().putExtra("screenname", "Videos");
		return StandIn.start(YouTubeActivity.class, intent);
	}

	static String emptyText() {
		return ((TextView) list().findViewById(R.id.empty_text_view)).getText().toString();
	}

	@Test
	public void listsTheVideosWithThumbnailsAndOpensThePlayer() throws Exception {
		YouTubeActivity list = list();
		ListView videos = (ListView) list.findViewById(R.id.youTubeListView);
		// The default data has two videos. A row's thumbnail is fetched in the background, so the
		// test waits for a bitmap 48 px wide.
		assertEquals(2, videos.getAdapter().getCount());
		View row = videos.getAdapter().getView(0, null, videos);
		assertEquals("Sound Check", ((TextView) row.findViewById(R.id.mVideoTitleTextView)).getText().toString());
		ImageView thumb = (ImageView) row.findViewById(R.id.mThumbImageView);
		StandIn.waitForImage(thumb, 48);

		// Tapping row 1 opens the player with that row's link as "video_link".
		videos.performItemClick(row, 1, 1);
		Intent player = shadowOf(list).getNextStartedActivity();
		assertEquals(new ComponentName(list, YouTubePlayerActivity.class), player.getComponent());
		assertEquals("http://www.youtube.com/watch?v=xyz789", player.getStringExtra("video_link"));
	}

	@Test
	public void showsTheErrorReplyOrTheFailedConnection() throws Exception {
		System.setProperty("webservice.url", StandIn.empty());
		assertEquals("No videos found", emptyText());

		// Binding to port 0 gets a free port. Closing the socket leaves nothing listening there,
		// so the connection fails and the screen shows its connection error.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("webservice.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
		assertEquals("Error in connection", emptyText());
	}

	@Test
	public void listsAVideoThatSaysErrorWithTheIdAfterAnotherParameter() throws Exception {
		// The title contains "errors", yet the video is listed and its thumbnail is still fetched.
		System.setProperty("webservice.url", StandIn.serve("error_words_service.json"));
		ListView videos = (ListView) list().findViewById(R.id.youTubeListView);
		assertEquals(1, videos.getAdapter().getCount());
		View row = videos.getAdapter().getView(0, null, videos);
		assertEquals("Live take, no errors", ((TextView) row.findViewById(R.id.mVideoTitleTextView)).getText().toString());
		StandIn.waitForImage((ImageView) row.findViewById(R.id.mThumbImageView), 48);
	}

	static Intent play(String link) {
		Intent intent = new Intent().putExtra("video_link", link);
		return shadowOf(StandIn.start(YouTubePlayerActivity.class, intent)).getNextStartedActivity();
	}

	@Test
	public void playerHandsTheWatchAddressOfTheVideoIdOn() {
		// The player opens an ACTION_VIEW intent on the watch address built from the v parameter.
		// Other parameters are dropped, an https mobile address becomes http www, and v is found
		// even when it isn't the first parameter.
		Intent view = play("http://www.youtube.com/watch?v=abc123&feature=share");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.youtube.com/watch?v=abc123", view.getDataString());
		assertEquals("http://www.youtube.com/watch?v=xyz789", play("https://m.youtube.com/watch?v=xyz789").getDataString());
		assertEquals("http://www.youtube.com/watch?v=abc123", play("http://www.youtube.com/watch?feature=share&v=abc123").getDataString());
	}
}

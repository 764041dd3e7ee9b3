package com.dev.simple_sound_system.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.StandIn;
import com.dev.simple_sound_system.app.web.WebService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	/**
	 * Before each test the rule makes AsyncTasks run on the calling thread, so a screen's fetch
	 * finishes inside StandIn.start. After the test it restores any webservice.url the test
	 * switched.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	static EventsListActivity list() {
		// The detail test expects this name to be passed on and shown as the screen's title text.
		Intent intent = new Intent().putExtra("screenname", "Events");
		return StandIn.start(EventsListActivity.class, intent);
	}

	/** Opens the event at the given row of the list, as a tap does. */
	static EventDetailActivity open(int position) {
		EventsListActivity list = list();
		ListView events = (ListView) list.findViewById(R.id.mEventListView);
		// No row view is passed. The row is chosen by position, which is also passed as the id.
		events.performItemClick(null, position, position);
		// Robolectric records the intent rather than starting the screen, so the detail screen is
		// built from it here.
		Intent intent = shadowOf(list).getNextStartedActivity();
		return StandIn.start(EventDetailActivity.class, intent);
	}

	/** Shows the tab and returns its content. */
	static View tab(EventDetailActivity detail, int index) {
		// The detail screen's tabs live in a TabHost with the framework id. The tests use index 0
		// for about, 1 for the gallery and 2 for the attend form.
		TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(index);
		return tabs.getCurrentView();
	}

	@Test
	public void listsTheAppsEventsAndOpensTheTappedOne() {
		EventsListActivity list = list();
		ListView events = (ListView) list.findViewById(R.id.mEventListView);
		// The default data holds two events, and row 0 is the first one the service returns.
		assertEquals(2, events.getAdapter().getCount());
		View row = events.getAdapter().getView(0, null, events);
		assertEquals("Summer Sound Night", StandIn.text(row, R.id.eventNameTextView));
		assertEquals("05 Mar", StandIn.text(row, R.id.eventDateTextView));
		// The progress bar is hidden once loading has finished.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.progressBar1).getVisibility());

		// Tapping row 1 passes the whole Event as a serializable extra, along with the screen
		// name.
		events.performItemClick(row, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(new ComponentName(list, EventDetailActivity.class), intent.getComponent());
		assertEquals("Events", intent.getStringExtra("screenname"));
		assertEquals("Acoustic Evening", ((Event) intent.getSerializableExtra("event")).getEventName());
	}

	@Test
	public void showsTheErrorReplyOrTheMissingConnection() {
		System.setProperty("webservice.url", StandIn.empty());
		assertEquals("No events found", StandIn.text(list().getWindow().getDecorView(), R.id.empty_text_view));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows the no-connection message in the same empty
		// view.
		shadowOf(cm).setActiveNetworkInfo(null);
		EventsListActivity list = list();
		assertEquals("No internet access", StandIn.text(list.getWindow().getDecorView(), R.id.empty_text_view));
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text_view).getVisibility());
	}

	@Test
	public void listsAnEventThatSaysError() {
		// The single event here has "error" inside its name, and the test checks that it is still
		// listed as an event.
		System.setProperty("webservice.url", StandIn.serve("error_words_service.json"));
		ListView events = (ListView) list().findViewById(R.id.mEventListView);
		assertEquals(1, events.getAdapter().getCount());
		assertEquals("Terror Tales", StandIn.text(events.getAdapter().getView(0, null, events), R.id.eventNameTextView));
	}

	/** The first event as the service has it now (other tests' RSVPs change its counts). */
	static JSONObject atService() throws Exception {
		// Reads the events straight from the service, synchronously on the test thread, and takes
		// the first object of the "info" array, which is the event behind row 0.
		return new JSONObject(WebService.GetEvents("101")).getJSONArray("info").getJSONObject(0);
	}

	@Test
	public void aboutTabShowsTheEvent() throws Exception {
		// Read before the screen opens, so the expected counts match what the screen fetches,
		// whatever RSVPs earlier tests made.
		JSONObject event = atService();
		EventDetailActivity detail = open(0);
		View about = tab(detail, 0);
		assertEquals("Summer Sound Night", StandIn.text(detail.getWindow().getDecorView(), R.id.mEventTitleTextView));
		assertEquals("Events", StandIn.text(detail.getWindow().getDecorView(), R.id.mytext));
		assertEquals("05 Mar", StandIn.text(about, R.id.eventDateTextView));
		assertEquals("7:00 PM", StandIn.text(about, R.id.eventTimeTextView));
		assertEquals("Live bands all night", StandIn.text(about, R.id.eventDescriptionTextView));
		assertEquals("Attendees: " + event.getInt("event_attendees"), StandIn.text(about, R.id.mEventAttendeeTextView));
		assertEquals("City Hall", StandIn.text(about, R.id.mEventVenueTextView));
		assertEquals("Seats Available: " + event.getInt("seats_left"), StandIn.text(about, R.id.mEventSeatLeftTextView));
	}

	@Test
	public void galleryPagesHoldTheEventsImages() throws Exception {
		EventDetailActivity detail = open(0);
		// The gallery tab holds a ViewPager with one page for each of the event's two images.
		ViewPager pager = (ViewPager) tab(detail, 1).findViewById(R.id.pager_event);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager keeps its own 300dp height in the tab, inflated there with no parent.
		float density = detail.getResources().getDisplayMetrics().density;
		// For example, at density 1.0 this expects 300 px, and at 1.5 it expects 450 px.
		assertEquals(Math.round(300 * density), pager.getLayoutParams().height);
		// The page is built without the pager laying it out. Its image loads in the background, so
		// waitForImage idles the main looper until the bitmap is 40 px wide.
		View page = (View) pager.getAdapter().instantiateItem(pager, 0);
		ImageView image = (ImageView) page.findViewById(R.id.imageView);
		StandIn.waitForImage(image, 40);
	}

	static void fill(EventDetailActivity detail, String name, String email, String phone) {
		// Tab 2 holds the attend form.
		View attend = tab(detail, 2);
		((EditText) attend.findViewById(R.id.mAttendeeNameEditText)).setText(name);
		((EditText) attend.findViewById(R.id.mAttendeeEmailEditText)).setText(email);
		((EditText) attend.findViewById(R.id.mAttendeePhoneEditText)).setText(phone);
		attend.findViewById(R.id.EventSubmitButton).performClick();
		// Runs what the submit posted to the main looper, such as a dialog or toast, before the
		// test asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static CharSequence error(EventDetailActivity detail, int id) {
		// Null when the field has no error set.
		return ((EditText) tab(detail, 2).findViewById(id)).getError();
	}

	@Test
	public void rsvpShowsEachFieldsErrorAndSendsNothing() {
		EventDetailActivity detail = open(0);
		// A name of a single space counts as missing, just like the empty email and phone.
		fill(detail, " ", "", "");
		assertEquals("Name is required", error(detail, R.id.mAttendeeNameEditText).toString());
		assertEquals("Email is required", error(detail, R.id.mAttendeeEmailEditText).toString());
		assertEquals("Phone No. is required", error(detail, R.id.mAttendeePhoneEditText).toString());

		// Opens a fresh screen so the errors from the first attempt don't carry over.
		detail = open(0);
		// "ann@" and "12ab" fail the format checks, while "Ann" passes, so the name field has no
		// error.
		fill(detail, "Ann", "ann@", "12ab");
		assertNull(error(detail, R.id.mAttendeeNameEditText));
		assertEquals("Valid Email id is required", error(detail, R.id.mAttendeeEmailEditText).toString());
		assertEquals("Valid Phone No. is required", error(detail, R.id.mAttendeePhoneEditText).toString());
		// No result dialog was shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rsvpWithNoSeatsLeftIsRefusedAtOnce() {
		// The event at row 1 has no seats left, so the submit ends with a toast and no dialog.
		fill(open(1), "Ann", "ann@example.com", "5551234567");
		assertEquals("No seats available", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rsvpIsRecordedAndLowersTheSeats() throws Exception {
		// Expects exactly one seat fewer after the RSVP, whatever the count was before.
		int seats = atService().getInt("seats_left");
		EventDetailActivity detail = open(0);
		fill(detail, "Ann", "ann@example.com", "5551234567");
		assertEquals(seats - 1, atService().getInt("seats_left"));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Thank You for your registration.Your request has been successfully submitted.",
				StandIn.text(dialog.getWindow().getDecorView(), R.id.textView1));
		// Closing the thank-you dialog returns to the about tab, which now shows the lowered seat
		// count.
		dialog.findViewById(R.id.button1).performClick();
		TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
		assertEquals(0, tabs.getCurrentTab());
		assertEquals("Seats Available: " + (seats - 1), StandIn.text(tabs.getCurrentView(), R.id.mEventSeatLeftTextView));
	}

	@Test
	public void refusedRsvpAsksToTryAgain() {
		EventDetailActivity detail = open(0);
		System.setProperty("webservice.url", StandIn.empty());
		fill(detail, "Ann", "ann@example.com", "5551234567");
		assertEquals("Sorry. Please try again",
				StandIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView1));
	}
}

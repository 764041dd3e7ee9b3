/*
 * Lists the app's events fetched from the web service and opens the detail screen for the one
 * tapped. onCreate attaches an EventAdapter to the list view and starts GetEvents, which clears
 * the adapter, checks the connection, fetches and parses the reply, and publishes each parsed
 * Event to the UI thread, where it is appended to the adapter. Any failure leaves a message in the
 * task's error field, shown in empty_text_view after the task ends. Tapping a row sends that Event
 * and the screen title to EventDetailActivity.
 */
package com.dev.simple_sound_system.app.event;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.simple_sound_system.app.GetActionBar;
import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.SavedPreferences;
import com.dev.simple_sound_system.app.adapter.EventAdapter;
import com.dev.simple_sound_system.app.web.ConnectionCheck;
import com.dev.simple_sound_system.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsListActivity extends SherlockActivity {

	private EventAdapter mAdapter;
	ProgressBar progressBar1;
	TextView empty_text_view;
	
	SavedPreferences sp;
	
	/**
	 * The screen title, passed on so the detail screen shows the same name.
	 */
	String title;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_list);
		
		GetActionBar ab= new GetActionBar();
		ab.showActionBar(this,""+getIntent().getExtras().getString("screenname"));
		
		title=getIntent().getExtras().getString("screenname");
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		ListView mListView = (ListView) findViewById(R.id.mEventListView);
		mAdapter = new EventAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(listItemListener);

		new GetEvents().execute();
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}


	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private class GetEvents extends AsyncTask<Void, Event, Void> {

		/**
		 * Left null when everything succeeds, even if the list is empty; any non-empty text is
		 * shown once the task finishes.
		 */
		private String error = null;

		@Override
		protected void onPreExecute() {
			// Clearing happens on the UI thread before the fetch, so rows from an earlier load are
			// not kept.
			mAdapter.clearList();
		}

		@Override
		protected void onPostExecute(Void v) {
			progressBar1.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(error)) {
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String response = null;

			// Without a connection the response stays null, so parsing is skipped and only the
			// error text appears.
			if (ConnectionCheck.connectionPresent(getApplication())) {
				response = WebService.GetEvents(getString(R.string.app_id));
				System.out.println("Resoponse of web service:" + response);
			} else {
				error = "No internet access";
			}

			JSONObject jobject;
			JSONArray jarray;
			if (response != null) {
				try {
					jobject = new JSONObject(response);

					// An error reply carries "info" as an object with an "error" string, a normal
					// reply as an array.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString("error");
					} else {
						// Each item needs id, event_name, description, event_venue, event_time,
						// event_attendees, seats_left and event_date; a missing key or wrong type
						// throws and ends the loop, while events already published stay in the
						// list.
						jarray = jobject.getJSONArray("info");
						int length = jarray.length();

						for (int i = 0; i < length; i++) {
							Event event = new Event();

							JSONObject object = (JSONObject) jarray.get(i);
							event.setEventId(object.getInt("id"));
							event.setEventName(object.getString("event_name"));
							event.setDescription(object.getString("description"));
							event.setEventVenue(object.getString("event_venue"));
							event.setEventTime(object.getString("event_time"));
							event.setEventAttendees(object.getInt("event_attendees"));
							event.setSeats_left(object.getInt("seats_left"));

							String eventdate = object.getString("event_date");

							// Built per item with the default locale; the date is rewritten from
							// year-month-day to day and short month name, and text that fails to
							// parse is kept as received.
							SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
							SimpleDateFormat sdf_from_web = new SimpleDateFormat("yyyy-MM-dd");

							try {
								Date date = sdf_from_web.parse(eventdate);
								eventdate = sdf.format(date);
								System.out.println("Event date " + eventdate);
							} catch (ParseException e) {
								e.printStackTrace();
							}
							event.setEventDate(eventdate);

							// Each Event reaches the adapter as soon as it is parsed, not after
							// the whole list is done.
							publishProgress(event);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Any JSON failure, including a reply that is not an object, is reported to
					// the user with this message.
					error = "Error in connection";
				}
			}

			return null;
		}

		public void onProgressUpdate(Event... event) {
			mAdapter.addObject(event[0]);
		}

	}

	public AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {

			// Rows hold Event objects; the Event is passed as a serializable extra, which the
			// detail screen reads back with getSerializableExtra.
			Event event = (Event) mAdapter.getItem(position);

			Intent i = new Intent(EventsListActivity.this,EventDetailActivity.class);
			i.putExtra("screenname", title);
			i.putExtra("event", event);
			startActivity(i);
			// Slides the detail screen in from the right; its back handler plays the reverse
			// animation.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		}
	};
}

/*
 * Shows one event, passed in the launching intent as the serializable "event" extra, on a
 * three-tab screen: About details, a Gallery pager filled from the web service, and an RSVP form.
 * onCreate inflates each tab body, adds them to the TabHost through setupTab, fills the About
 * fields and sets up the shared ImageLoader and its display options. It then starts
 * GetGalleryImages, which hands each image URL to the UI thread, where the URL is appended to the
 * static imageUrls list and a new ImagePagerAdapter is set. The RSVP button runs SubmitForm only
 * when seat_left is positive and isValidData passes. SubmitForm posts the attendee and shows the
 * reply as a message in a dialog, and confirming a success lowers seat_left on screen and in the
 * Event object.
 */
package com.dev.simple_sound_system.app.event;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.simple_sound_system.app.Form_Validation;
import com.dev.simple_sound_system.app.GetActionBar;
import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.SavedPreferences;
import com.dev.simple_sound_system.app.web.ConnectionCheck;
import com.dev.simple_sound_system.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends SherlockFragmentActivity {

	View gallery_view;
	ViewPager pager;
	ProgressBar progressBar1;
	/**
	 * Base URL for gallery images; each file name in the gallery reply is appended to it.
	 */
	String image_url = WebService.IMAGE_URL + "events_gallery/";
	private EditText mAttendeeNameEditText;
	private EditText mAttendeeEmailEditText;
	private EditText mAttendeePhoneEditText;
	private EditText mAttendeeRemarkEditView;
	TextView no_gallery_text_view,mEventSeatLeftTextView;
	SavedPreferences sp;
	FragmentTabHost tabHost;

	String event_name, event_id;

	ImageLoader imageLoader;

	DisplayImageOptions options;

	Event event;

	/**
	 * Local copy of the event's free seats; it decides whether RSVP may be submitted and drops by
	 * one after a confirmed registration.
	 */
	int seat_left;

	View v_gallery;

	public static final String EXTRA_IMAGE = "extra_image";

	/**
	 * Shared by every instance of the activity; GetGalleryImages replaces it with a new empty list
	 * before each load, and the pager adapter reads it by reference.
	 */
	public static ArrayList<String> imageUrls = new ArrayList<String>();

	private TabHost mTabHost;

	/**
	 * A TabHost found with findViewById needs setup() before any tab is added, so this must run
	 * before the setupTab calls in onCreate.
	 */
	private void setupTabHost() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);

		GetActionBar ab = new GetActionBar();
		// Requires the intent to carry extras with a "screenname" string; the "" + prefix turns a
		// missing value into the text "null" instead of a null title.
		ab.showActionBar(this,""+getIntent().getExtras().getString("screenname"));

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);

		ScrollView sv = (ScrollView) findViewById(R.id.scrolview);
		// Letting the scroll view take focus before its children keeps the RSVP edit texts from
		// grabbing focus and scrolling the screen when it opens.
		sv.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		sv.setFocusable(true);
		sv.setFocusableInTouchMode(true);

		final LayoutInflater inflater = getLayoutInflater();
		// Tab bodies are inflated with no parent; setupTab hands each one to a content factory
		// that returns this same instance.
		final View view_about = inflater.inflate(
				R.layout.fragment_event_about, null);
		// Kept in a field because GetGalleryImages later looks up the pager and the empty-gallery
		// text inside it.
		v_gallery = inflater.inflate(R.layout.activity_event_gallery, null);
		no_gallery_text_view = (TextView) v_gallery.findViewById(R.id.no_gallery_text_view);

		final View view_attend = inflater.inflate(
				R.layout.fragment_event_attend, null);

		Intent intent = EventDetailActivity.this.getIntent();

		// The event extra must be present; its fields fill the About tab and supply the id used by
		// both web calls.
		event = (Event) intent.getSerializableExtra("event");

		TextView mEventTitleTextView = (TextView) findViewById(R.id.mEventTitleTextView);

		event_name = event.getEventName();

		seat_left = event.getSeats_left();

		// The numeric id becomes a string for the web service calls; an id of 42 becomes "42".
		event_id = event.getEventId() + "";

		System.out.println("Seat Lefts are:" + seat_left);

		setupTabHost();
		mTabHost.getTabWidget();
		mEventTitleTextView.setText(event.getEventName());

		// Each tab indicator comes from the same layout with its own background selector; the
		// order of the three setupTab calls fixes About, Gallery and RSVP at tab indices 0, 1 and
		// 2.
		View v = LayoutInflater.from(this).inflate(R.layout.tab_spec_view,
				null);
		v.setBackgroundResource(R.drawable.tab_bg_selector);
		final TextView indicator = (TextView) v.findViewById(R.id.tab_indicator);
		indicator.setText("About");
		setupTab("tab1", view_about, v);

		View v1 = LayoutInflater.from(this).inflate(R.layout.tab_spec_view,
				null);
		v1.setBackgroundResource(R.drawable.tab_bg_selector1);
		final TextView indicator1 = (TextView) v1.findViewById(R.id.tab_indicator);
		indicator1.setText("Gallery");
		setupTab("tab2", v_gallery, v1);

		View v2 = LayoutInflater.from(this).inflate(R.layout.tab_spec_view,
				null);
		v2.setBackgroundResource(R.drawable.tab_bg_selector2);
		final TextView indicator2 = (TextView) v2.findViewById(R.id.tab_indicator);
		indicator2.setText("RSVP");
		setupTab("tab3", view_attend, v2);

		mAttendeeNameEditText = (EditText) view_attend
				.findViewById(R.id.mAttendeeNameEditText);
		mAttendeeEmailEditText = (EditText) view_attend
				.findViewById(R.id.mAttendeeEmailEditText);
		mAttendeePhoneEditText = (EditText) view_attend
				.findViewById(R.id.mAttendeePhoneEditText);
		mAttendeeRemarkEditView = (EditText) view_attend
				.findViewById(R.id.mAttendeeRemarkEditView);
		Button eventSubmitButton = (Button) view_attend
				.findViewById(R.id.EventSubmitButton);

		eventSubmitButton.setOnClickListener(eventSubmitListener);

		TextView eventDateTextView = (TextView) view_about
				.findViewById(R.id.eventDateTextView);
		TextView eventTimeTextView = (TextView) view_about
				.findViewById(R.id.eventTimeTextView);
		TextView mEventDescriptionTextView = (TextView) view_about
				.findViewById(R.id.eventDescriptionTextView);
		TextView mEventAttendeeTextView = (TextView) view_about
				.findViewById(R.id.mEventAttendeeTextView);
		TextView mEventVenueTextView = (TextView) view_about
				.findViewById(R.id.mEventVenueTextView);
		mEventSeatLeftTextView = (TextView) view_about
				.findViewById(R.id.mEventSeatLeftTextView);

		eventDateTextView.setText(event.getEventDate());
		eventTimeTextView.setText(event.getEventTime());
		// The description arrives as HTML and is shown as styled text.
		mEventDescriptionTextView.setText(Html
				.fromHtml(event.getDescription()));
		mEventAttendeeTextView.setText("Attendees: "
				+ event.getEventAttendees());
		mEventVenueTextView.setText(event.getEventVenue());

		// Set from the Event here and later rewritten from seat_left after a successful
		// registration.
		mEventSeatLeftTextView.setText("Seats Available: "
				+ event.getSeats_left());

		// The loader is a process-wide singleton; the pager adapter uses this field together with
		// options when it displays each image.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this
				.getApplicationContext()));

		// Empty or failed URIs show ic_empty; images are cached on disk, scaled exactly to the
		// view, decoded as RGB_565 to halve memory per pixel, and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// Started last because progress updates create pager adapters that use imageLoader and
		// options, both set just above.
		new GetGalleryImages().execute();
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
	
	private View.OnClickListener eventSubmitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no seats left the form is not validated at all; only the toast is shown.
			if (seat_left > 0) {
				if (isValidData()) {
					new SubmitForm().execute();
				}
			} else {
				Toast.makeText(EventDetailActivity.this, "No seats available",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * The factory ignores its tag argument and returns the captured view, so each tab always shows
	 * the one view inflated in onCreate.
	 */
	private void setupTab(final String tag, final View view, View v) {
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag)
				.setIndicator(v)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return view;
					}
				});
		mTabHost.addTab(tabSpec);
	}

	@Override
	public void onBackPressed() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Frees decoded gallery bitmaps held by the shared loader before leaving; the slide
		// animations mirror the ones the list screen uses to open this screen.
		imageLoader.clearMemoryCache();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Checks every field without stopping at the first failure, so each bad field gets its own
	 * error; an empty email shows "Email is required", while a non-empty invalid one shows "Valid
	 * Email id is required". Remarks are optional.
	 */
	private boolean isValidData() {
		boolean result = true;
		String name = mAttendeeNameEditText.getText().toString();
		String email = mAttendeeEmailEditText.getText().toString();
		String phone_no = mAttendeePhoneEditText.getText().toString();

		if (!Form_Validation.isValidString(name)) {
			result = false;
			mAttendeeNameEditText.setError("Name is required");
		}

		if (Form_Validation.isValidString(email)) {
			if (!Form_Validation.isValidEmailAddress(email)) {
				result = false;
				mAttendeeEmailEditText.setError("Valid Email id is required");
			}
		} else {
			result = false;
			mAttendeeEmailEditText.setError("Email is required");
		}

		if (Form_Validation.isValidString(phone_no)) {
			if (!Form_Validation.isValidPhoneNumber(phone_no)) {
				result = false;
				mAttendeePhoneEditText.setError("Valid Phone No. is required");
			}
		} else {
			result = false;
			mAttendeePhoneEditText.setError("Phone No. is required");
		}

		return result;
	}

	private class GetGalleryImages extends AsyncTask<Void, String, Void> {

		/**
		 * Set to false only when the web service returns null; onPostExecute then reveals the
		 * no-gallery text.
		 */
		boolean is_response = true;

		@Override
		protected void onPreExecute() {
			progressBar1.setVisibility(View.VISIBLE);
			// A fresh list per run, so earlier URLs are not shown again.
			imageUrls = new ArrayList<String>();
		}

		@Override
		protected void onPostExecute(Void v) {

			progressBar1.setVisibility(View.INVISIBLE);
			if (!is_response && no_gallery_text_view != null) {
				no_gallery_text_view.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on the worker thread; event_id was fixed in onCreate before this task started.
			String response = WebService.event_gallery(event_id);

			System.out.println("Response of gallery:" + response);

			JSONObject jobject;
			JSONArray jarray;

			try {

				if (response != null) {

					jobject = new JSONObject(response);
					// Expects a reply of the form {"info":[{"event_image":...}, ...]}; any other
					// shape throws JSONException and is caught below.
					jarray = jobject.getJSONArray("info");
					int length = jarray.length();

					for (int i = 0; i < length; i++) {
						JSONObject object = jarray.getJSONObject(i);
						String img = object.getString("event_image");

						// Image names are relative to the prefix: "a.jpg" becomes image_url +
						// "a.jpg".
						img = image_url + img;
						// Publishing per image lets the pager grow while the rest of the reply is
						// still being parsed.
						publishProgress(img);
					}

					return null;

				} else {
					is_response = false;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs once per published image on the UI thread, adds it to the shared list and sets a
		 * new adapter over the whole list each time, so the pager shows every URL added so far.
		 */
		public void onProgressUpdate(String... urls) {
			imageUrls.add(urls[0]);
			// The pager is looked up again on each update, and a new adapter over the full list
			// replaces the previous one.
			pager = (ViewPager) v_gallery.findViewById(R.id.pager_event);
			pager.setAdapter(new ImagePagerAdapter(imageUrls));
		}

	}

	/**
	 * Field values are read in onPreExecute because views may only be touched on the UI thread,
	 * not in doInBackground.
	 */
	private class SubmitForm extends AsyncTask<Void, Void, String> {

		private String name;
		private String email;
		private String phone;

		private String remarks;

		@Override
		protected void onPreExecute() {

			progressBar1.setVisibility(View.VISIBLE);
			System.gc();
			// Values sent are trimmed, while isValidData checked the untrimmed text.
			name = mAttendeeNameEditText.getText().toString().trim();
			email = mAttendeeEmailEditText.getText().toString().trim();
			phone = mAttendeePhoneEditText.getText().toString().trim();
			remarks = mAttendeeRemarkEditView.getText().toString().trim();

		}

		@Override
		protected String doInBackground(Void... params) {
			String result;
			// Without a connection the result starts as "No Internet connection"; it contains no
			// "success", so the mapping below turns it into "Sorry. Please try again".
			if (ConnectionCheck.connectionPresent(getApplication())) {

				System.out.println("name:" + name);
				System.out.println("email:" + email);
				System.out.println("phone:" + phone);
				System.out.println("remarks:" + remarks);
				System.out.println("event_id:" + event_id);

				// The app id comes from a string resource and is sent along with the attendee
				// fields and event id.
				result = WebService.addAttendees(
						getString(R.string.app_id), name, email, phone,
						remarks, event_id);
				
				System.out.println("Result is:" + result);
			} else {
				result = "No Internet connection";
			}
			System.out.println("result " + result);

			// Null means the call gave no reply; any reply containing "success" anywhere, such as
			// {"status":"success"}, counts as a registration, and every other reply asks the user
			// to retry.
			if (result == null) {
				result = "Error in connection";
			} else if (result.contains("success")) {
				result = "Thank You for your registration.Your request has been successfully submitted.";
			} else {
				result = "Sorry. Please try again";
			}

			return result;
		}

		/**
		 * Detects success by comparing with the exact text set in doInBackground, so the two
		 * strings must stay identical.
		 */
		protected void onPostExecute(final String v) {
			progressBar1.setVisibility(View.INVISIBLE);
			System.gc();
			if (v.equalsIgnoreCase("Thank You for your registration.Your request has been successfully submitted.")) {

				// The form is cleared only after a successful registration, so a failed attempt
				// keeps the typed values for a retry.
				mAttendeeNameEditText.setText("");
				mAttendeeEmailEditText.setText("");
				mAttendeePhoneEditText.setText("");
				mAttendeeRemarkEditView.setText("");

				final Dialog dialog = new Dialog(EventDetailActivity.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle("Message");

				TextView message = (TextView) dialog
						.findViewById(R.id.textView1);

				Button button1 = (Button) dialog.findViewById(R.id.button1);

				button1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The count drops only through this button; with 5 seats the label becomes
						// "Seats Available: 4", the Event is updated to match, and the screen
						// returns to the About tab at index 0.
						seat_left = seat_left - 1;
						mEventSeatLeftTextView.setText("Seats Available: " + seat_left);
						event.setSeats_left(seat_left);
						mTabHost.setCurrentTab(0);
							dialog.dismiss();
					}
				});
				message.setText(v);
				dialog.show();

			} else {

				final Dialog dialog = new Dialog(EventDetailActivity.this);
				dialog.setContentView(R.layout.dialog_layout);
				dialog.setTitle("Message");

				TextView message = (TextView) dialog
						.findViewById(R.id.textView1);

				ImageView imageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
				// The failure dialog reuses the same layout but sets a different background on its
				// image view.
				imageView1.setBackgroundResource(R.drawable.wife_range);

				message.setText(v);

				Button button1 = (Button) dialog.findViewById(R.id.button1);
				button1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						dialog.dismiss();
					}
				});

				dialog.show();
			}

		}

	}

	/**
	 * Pages through the gallery images of the event.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Holds the list passed in, which is the shared imageUrls list, not a copy.
		 */
		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<String> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// instantiateItem returns the page view itself as the key object, so removing that
			// object removes the page.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching; the page is added to the container explicitly below.
			View imageLayout = inflater.inflate(R.layout.image_detail_fragment,
					view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.imageView);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.progress_bar);

			// Loads the URL asynchronously with the shared options; the page's spinner is shown
			// while loading and hidden on completion or failure.
			imageLoader.displayImage(images.get(position), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// Each failure type maps to its own toast text.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Image not available";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							Toast.makeText(getApplicationContext(), message,
									Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because the key object returned by instantiateItem is the page view itself.
			return view.equals(object);
		}

		/**
		 * No pager state is kept; pages are rebuilt from the URL list.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

}

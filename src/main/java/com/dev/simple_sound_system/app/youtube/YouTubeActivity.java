package com.dev.simple_sound_system.app.youtube;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dev.simple_sound_system.app.GetActionBar;
import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.SavedPreferences;
import com.dev.simple_sound_system.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the videos returned by the web service. Tapping a row opens YouTubePlayerActivity with
 * that row's "video_link".
 */
public class YouTubeActivity extends SherlockFragmentActivity {
	private YouTubeListAdapter mAdapter;
	TextView empty_text_view;
	SavedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_tube);
		GetActionBar ab=new GetActionBar();
		// The starting intent must carry extras; getExtras() is dereferenced here. If "screenname"
		// is missing, the "" + prefix shows the text "null" instead of failing.
		ab.showActionBar(this, ""+getIntent().getExtras().getString("screenname"));
		
// find empty view
		empty_text_view=(TextView)findViewById(R.id.empty_text_view);
		
		ListView youTubeListView = (ListView) findViewById(R.id.youTubeListView);
		mAdapter = new YouTubeListAdapter(YouTubeActivity.this);
		youTubeListView.setAdapter(mAdapter);
		youTubeListView.setOnItemClickListener(youTubeListener);
		
		youTubeListView.setFadingEdgeLength (0);
		youTubeListView.setCacheColorHint(Color.TRANSPARENT);
		// onPreExecute empties the shared adapter list before loading, so rows from an earlier
		// visit are not kept.
		new GetYouTubeVideo().execute();
	}

	/**
	 * This listener is responsible for listening to the ListView's clicks. If a
	 * video is clicked, we start a new activity to play the video.
	 */
	AdapterView.OnItemClickListener youTubeListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
// When a video is clicked, we will play it
			JSONObject item = (JSONObject) mAdapter.getItem(position);
			try {
				String video_link = item.getString("video_link");
				System.out.println("Videoi Link:"+video_link);
				Intent intent = new Intent(YouTubeActivity.this,
						YouTubePlayerActivity.class);
				intent.putExtra("video_link", video_link);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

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

	/**
	 * Each video object is handed over through publishProgress so that the adapter, and its list,
	 * is only changed on the UI thread.
	 */
	private class GetYouTubeVideo extends AsyncTask<Void, JSONObject, Void> {
		private ProgressDialog mProgress;
		private String error=null;

		@Override
		protected void onPreExecute() {
			mProgress = new ProgressDialog(YouTubeActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
			mAdapter.clearList();
		}

		@Override
		protected void onPostExecute(Void result) { 
			mProgress.dismiss();
			// error stays null on success. The empty view therefore appears only for a server
			// error reply, a null response or a reply that can't be parsed.
			if (!TextUtils.isEmpty(error)) {
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			String response = WebService
					.getYouTubeVideo(getString(R.string.app_id));
			try {
				JSONArray jarray;
				if (response != null) {
					JSONObject jobject = new JSONObject(response);
					// An error reply carries "info" as an object with an "error" string, while a
					// normal reply carries "info" as an array.
					if (jobject.optJSONObject("info") != null) {
						error = jobject.getJSONObject("info").getString("error");
					} else {
						jarray = jobject.getJSONArray("info");
						int len = jarray.length();
						for (int i = 0; i < len; i++) {
							JSONObject object = jarray.getJSONObject(i);
							publishProgress(object);
						}
					}
				} else {
					error = "Error in connection";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				error = "Error in connection";
			}
			return null;
		}

		@Override
		public void onProgressUpdate(JSONObject... jsonObjects) {
			mAdapter.addObject(jsonObjects[0]);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}

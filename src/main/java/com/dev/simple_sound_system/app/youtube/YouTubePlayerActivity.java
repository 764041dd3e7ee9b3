/*
 * Plays a YouTube video chosen in the list by reading "video_link" from the launching intent,
 * cutting out the video id and handing a watch URL for that id to whatever app handles
 * ACTION_VIEW. The screen is fullscreen with a custom action bar whose home icon returns to one of
 * three home screens, picked by the saved home id. A nested AsyncTask can instead fetch the video
 * details, take an rtsp stream address from them and play it in the VideoView with a
 * MediaController.
 */
package com.dev.simple_sound_system.app.youtube;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dev.simple_sound_system.app.HomeActivity;
import com.dev.simple_sound_system.app.HomeSecondActivity;
import com.dev.simple_sound_system.app.HomeThirdActivity;
import com.dev.simple_sound_system.app.ModuleDetails;
import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.SavedPreferences;
import com.dev.simple_sound_system.app.web.WebService;

import java.util.ArrayList;

public class YouTubePlayerActivity extends SherlockFragmentActivity {
	VideoView myVideoView;
	SavedPreferences sp;
	ArrayList<ModuleDetails> complete_list;
	String video_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_tube_player);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar_layout);
		((TextView)findViewById(R.id.mytext)).setText("Youtube");
		ImageView home=(ImageView)findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = null;
				// The saved home id must be 1, 2 or 3 so that an intent is chosen before the flags
				// are added. sp is assigned further down in onCreate, and this runs only on a
				// click, after onCreate has finished.
				if(sp.get_home_id()==1)
				{
					 i = new Intent(getApplicationContext(), HomeActivity.class);	
				}
				if(sp.get_home_id()==2)
				{
					 i = new Intent(getApplicationContext(), HomeSecondActivity.class);	
				}
				if(sp.get_home_id()==3)
				{
					 i = new Intent(getApplicationContext(), HomeThirdActivity.class);	
				}
					// CLEAR_TOP with SINGLE_TOP brings back an existing home screen and drops the
					// activities above it rather than stacking a new copy.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityIfNeeded(i,0);
					finish();
			}
		});
		
		sp = new SavedPreferences(getApplicationContext());
		
		myVideoView = (VideoView) findViewById(R.id.videoView);
		
		Intent intent = getIntent();
		// "video_link" must be present; a null value fails at indexOf().
		String videoUrl = intent.getStringExtra("video_link");
		
		// getParcelableArrayListExtra returns null when the "core_list" extra is absent.
		complete_list=intent.getParcelableArrayListExtra("core_list"); //we will get the list from intent
		
			// Same id extraction as the list adapter: the text after "v=", cut at the first "&" after it.
			if(videoUrl.indexOf("&", videoUrl.indexOf("v=")) != -1)
			{
				video_id = videoUrl.substring(videoUrl.indexOf("v=")+2, videoUrl.indexOf("&", videoUrl.indexOf("v=")));
			}
			else
			{
				video_id = videoUrl.substring(videoUrl.indexOf("v=")+2);	
			}
			System.out.println("Video id is:"+video_id);
			// The id is placed into a plain watch URL, and the system picks the app that opens it.
			startActivity(new Intent(Intent.ACTION_VIEW,
					  Uri.parse("http://www.youtube.com/watch?v=" + video_id)));
		
		
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the Up/Home item is handled here, and it always goes to HomeActivity whatever the
		// saved home id is; true is returned for every item.
		switch (item.getItemId()) { 
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			Intent i = new Intent(this, HomeActivity.class);
			startActivity(i);
			finish();
			break;
	 
		}
		return true;
	}

	private class GetYouTubeVideo extends AsyncTask<Void, Void, String> {
		private ProgressDialog mProgress;
		private String error = null;

		@Override
		protected void onPreExecute() { 
			mProgress = new ProgressDialog(YouTubePlayerActivity.this);
			mProgress.setMessage("Loading... ");
			mProgress.show();
		}

		@Override
		protected void onPostExecute(String url) {
			// A null url means there was no response, so the video view is left untouched and only
			// the dialog is closed.
			if (url != null) {
							
				myVideoView.setVideoURI(Uri.parse(url));

				MediaController mediaController = new MediaController(YouTubePlayerActivity.this);

				myVideoView.setMediaController(mediaController);
				myVideoView.requestFocus();
				myVideoView.setMinimumHeight(200);
				myVideoView.setMinimumWidth(200);
				myVideoView.start();
			}
			mProgress.dismiss();
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = WebService.getVideoDetails(video_id);
			String video_url = null;
			if (response != null) {
				
				response = response.substring(response.lastIndexOf("media:content url="));
				response = response.substring(response.indexOf("rtsp:"));
				video_url = response.substring(response.indexOf("rtsp:"), response.indexOf("'"));
			}
			return video_url;
		}

	}
 
}

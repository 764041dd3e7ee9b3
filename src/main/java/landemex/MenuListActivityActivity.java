/*
 * Shows a list of menu categories fetched from a web service and opens a category's product list
 * when a row is tapped. onCreate sets the action bar title from the "screenname" extra, binds an
 * empty MenuListAdapter to the list view and starts get_menu_category_list. That task fetches and
 * parses the response off the UI thread and hands each parsed row to the adapter through
 * publishProgress. It then hides the progress bar and shows any error text. The click listener
 * reads the tapped row back from the same adapter by position.
 */
package landemex;

import android.content.Intent;
import android.graphics.Color;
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
import com.dev.simple_sound_system.app.web.ConnectionCheck;
import com.dev.simple_sound_system.app.web.WebService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuListActivityActivity extends SherlockActivity {
	
	/**
	 * Shared between the background task, which fills it, and the click listener, which reads rows
	 * back by position.
	 */
	MenuListAdapter adapter;
	ProgressBar progressBar1;
	SavedPreferences sp;
	TextView empty_text_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_activity);
		
		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, ""+getIntent().getExtras().getString("screenname"));
	
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		
		empty_text_view = (TextView)findViewById(R.id.empty_text_view);
		
		adapter = new MenuListAdapter(MenuListActivityActivity.this);
		
		ListView menu_list = (ListView)findViewById(R.id.menu_category_list);
		menu_list.setAdapter(adapter);
		menu_list.setFadingEdgeLength(0);
		menu_list.setCacheColorHint(Color.TRANSPARENT);
	    menu_list.setOnItemClickListener(item_detail_listener);

		// The list starts empty and rows appear as the task publishes them.
		new get_menu_category_list().execute();
		
	}
	
	@Override
	public void onStart()
	{
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	}
	 
	@Override
	public void onStop()
	{
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * The network call and JSON parsing run on a background thread, while the progress and
	 * completion callbacks run on the UI thread, where the adapter and views may be touched.
	 */
	private class get_menu_category_list extends AsyncTask<Void, MenuDetails, Void> {

		String response = null;
		private String error = null;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			WebService ws = new WebService();
			// With no connection, response stays null, parsing is skipped and error stays null, so
			// onPostExecute only hides the progress bar and shows no message.
			if (ConnectionCheck.connectionPresent(getApplication())) {
				response = ws.menu_listing(getString(R.string.app_id));
			}

			if (response != null) {
				try {
					JSONObject jobject = new JSONObject(response);
					// A response whose "info" is an object holds an "error" string there; otherwise
					// "info" must be an array of rows.
					if (jobject.optJSONObject("info") != null) {
						JSONObject error_object = jobject.getJSONObject("info");
						error = error_object.getString("error");
					} else {
						JSONArray jarray = jobject.getJSONArray("info");
						int json_length = jarray.length();
						for (int i = 0; i < json_length; i++) {
							JSONObject menu_detail = jarray.getJSONObject(i);
							MenuDetails menu_item = new MenuDetails();
							menu_item.setMenu_item_id(menu_detail.getString("id"));
							menu_item.setMenu_item_name(menu_detail.getString("item_name"));
							menu_item.setMenu_item_image(menu_detail.getString("item_image"));
							// Each row is passed to onProgressUpdate one at a time, so the list
							// grows while parsing continues.
							publishProgress(menu_item);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					error = "Error in connection";
				}
			}
			return null;
		}

		protected void onProgressUpdate(MenuDetails... d) {
			// Each publishProgress call passes a single row, so only index 0 is read.
			adapter.addObject(d[0]);
		}

		protected void onPostExecute(Void v) {
			progressBar1.setVisibility(View.GONE);
			// Only a non-empty error message is shown; an unparsable response shows one too.
			if (!TextUtils.isEmpty(error)) {
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	AdapterView.OnItemClickListener item_detail_listener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			MenuDetails menu_detail = (MenuDetails) adapter.getItem(position);
			// Concatenation makes the id a String extra for the next screen.
			String menu_id = menu_detail.getMenu_item_id()+"";
			String menu_name = menu_detail.getMenu_item_name();
			
			Intent i = new Intent(MenuListActivityActivity.this, MenuProductListActivity.class);
			i.putExtra("menu_id", menu_id);
			i.putExtra("menu_name", menu_name);
			startActivity(i);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		
	};

}

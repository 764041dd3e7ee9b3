/*
 * Starts the module fetch in GetModules as soon as the screen is created; the request and JSON
 * parsing run off the main thread, and only onPostExecute, back on the main thread, replaces
 * core_list with the parsed list. The More button sends whatever core_list holds at the moment of
 * the tap, so a tap before the fetch ends sends an empty list. Each module keeps the service's
 * sort_order and type unchanged; sorting and grouping are left to the receiving screen.
 */
package com.dev.simple_sound_system.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockActivity;
import com.dev.simple_sound_system.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Loads the app's modules from the web service; the More button lists them in
 * MoreActivity.
 */
public class HomeActivity extends SherlockActivity {
	/**
	 * Empty until GetModules finishes. It is replaced as a whole, not appended to, so a second
	 * fetch would not duplicate entries.
	 */
	ArrayList<ModuleDetails> core_list = new ArrayList<ModuleDetails>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		new GetModules().execute();
	}

	/**
	 * More button handler, set in activity_home.
	 */
	public void more(View v) {
		Intent i = new Intent(this, MoreActivity.class);
		i.putParcelableArrayListExtra("core_list", core_list);
		startActivity(i);
	}

	private class GetModules extends AsyncTask<Void, Void, ArrayList<ModuleDetails>> {

		@Override
		protected ArrayList<ModuleDetails> doInBackground(Void... params) {
			ArrayList<ModuleDetails> modules = new ArrayList<ModuleDetails>();
			String response = WebService.getModules(getString(R.string.app_id));
			if (response != null) {
				try {
					// The reply must be an object whose "info" key holds an array; any other shape
					// throws JSONException and ends parsing.
					JSONArray jarray = new JSONObject(response).getJSONArray("info");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject object = jarray.getJSONObject(i);
						ModuleDetails module = new ModuleDetails();
						module.setModule_name(object.getString("module_name"));
						module.setModule_image(object.getString("module_image"));
						module.setModule_identifier(object.getString("module_identifier"));
						module.setModule_type(object.getString("module_type"));
						// getInt throws when sort_order is missing or not a number, which stops
						// the loop at that entry.
						module.setSort_order(object.getInt("sort_order"));
						modules.add(module);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A null reply gives an empty list; bad JSON keeps the modules parsed before the
			// failing entry, e.g. two good entries then a broken third returns two.
			return modules;
		}

		@Override
		protected void onPostExecute(ArrayList<ModuleDetails> modules) {
			core_list = modules;
		}
	}
}

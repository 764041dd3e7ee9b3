/*
 * Builds the screen and list, then get_product_list fetches the category's products off the main
 * thread and hands each parsed product to onProgressUpdate, which on the main thread appends it to
 * both products and the adapter. Because both lists grow in the same step, row position i in the
 * list always matches products.get(i). When the task ends the progress bar is hidden and any error
 * text is shown. A tap reads the product at the row's position and forwards four of its fields to
 * the detail screen.
 */
package landemex;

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
import com.dev.simple_sound_system.app.web.WebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the products of the category in the "menu_id" extra, titled with "menu_name", and opens
 * MenuProductDescActivity for the tapped product.
 */
public class MenuProductListActivity extends SherlockActivity {

	/**
	 * Row models only; the JSON a tap needs is kept in products at the same index.
	 */
	MenuListAdapter adapter;
	/**
	 * The products as the web service sent them, in row order.
	 */
	ArrayList<JSONObject> products = new ArrayList<JSONObject>();
	ProgressBar progressBar1;
	TextView empty_text_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_list_activity);

		GetActionBar ab = new GetActionBar();
		ab.showActionBar(this, getIntent().getStringExtra("menu_name"));

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		empty_text_view = (TextView) findViewById(R.id.empty_text_view);

		// Rows show the product's title and its image from the menu image folder.
		adapter = new MenuListAdapter(this);
		ListView product_list = (ListView) findViewById(R.id.menu_category_list);
		product_list.setAdapter(adapter);
		product_list.setOnItemClickListener(product_listener);

		new get_product_list().execute();
	}

	/**
	 * Returns the error text to show, or null.
	 */
	private class get_product_list extends AsyncTask<Void, JSONObject, String> {

		@Override
		protected String doInBackground(Void... params) {
			String response = WebService.menu_products(getIntent().getStringExtra("menu_id"));
			// A null reply means the request failed.
			if (response == null) {
				return "Error in connection";
			}
			try {
				JSONObject jobject = new JSONObject(response);
				// The service sends either an array under "info" or, on error, an object under
				// "info" with an "error" text; optJSONArray gives null for the object form, so
				// {"info":{"error":"No items"}} returns "No items".
				JSONArray jarray = jobject.optJSONArray("info");
				if (jarray == null) {
					return jobject.getJSONObject("info").getString("error");
				}
				for (int i = 0; i < jarray.length(); i++) {
					// Each product goes to the main thread as it is read, so rows appear before
					// the whole array is done; if a later entry fails, rows already published stay
					// and the error text is shown too.
					publishProgress(jarray.getJSONObject(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return "Error in connection";
			}
			// Null means success: an empty array also ends here and leaves the empty text hidden.
			return null;
		}

		@Override
		protected void onProgressUpdate(JSONObject... product) {
			MenuDetails menu_item = new MenuDetails();
			// optString returns an empty string instead of throwing when a field is missing.
			menu_item.setMenu_item_name(product[0].optString("product_title"));
			menu_item.setMenu_item_image(product[0].optString("product_image"));
			// Added to products and the adapter together so their indexes stay matched.
			products.add(product[0]);
			adapter.addObject(menu_item);
		}

		@Override
		protected void onPostExecute(String error) {
			progressBar1.setVisibility(View.GONE);
			// isEmpty treats null and an empty string alike, so an empty "error" value shows
			// nothing.
			if (!TextUtils.isEmpty(error)) {
				empty_text_view.setText(error);
				empty_text_view.setVisibility(View.VISIBLE);
			}
		}
	}

	AdapterView.OnItemClickListener product_listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Valid because every row was added together with its JSON in onProgressUpdate.
			JSONObject product = products.get(position);
			Intent i = new Intent(MenuProductListActivity.this, MenuProductDescActivity.class);
			i.putExtra("product_title", product.optString("product_title"));
			i.putExtra("product_price", product.optString("product_price"));
			i.putExtra("product_desc", product.optString("product_desc"));
			i.putExtra("product_image", product.optString("product_image"));
			startActivity(i);
			// Must follow startActivity so the slide animation applies to this transition.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	};
}

/*
 * Robolectric tests for the menu's three screens, chained by the intents their rows start:
 * categories, the products of a category, and a product's description. tap clicks a row in the
 * list with id menu_category_list, which both list screens use, and returns the intent that click
 * starts. categories starts the first screen. product(row) walks categories, then row 0
 * (Starters), then the given product row, and starts the description screen from the last intent.
 */
package landemex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dev.simple_sound_system.app.R;
import com.dev.simple_sound_system.app.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Rule
	public StandIn standIn = new StandIn();

	/** Taps the row and returns the intent of the screen it opens. */
	static Intent tap(Activity activity, int row) {
		// The category screen and the product screen both use this list id.
		ListView list = (ListView) activity.findViewById(R.id.menu_category_list);
		list.performItemClick(null, row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	static MenuListActivityActivity categories() {
		return StandIn.start(MenuListActivityActivity.class, new Intent().putExtra("screenname", "Menu"));
	}

	@Test
	public void listsTheCategoriesAndOpensTheTappedOnesProducts() throws Exception {
		MenuListActivityActivity menu = categories();
		ListView list = (ListView) menu.findViewById(R.id.menu_category_list);
		assertEquals(2, list.getAdapter().getCount());
		// Rows keep the order the service gives, and the ampersand is shown as it is.
		assertEquals("Drinks & Juices", StandIn.text(list.getAdapter().getView(1, null, list), R.id.menu_category_name));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Starters", StandIn.text(row, R.id.menu_category_name));
		// The category image is fetched in the background, so the test waits for a bitmap 30 px
		// wide.
		StandIn.waitForImage((ImageView) row.findViewById(R.id.menu_category_image_view), 30);

		Intent products = tap(menu, 0);
		assertEquals(new ComponentName(menu, MenuProductListActivity.class), products.getComponent());
		// The category id and name are passed as string extras. The product screen shows the name
		// as its title.
		assertEquals("1", products.getStringExtra("menu_id"));
		assertEquals("Starters", products.getStringExtra("menu_name"));
	}

	@Test
	public void showsTheErrorReply() {
		System.setProperty("webservice.url", StandIn.empty());
		assertEquals("No menu found", StandIn.text(categories().getWindow().getDecorView(), R.id.empty_text_view));
	}

	@Test
	public void listsACategoryThatSaysError() {
		// A category with "error" inside its name is still listed.
		System.setProperty("webservice.url", StandIn.serve("error_words_service.json"));
		ListView list = (ListView) categories().findViewById(R.id.menu_category_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Terror Tacos", StandIn.text(list.getAdapter().getView(0, null, list), R.id.menu_category_name));
	}

	@Test
	public void productListOpensTheTappedProduct() {
		// Built from the intent that tapping Starters produces.
		MenuProductListActivity products = StandIn.start(MenuProductListActivity.class, tap(categories(), 0));
		ListView list = (ListView) products.findViewById(R.id.menu_category_list);
		assertEquals("Starters", StandIn.text(products.getWindow().getDecorView(), R.id.mytext));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bread Basket", StandIn.text(list.getAdapter().getView(1, null, list), R.id.menu_category_name));

		Intent desc = tap(products, 0);
		// The description screen receives the raw values: the price as the string "12.5", the
		// description as HTML, and the image as a file name.
		assertEquals(new ComponentName(products, MenuProductDescActivity.class), desc.getComponent());
		assertEquals("Tomato Soup", desc.getStringExtra("product_title"));
		assertEquals("12.5", desc.getStringExtra("product_price"));
		assertEquals("<p>Fresh <i>tomato</i> soup</p>", desc.getStringExtra("product_desc"));
		assertEquals("dish.png", desc.getStringExtra("product_image"));
	}

	public static MenuProductDescActivity product(int row) {
		return StandIn.start(MenuProductDescActivity.class, tap(StandIn.start(MenuProductListActivity.class, tap(categories(), 0)), row));
	}

	@Test
	public void descriptionShowsTheProductAndPriceOnlyAboveZero() throws Exception {
		MenuProductDescActivity soup = product(0);
		View screen = soup.getWindow().getDecorView();
		assertEquals("Tomato Soup", StandIn.text(screen, R.id.mytext));
		assertEquals("Tomato Soup", StandIn.text(screen, R.id.product_desc_title_text_view));
		// The price is shown with a "$ " prefix and its own background.
		assertEquals("$ 12.5", StandIn.text(screen, R.id.product_desc_price_text_view));
		assertEquals(R.drawable.product_desc_price_bg,
				shadowOf(screen.findViewById(R.id.product_desc_price_text_view).getBackground()).getCreatedFromResId());
		// The HTML is shown as plain text. trim() makes any whitespace around the rendered
		// paragraph irrelevant.
		assertEquals("Fresh tomato soup", StandIn.text(screen, R.id.product_desc_detail_text_view).trim());
		// Stretched to the view, so any bitmap is the fetched one: nothing stands in for it.
		ImageView image = (ImageView) screen.findViewById(R.id.desc_image);
		// waitFor fails the test if no bitmap arrives within ten seconds.
		StandIn.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

		// Bread Basket's price is not above zero, so the price text is empty and the main
		// background is used instead.
		View bread = product(1).getWindow().getDecorView();
		assertEquals("", StandIn.text(bread, R.id.product_desc_price_text_view));
		assertEquals(R.drawable.product_desc_main_bg,
				shadowOf(bread.findViewById(R.id.product_desc_price_text_view).getBackground()).getCreatedFromResId());
	}
}

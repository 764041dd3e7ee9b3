/*
 * Drives MoreActivity with hand-built module lists sent in the "core_list" extra and checks how it
 * places modules in the essentials and utilities sections, how rows look, and which screen each
 * tapped row opens. modules builds a fixed ten-entry list whose fifth entry's type the caller
 * picks, start wraps a list in an intent and starts the screen, texts collects one text view from
 * every row of a section, and tap clicks a row and returns the intent it started. The helpers are
 * static and package-visible so the other tests can reuse them.
 */
package com.dev.simple_sound_system.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Rule
	public StandIn standIn = new StandIn();

	static ModuleDetails module(String name, String identifier, String type, int sort_order) {
		ModuleDetails m = new ModuleDetails();
		m.setModule_name(name);
		m.setModule_identifier(identifier);
		m.setModule_type(type);
		m.setSort_order(sort_order);
		// Every test module shares one image name.
		m.setModule_image("module_core.png");
		return m;
	}

	/** Ten modules; the first four, two of them core, are left out of the lists. */
	static ArrayList<ModuleDetails> modules(String fifthType) {
		// Sort orders repeat (1, 2 and 3 each appear twice) so ordering is checked with ties
		// present among the full list.
		ArrayList<ModuleDetails> list = new ArrayList<ModuleDetails>();
		list.add(module("Home", "aboutus", "core", 1));
		list.add(module("Contact", "contactus", "core", 2));
		list.add(module("Photos", "gallery", "utility", 3));
		list.add(module("Site", "link_website", "utility", 4));
		// fifthType decides whether Events lands among the essentials ("core") or the utilities
		// ("utility").
		list.add(module("Events", "events", fifthType, 3));
		list.add(module("Store", "sss", "utility", 9));
		list.add(module("Homes", "real", "core", 1));
		list.add(module("Videos", "youtube", "utility", 5));
		list.add(module("Wall", "fanwall", "utility", 2));
		list.add(module("Numbers", "essential", "core", 2));
		return list;
	}

	static MoreActivity start(ArrayList<ModuleDetails> list) {
		Intent intent = new Intent().putParcelableArrayListExtra("core_list", list);
		return StandIn.start(MoreActivity.class, intent);
	}

	static List<String> texts(LinearLayout section, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < section.getChildCount(); i++) {
			// Assumes every row holds a TextView under the given id.
			texts.add(((TextView) section.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void listsCoreAndUtilityModulesSortedInTheirSections() {
		MoreActivity more = start(modules("core"));
		LinearLayout essentials = (LinearLayout) more.findViewById(R.id.essentials_linearlayout);
		LinearLayout utilities = (LinearLayout) more.findViewById(R.id.utilities_linearlayout);

		assertEquals(View.VISIBLE, essentials.getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.essential_textview).getVisibility());
		// Traced: after the first four are dropped, the core modules Homes (1), Numbers (2) and
		// Events (3) sort by sort_order, and the utilities Wall (2), Videos (5) and Store (9)
		// likewise; the identifier text shows in essential rows.
		assertEquals(List.of("Homes", "Numbers", "Events"), texts(essentials, R.id.moreTextView));
		assertEquals(List.of("real", "essential", "events"), texts(essentials, R.id.more_identifier_text_view));
		assertEquals(List.of("Wall", "Videos", "Store"), texts(utilities, R.id.moreTextView));
		// Utility rows hide the identifier text.
		assertEquals(View.GONE, utilities.getChildAt(0).findViewById(R.id.more_identifier_text_view).getVisibility());
		// Rows alternate dark and white text; the last row has no divider.
		assertEquals(Color.parseColor("#464646"), ((TextView) utilities.getChildAt(0).findViewById(R.id.moreTextView)).getCurrentTextColor());
		// Row 0 is dark and row 1 white, so the colour alternates by row position.
		assertEquals(Color.WHITE, ((TextView) utilities.getChildAt(1).findViewById(R.id.moreTextView)).getCurrentTextColor());
		// Row 2 is the last utility row, so its divider is hidden while row 1 keeps its own.
		assertEquals(View.GONE, utilities.getChildAt(2).findViewById(R.id.divider).getVisibility());
		assertEquals(View.VISIBLE, utilities.getChildAt(1).findViewById(R.id.divider).getVisibility());
	}

	@Test
	public void essentialsShowWhenAListedModuleIsCore() {
		// Four core modules, two of them after the first four.
		MoreActivity more = start(modules("utility"));
		assertEquals(View.VISIBLE, more.findViewById(R.id.essential_textview).getVisibility());
		LinearLayout essentials = (LinearLayout) more.findViewById(R.id.essentials_linearlayout);
		assertEquals(View.VISIBLE, essentials.getVisibility());
		// Traced: with Events typed "utility", its order 3 places it between Wall (2) and Videos
		// (5).
		assertEquals(List.of("Homes", "Numbers"), texts(essentials, R.id.moreTextView));
		assertEquals(List.of("Wall", "Events", "Videos", "Store"),
				texts((LinearLayout) more.findViewById(R.id.utilities_linearlayout), R.id.moreTextView));

		// Core modules only among the first four.
		more = start(new ArrayList<ModuleDetails>(modules("utility").subList(0, 6)));
		assertEquals(View.GONE, more.findViewById(R.id.essential_textview).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.essentials_linearlayout).getVisibility());
	}

	static Intent tap(MoreActivity more, LinearLayout section, int row) {
		// performClick returns false when the row has no click listener, failing the test here.
		assertTrue(section.getChildAt(row).performClick());
		return shadowOf(more).getNextStartedActivity();
	}

	/** Each identifier of MoreActivity's chain and the screen it opens. */
	static final String[] SCREENS = { "gallery GalleryActivity", "link_website WebsiteListing",
			"fanwall FanWallActivity", "newsletter NewsLetterActivity", "location AruoundUsListActivity",
			"facebook Facebook", "score ScoreBoardActivity", "youtube YouTubeActivity", "instagram Instagram",
			"feedback Feedback", "messages Message", "tellFriend TellAFriend", "twitter TwiterActivity",
			"camera CameraActivity", "voiceRecord AltAudioRecorder", "notepad NoteList",
			"pdfDownload PDFListActivity", "loanCalc CalculatorActivity", "menu MenuListActivityActivity",
			"events EventsListActivity", "contactus ContactUs", "aboutus AboutUsListActivity",
			"estore EstoreCategoryListActivity", "checkin CheckInListActivity", "appointment Appointment",
			"secretcode LoyaltyRewardListActivity", "splitBill SplittBillActivity",
			"reservation ReservationActivity", "qrcodeview QRListActivity", "real PropertyList",
			"essential EssentialNumberListActivity" };

	@Test
	public void tappingARowOpensItsDeclaredScreenWithTheRowTitle() throws Exception {
		ArrayList<ModuleDetails> list = modules("core");
		for (int i = 0; i < SCREENS.length; i++) {
			// Identifiers are uppercased, so the test requires MoreActivity to match them
			// regardless of case. Sort orders from 10 put these rows after Store (9), so
			// SCREENS[i] is utility row 3 + i.
			list.add(module("Screen " + i, SCREENS[i].split(" ")[0].toUpperCase(), "utility", 10 + i));
		}
		MoreActivity more = start(list);
		LinearLayout utilities = (LinearLayout) more.findViewById(R.id.utilities_linearlayout);
		for (int i = 0; i < SCREENS.length; i++) {
			Intent intent = tap(more, utilities, 3 + i);
			assertTrue(SCREENS[i], intent.getComponent().getClassName().endsWith("." + SCREENS[i].split(" ")[1]));
			assertEquals("Screen " + i, intent.getStringExtra("screenname"));
			// resolveActivity returns null unless the target screen is declared in the manifest.
			assertNotNull(SCREENS[i], more.getPackageManager().resolveActivity(intent, 0));
			// Starting each screen checks that its title bar shows the "screenname" extra.
			Activity screen = StandIn.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			assertEquals("Screen " + i, ((TextView) screen.findViewById(R.id.mytext)).getText().toString());
		}

		// SCREENS has 31 entries, so index 29 is "real PropertyList", row 3 + 29 = 32.
		Intent real = tap(more, utilities, 3 + SCREENS.length - 2);
		assertTrue(real.getBooleanExtra("boolean", false));
		// The real estate row carries the whole module list: 10 base modules plus 31 added gives
		// 41.
		assertEquals(list.size(), real.getParcelableArrayListExtra("core_list").size());
		// Row 3 is the gallery screen, which gets no module list.
		assertNull(tap(more, utilities, 3).getExtras().get("core_list"));
	}

	@Test
	public void storeRowOpensTheStoreOrLaunchesTheInstalledApp() {
		MoreActivity more = start(modules("core"));
		LinearLayout utilities = (LinearLayout) more.findViewById(R.id.utilities_linearlayout);

		// Row 2 is Store ("sss", order 9); with the app not installed, it opens a view intent for
		// the store address.
		Intent store = tap(more, utilities, 2);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store?hl=en", store.getDataString());

		PackageInfo app = new PackageInfo();
		app.packageName = "com.shopscanshare";
		shadowOf(more.getPackageManager()).installPackage(app);
		ComponentName launcher = new ComponentName("com.shopscanshare", "com.shopscanshare.Main");
		shadowOf(more.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(more.getPackageManager()).addIntentFilterForActivity(launcher, filter);

		// Once the package has a registered launcher activity, the same row starts that activity
		// instead.
		assertEquals(launcher, tap(more, utilities, 2).getComponent());
	}
}

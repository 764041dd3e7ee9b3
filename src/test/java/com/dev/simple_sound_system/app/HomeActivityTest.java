/*
 * Runs the path from the launcher entry to the More screen. The package's launch intent starts
 * HomeActivity, and core_list is read right after StandIn.start returns, so the test relies on the
 * module fetch having finished by then. The More button's intent is written to a parcel and read
 * back before MoreActivity starts from it, then the section contents, their order, each row's icon
 * and the title are checked.
 */
package com.dev.simple_sound_system.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void launcherLoadsTheModulesAndMoreListsThem() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dev.simple_sound_system.app");
		HomeActivity home = StandIn.start(HomeActivity.class, launch);
		// Eleven is the module count the service's reply for this app is expected to give.
		assertEquals(11, home.core_list.size());

		home.findViewById(R.id.more_button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(new ComponentName(home, MoreActivity.class), intent.getComponent());
		// The list crosses to MoreActivity in a parcel, as between processes.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		// Reading the extras back needs this class loader to recreate the ModuleDetails objects.
		received.setExtrasClassLoader(ModuleDetails.class.getClassLoader());

		MoreActivity more = StandIn.start(MoreActivity.class, received);
		LinearLayout essentials = (LinearLayout) more.findViewById(R.id.essentials_linearlayout);
		LinearLayout utilities = (LinearLayout) more.findViewById(R.id.utilities_linearlayout);
		List<String> essential_rows = MoreActivityTest.texts(essentials, R.id.moreTextView);
		List<String> utility_rows = MoreActivityTest.texts(utilities, R.id.moreTextView);
		// Printed for inspection only; the assertions below decide the result.
		System.out.println("More: essentials " + essential_rows + ", utilities " + utility_rows);
		assertEquals(List.of("Menu", "Real Estate", "Events"), essential_rows);
		assertEquals(List.of("Fan Wall", "Feedback", "YouTube", "Shop Scan Share"), utility_rows);
		// Every row's icon is fetched from the service's images, also where rows share one image.
		for (LinearLayout section : List.of(essentials, utilities)) {
			for (int i = 0; i < section.getChildCount(); i++) {
				// Each row's icon view is waited on in turn, so one missing image fails the test.
				StandIn.waitForImage((ImageView) section.getChildAt(i).findViewById(R.id.more_list_icon), 20);
			}
		}
		// mytext is the title view inside the custom action bar layout.
		assertEquals("More", ((TextView) more.findViewById(R.id.mytext)).getText().toString());
	}
}

/*
 * Drives the whole app under Robolectric. It starts the stub server and launches the package's
 * launcher activity. It then advances the looper so that activity can start the next one, and
 * builds that one. It waits until the home fragment holds both coupon lists, then prints the three
 * tab labels, the brand names with the selected one, and the available and unavailable coupon
 * names. The finally block stops the server even when a wait times out.
 */
package com.quaderex.app.fragment;

import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaderex.app.R;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command's host (README): starts the API server's replacement with the sample data,
 * launches the app from its launcher activity under Robolectric, as a phone does, and prints what
 * the main screen shows. It runs only from that command, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		server();
		try {
			// The launcher activity comes from the package manager's launch intent, so whichever
			// activity is declared as launcher is the one started.
			Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
			Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class), launch).setup().get();
			// Two seconds of looper time let the first screen start the next activity, which
			// getNextStartedActivity then returns; if it has not yet done so, the call gives null.
			idleFor(2000);
			Intent next = shadowOf(start).getNextStartedActivity();
			Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			HomeFragment home = (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("brandFragment");
			// The null check comes before isEmpty because the unavailable list may not exist yet
			// when waiting begins.
			waitFor(() -> !home.availableCoupons.isEmpty() && home.unavailableCoupons != null
					&& !home.unavailableCoupons.isEmpty());
			// The middle tab's label is read as the second child of middle_tab's parent, not by an
			// id of its own.
			TextView middle = (TextView) ((ViewGroup) main.findViewById(R.id.middle_tab).getParent()).getChildAt(1);
			System.out.println("Tabs: " + text(main, R.id.tab_one) + " | " + middle.getText() + " | "
					+ text(main, R.id.tab_two));
			List<String> brands = new ArrayList<String>();
			for (CategoryItem brand : home.brands)
				brands.add(brand.getName());
			System.out.println("Brands: " + String.join(", ", brands) + "  (selected: " + home.selectedBrand.getName() + ")");
			System.out.println("Coupons: " + names(home.availableCoupons));
			System.out.println("Not available now: " + names(home.unavailableCoupons));
		} finally {
			// server() returns the instance already started above, so this stops the same server.
			server().stop();
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String names(List<Coupon> coupons) {
		List<String> names = new ArrayList<String>();
		for (Coupon coupon : coupons)
			names.add(coupon.getName());
		return String.join(", ", names);
	}
}

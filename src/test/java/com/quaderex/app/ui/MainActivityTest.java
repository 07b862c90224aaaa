/*
 * Tests MainActivity's tab switching, the double-back exit, the foreground RunningService it
 * starts and the CrashHandler installed as the default uncaught exception handler. setUp starts
 * the ApiServer and builds the activity, which starts RunningService. Two paths end in
 * System.exit, so those tests call forbidExit to turn the exit into a SecurityException, and
 * allowExit removes that manager after every test so later tests and the JVM can exit normally.
 */
package com.quaderex.app.ui;

import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.quaderex.app.R;
import com.quaderex.app.fragment.FavoritesFragment;
import com.quaderex.app.fragment.HomeFragment;
import com.quaderex.app.fragment.RecommendFragment;
import com.quaderex.app.service.RunningService;
import com.quaderex.app.util.CrashHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void allowExit() {
		// Undoes forbidExit after each test; where it was never installed this just sets null
		// again.
		System.setSecurityManager(null);
	}

	/** exitApp ends with System.exit: the test JVM must not end. */
	private static void forbidExit() {
		// checkPermission is overridden empty so every other permission check passes; otherwise
		// the installed manager could refuse ordinary operations the test and Robolectric perform.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing here unwinds System.exit back into the test, where the catch block
				// takes it as proof that the exit was reached.
				throw new SecurityException("exit " + status);
			}
		});
	}

	/**
	 * Returns the first of the three fields that is added and not hidden, or null if none is. Per
	 * the assertions below, brandFragment holds the first tab's fragment and categoryFragment the
	 * recommend fragment.
	 */
	private Fragment shown() {
		for (Fragment fragment : new Fragment[] { activity.brandFragment, activity.mineFragment, activity.categoryFragment })
			if (fragment != null && fragment.isAdded() && !fragment.isHidden())
				return fragment;
		return null;
	}

	@Test
	public void tabsSwitchAmongFragmentsMadeOnce() {
		assertTrue(shown() instanceof HomeFragment);
		// The first started service must be RunningService, started while setUp built the
		// activity.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(RunningService.class.getName(), service.getComponent().getClassName());

		activity.findViewById(R.id.tab_two).performClick();
		idleFor(10);
		assertTrue(shown() instanceof RecommendFragment);
		assertTrue(activity.findViewById(R.id.tab_two).isSelected());
		activity.findViewById(R.id.middle_tab).performClick();
		idleFor(10);
		assertTrue(shown() instanceof FavoritesFragment);
		// Kept to prove that returning to the tab shows the same instance: tabs hide and show
		// fragments rather than recreating them.
		Fragment recommend = activity.categoryFragment;
		activity.findViewById(R.id.tab_two).performClick();
		idleFor(10);
		assertSame(recommend, shown());
		activity.findViewById(R.id.tab_one).performClick();
		idleFor(10);
		assertSame(activity.brandFragment, shown());
		assertTrue(activity.mineFragment.isHidden() && activity.categoryFragment.isHidden());
	}

	@Test
	public void backTwiceWithinTwoSecondsStopsTheServiceAndExits() {
		// The first back press is consumed (returns true) and only shows the toast; the activity
		// stays open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		forbidExit();
		try {
			// A second press within two seconds stops RunningService and finishes before
			// System.exit, which is why the stopped service and isFinishing can still be checked
			// after the exception.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			fail("the app did not exit");
		} catch (SecurityException expected) {
		}
		assertEquals(RunningService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstBackIsForgottenAfterTwoSeconds() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Idling 2000 ms moves Robolectric's clock past the window, so the next press counts as a
		// first press again; resetting toasts makes its reappearance visible.
		idleFor(2000);
		ShadowToast.reset();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void runningServiceShowsItsNoticeUntilItStops() {
		Intent intent = shadowOf(activity).getNextStartedService();
		// Builds the service from the intent MainActivity actually sent and runs one start command
		// (flags 0, start id 1) so it posts its foreground notice.
		ServiceController<RunningService> service = Robolectric.buildService(RunningService.class, intent).create()
				.startCommand(0, 1);
		Notification notice = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("Quaderex", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("正在运行", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		assertNotEquals(0, shadowOf(service.get()).getLastForegroundNotificationId());
		// Destroying must drop both the foreground notification and the posted one, leaving the
		// manager with none.
		service.destroy();
		assertNull(shadowOf(service.get()).getLastForegroundNotification());
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void uncaughtExceptionFinishesTheActivitiesAndEndsTheApp() {
		// The handler is the process-wide default, so building MainActivity in setUp is what
		// installed the CrashHandler.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		forbidExit();
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			fail("the app did not exit");
		} catch (SecurityException expected) {
		}
		// The handler finishes open activities before it reaches the exit.
		assertTrue(activity.isFinishing());
	}
}

/*
 * Stand-in for the support library's FragmentActivity: f() gives its fragment manager, which hands
 * on to the framework's own.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public FragmentManager f() {
		return new FragmentManager(getFragmentManager());
	}
}

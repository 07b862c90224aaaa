/*
 * Stand-in for the support library's FragmentManager: a() begins a transaction on the framework's
 * manager.
 */
package android.support.v4.app;

public class FragmentManager {

	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction a() {
		return new FragmentTransaction(manager.beginTransaction());
	}
}

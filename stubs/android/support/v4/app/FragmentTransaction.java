/*
 * Stand-in for the support library's FragmentTransaction, under the obfuscated names that the app
 * calls; each hands on to the framework's transaction.
 */
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add */
	public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	/** add */
	public FragmentTransaction a(int containerViewId, Fragment fragment) {
		transaction.add(containerViewId, fragment);
		return this;
	}

	/** addToBackStack */
	public FragmentTransaction a(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	/** commit */
	public int a() {
		return transaction.commit();
	}

	/** hide */
	public FragmentTransaction b(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	/** show */
	public FragmentTransaction c(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}
}

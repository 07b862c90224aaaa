/*
 * Stand-in for the support library's Fragment, under the obfuscated member names that the app
 * calls. It hands on to the framework's android.app.Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	/** The activity this fragment is attached to. */
	public final Activity g() {
		return getActivity();
	}

	/** Whether the fragment is added to its activity. */
	public final boolean k() {
		return isAdded();
	}

	public final String a(int resId) {
		return getString(resId);
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	/** Called from onCreate. */
	public void d(Bundle savedInstanceState) {
	}

	/** Makes the fragment's view; called from onCreateView. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** Called from onDestroy. */
	public void q() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		q();
	}
}

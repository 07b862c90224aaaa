/*
 * Stand-in for android-async-http's response callback: onStart() when the request starts,
 * onSuccess(String) with the body of a successful answer, onFinish() when it is over. All run on
 * the main thread.
 */
package com.loopj.android.http;

public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(String content) {
	}

	public void onFinish() {
	}
}

/*
 * Stand-in for android-async-http's binary response callback: onSuccess(byte[]) with the body of a
 * successful answer, onFailure with the reason of a failure. Both run on the main thread.
 */
package com.loopj.android.http;

public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

	public void onSuccess(byte[] binaryData) {
	}

	public void onFailure(Throwable error, byte[] binaryData) {
	}
}

/*
 * Main-thread handler for the start screen. Message code 1000 opens MainActivity and finishes the
 * start activity. Other codes only reach the base handler.
 */
package com.quaderex.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {

	final StartActivity activity;

	StartHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}

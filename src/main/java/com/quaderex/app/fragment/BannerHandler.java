/*
 * Receives message code 1, sent by BannerTimerTask, and moves HomeFragment's banner to the next
 * slide on the handler's thread; other codes are ignored.
 */
package com.quaderex.app.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler{
	
	final HomeFragment fragment;
	
	BannerHandler(HomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			fragment.nextBanner();
		}
	}
}

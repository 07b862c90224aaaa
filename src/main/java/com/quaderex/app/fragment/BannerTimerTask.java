/*
 * Runs on the Timer's background thread and only posts message 1 to bannerHandler, so the view
 * change itself happens on the handler's thread.
 */
package com.quaderex.app.fragment;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
	
	final HomeFragment fragment;
	
	BannerTimerTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.bannerHandler.sendEmptyMessage(1);
	}

}

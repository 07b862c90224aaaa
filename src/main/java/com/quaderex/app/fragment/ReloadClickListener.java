/*
 * Click handler that forwards any click to HomeFragment.onBannerClick.
 */
package com.quaderex.app.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	
	ReloadClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		 fragment.onBannerClick();
	}
}

package com.quaderex.app.view;

import android.view.ViewTreeObserver;

/**
 * Takes the header's full height once it has been laid out; pulling past it releases to refresh.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RefreshListView listView;

	HeaderLayoutListener(RefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}

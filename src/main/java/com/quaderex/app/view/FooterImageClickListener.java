package com.quaderex.app.view;

/**
 * A tap on the footer's image loads more, as a tap on the footer does.
 */
class FooterImageClickListener extends FooterClickListener {

	FooterImageClickListener(RefreshListView listView) {
		super(listView);
	}
}

package com.quaderex.app.view;

import android.view.View;

/**
 * What FavExpandableView asks of its adapter to pin a group's header above the list.
 */
public interface StickyHeaderAdapter {

	/** 0 hidden, 1 pinned at the top, 2 pushed up by the next group. */
	int getHeaderState(int groupPosition, int childPosition);

	/** Fills the pinned header for the group at groupPosition. */
	void configureHeader(View header, int groupPosition, int childPosition, int alpha);

	/** 1 expanded, 0 collapsed. */
	int getGroupState(int groupPosition);

	void setGroupState(int groupPosition, int state);
}

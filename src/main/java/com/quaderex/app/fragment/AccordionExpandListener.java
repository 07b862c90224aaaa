/*
 * Keeps at most one group of the favorites list open: when a group expands, every other expanded
 * group in the fragment's list view is collapsed.
 */
package com.quaderex.app.fragment;

import android.widget.ExpandableListView;

class AccordionExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FavoritesFragment fragment;
	
	AccordionExpandListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onGroupExpand(int groupPosition) {
		// Until loadFavorites has built an adapter there are no groups to walk.
		if(fragment.groupAdapter != null) {
			for (int i = 0; i < fragment.groupAdapter.getGroupCount(); i++)
				if (i != groupPosition && fragment.listView.isGroupExpanded(i))
					fragment.listView.collapseGroup(i);
		}
	}
}

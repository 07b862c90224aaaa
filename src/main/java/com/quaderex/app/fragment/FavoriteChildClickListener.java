package com.quaderex.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.quaderex.app.view.AppPopupWindow;

class FavoriteChildClickListener implements ExpandableListView.OnChildClickListener {
	final FavoritesFragment fragment;
	
	FavoriteChildClickListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// childPosition is checked against that group's items before a popup is built.
		if( fragment.expandedGroups.get(groupPosition).getItems().size() > childPosition){
			 fragment.couponPopup = new AppPopupWindow( fragment.context,  fragment.expandedGroups.get(groupPosition).getItems(),  fragment.expandedGroups.get(groupPosition), childPosition);
			// The popup is still built and kept in fragment.couponPopup while another one is showing;
			// only show is skipped.
			if(!AppPopupWindow.isShowing)
				 fragment.couponPopup.show(parent);
		}
		// True marks the click as handled.
		return true;
	}
}

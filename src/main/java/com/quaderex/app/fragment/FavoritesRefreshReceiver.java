/*
 * Reloads the favorites list when the favorite-change broadcast arrives, keeping the tab stored in
 * showAll.
 */
package com.quaderex.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaderex.app.R;

class FavoritesRefreshReceiver extends BroadcastReceiver {
	final FavoritesFragment fragment;
	
	FavoritesRefreshReceiver(FavoritesFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(context.getString(R.string.fav_change_action).equals(action)){
			// A broadcast that arrives before any non-empty load has built an adapter is ignored.
			if( fragment.groupAdapter != null) {
				fragment.loadFavorites( fragment.showAll);
			}
		}
	}
}

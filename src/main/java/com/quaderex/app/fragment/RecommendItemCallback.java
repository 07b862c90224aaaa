/*
 * Adapter item callback for the recommended apps list: for a row index inside apps, it opens the
 * download dialog with that app's url and name.
 */
package com.quaderex.app.fragment;

import com.quaderex.app.adapter.OnItemClickListener;

class RecommendItemCallback implements OnItemClickListener {
	final RecommendResponseHandler parent;
	
	RecommendItemCallback(RecommendResponseHandler handler) {
		this.parent = handler;
	}
	@Override
	public void onItemClick(int position) {
		// An index at or past the size of apps does nothing.
		if(  parent.fragment.apps.size() > position)
			parent.fragment.showDownloadDialog( parent.fragment.apps.get(position).getUrl(),  parent.fragment.apps.get(position).getName());
	}
}

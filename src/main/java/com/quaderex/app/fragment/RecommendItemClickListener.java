/*
 * Opens RecommendDetailActivity for a tapped row of the recommended list, passing the app's id and
 * name as the "appId" and "appName" extras.
 */
package com.quaderex.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaderex.app.ui.RecommendDetailActivity;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFragment fragment;
	RecommendItemClickListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header, so items are shifted by one
		if(  fragment.apps.size() > (position-1) && position != 0){
			// Position 3 maps to apps index 2; position apps.size()+1 fails the check above and
			// does nothing.
			Intent intent = new Intent(fragment.context, RecommendDetailActivity.class);
			intent.putExtra("appId",  fragment.apps.get(position-1).getId());
			intent.putExtra("appName",  fragment.apps.get(position-1).getName());
			fragment.startActivity(intent);
		}
	}
}

/*
 * Applies the app-list response to RecommendFragment. Only refresh responses are handled: it hides
 * the loading and error views and, on success, replaces apps and sets a new ItemListAdapter.
 * Otherwise it shows the error view with a message. It then stops the refresh and records the
 * refresh time on the list and in PrefStore.
 */
package com.quaderex.app.fragment;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.R;
import com.quaderex.app.adapter.ItemListAdapter;
import com.quaderex.app.util.JsonParser;
import com.quaderex.app.util.PrefStore;

class RecommendResponseHandler extends AsyncHttpResponseHandler {
	final RecommendFragment fragment;
	private final boolean refresh;
	
	RecommendResponseHandler(RecommendFragment fragment, final boolean refreshFlag){
		this.fragment = fragment;
		refresh = refreshFlag;
	}
	@Override
	public void onStart() {
        super.onStart();
	}
	@Override
    public void onSuccess(String content) {
		if(content != null && content.length() > 0){
			// Non-refresh responses are dropped; RecommendFragment only sends refresh requests.
			if(refresh) {
				fragment.loadingView.setVisibility(View.GONE);
				fragment.errorView.setVisibility(View.GONE);
				try {
					JSONObject j = new JSONObject(content);
					if("succeed".equals(j.getString("result"))){
						fragment.apps = JsonParser.parseBrands(j.getString("datas"));
						if( fragment.apps != null && fragment.apps.size() > 0){
							// The callback holds this handler to reach the fragment, so rows
							// tapped through the adapter open the download dialog.
							fragment.adapter = new ItemListAdapter( fragment.context,  fragment.apps, new RecommendItemCallback(this));
							fragment.listView.setAdapter( fragment.adapter);
						}else{
							fragment.errorView.setVisibility(View.VISIBLE);
							fragment.emptyText.setText("暂无数据...");
						}
				  	}else {
				  		fragment.errorView.setVisibility(View.VISIBLE);
						// A failed result shows the server's "errors" text in place of the
						// empty-data text.
						fragment.emptyText.setText(j.getString("errors"));
					}
		  		} catch (JSONException e) {
					e.printStackTrace();
					// On bad JSON the error view shows with whatever text emptyText already holds.
					fragment.errorView.setVisibility(View.VISIBLE);
				}
				// Runs for every non-empty refresh response, parsed or not, so the refresh state
				// always ends.
				fragment.stopRefresh();
				fragment.listView.setRefreshTime(new Date().toLocaleString());
				// Writes the same last-refresh key that RefreshResponseHandler writes.
				new PrefStore( fragment.context).putString( fragment.getString(R.string.XML_GLOBAL_LAST_REFRESH_TIME), new Date().toLocaleString());
			}
		}
	}
}

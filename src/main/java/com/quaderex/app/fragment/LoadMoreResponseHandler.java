/*
 * Handles the response that lists coupons for HomeFragment's unavailable section. On a "succeed"
 * result it parses "datas" into unavailableCoupons, adds the page footer and fills productListView
 * with a GoodsAdapter. An empty list removes the footer instead, and any other result shows the
 * server's "errors" text as a toast.
 */
package com.quaderex.app.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.adapter.GoodsAdapter;
import com.quaderex.app.util.JsonParser;
import com.quaderex.app.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreResponseHandler extends AsyncHttpResponseHandler {
	final HomeFragment fragment;
	
	LoadMoreResponseHandler(HomeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onStart() {
        super.onStart();
	}
	@Override
    public void onSuccess(String content) {
		if(content != null && content.length() > 0){
			try {
				JSONObject j = new JSONObject(content);
				if("succeed".equals(j.getString("result"))){
					// The field is replaced on each response, not appended to.
					fragment.unavailableCoupons = JsonParser.parseCoupons(j.getString("datas"));
					if(fragment.unavailableCoupons != null && fragment.unavailableCoupons.size() > 0){
						fragment.refreshListView.addFooterView(fragment.listPageView);
						fragment.unavailableAdapter = new GoodsAdapter( fragment.context,  fragment.unavailableCoupons,  fragment.selectedBrand);
						fragment.productListView.setAdapter( fragment.unavailableAdapter);
						// The height is set to fit the new rows after the adapter is attached.
						UiUtils.fitListViewHeight( fragment.productListView);
					}else{
						fragment.refreshListView.removeFooterView(fragment.listPageView);
					}
				}else 
					UiUtils.showToast( fragment.context, j.getString("errors"));
	  		} catch (JSONException e) {
				// Bad JSON or a missing key is only logged; the footer and the lists keep their
				// state.
				e.printStackTrace();
			}
		}
	}
}

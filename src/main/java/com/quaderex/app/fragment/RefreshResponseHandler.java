/*
 * Applies a coupon-list page to HomeFragment. With refresh set, it replaces availableCoupons with
 * the first page, reads the page count from "pager" to decide whether loading more is allowed, and
 * sets a new ListItemAdapter. Without it, it appends the page to the same list and notifies the
 * adapter. A result other than "succeed" shows the server's "errors" text as a toast.
 */
package com.quaderex.app.fragment;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.R;
import com.quaderex.app.adapter.ListItemAdapter;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.util.JsonParser;
import com.quaderex.app.util.UiUtils;

class RefreshResponseHandler extends AsyncHttpResponseHandler {
	final HomeFragment fragment;
	// true: replace the list with the first page, false: append the next page
	private final boolean refresh;
	
	RefreshResponseHandler(HomeFragment fragment, final boolean refreshFlag){
		this.fragment = fragment;
		refresh = refreshFlag;
	}
	@Override
    public void onSuccess(String content) {
		List<Coupon> coupons = null;
		
		if(content != null && content.length() > 0){
			try {
				JSONObject j = new JSONObject(content);
				if("succeed".equals(j.getString("result"))){
					coupons = JsonParser.parseCoupons( j.getString("datas"));
					if(refresh) {
						if(coupons != null && coupons.size() > 0){
							// Cleared in place; availableCoupons must be non-null here because the
							// loop below adds to it.
							if( fragment.availableCoupons != null && fragment.availableCoupons.size() > 0)
								fragment.availableCoupons.clear();
							
							for(int i=0; i<coupons.size(); i++)
								fragment.availableCoupons.add(coupons.get(i));
							
							// Without a "pager" key, the pull-load setting stays as it was.
							if(j.has("pager")){
								JSONObject pager = new JSONObject(j.getString("pager"));
								fragment.pageCount = pager.getInt("pages");
								// With pages 3 and currentPage 1, loading more is enabled; with
								// pages 1, it is disabled.
								if( fragment.pageCount > fragment.currentPage)
									fragment.refreshListView.setPullLoadEnable(true);
								else
									fragment.refreshListView.setPullLoadEnable(false);
							}
							fragment.couponAdapter = new ListItemAdapter( fragment.context,  fragment.availableCoupons,  fragment.selectedBrand);
							fragment.refreshListView.setAdapter( fragment.couponAdapter);
						}else{
							// An empty first page empties the shown list and turns off loading
							// more.
							if( fragment.availableCoupons != null)
								fragment.availableCoupons.clear();
							if( fragment.couponAdapter != null)
								fragment.couponAdapter.notifyDataSetChanged();
							fragment.refreshListView.setPullLoadEnable(false);
						}
						fragment.finishRefresh();
						fragment.refreshListView.setRefreshTime(new Date().toLocaleString());
						fragment.localStore.putString( fragment.getString(R.string.XML_GLOBAL_LAST_REFRESH_TIME), new Date().toLocaleString());
					}else{
						if(coupons != null && coupons.size() > 0){
							for(int i=0; i<coupons.size(); i++)
								fragment.availableCoupons.add(coupons.get(i));
							// Appending relies on couponAdapter having been set by an earlier
							// refresh.
							fragment.couponAdapter.notifyDataSetChanged();
							fragment.finishRefresh();
						}else {
							// An empty further page shows a toast and ends the load-more state
							// with true.
							UiUtils.showToast( fragment.context, "抱歉，只有这么多了~");
							fragment.refreshListView.stopLoadMore(true);
						}
					}
				}else 
					UiUtils.showToast( fragment.context, j.getString("errors"));
	  		} catch (JSONException e) {
				e.printStackTrace();
				// finishRefresh still runs after bad JSON, but a non-succeed result does not call
				// it.
				fragment.finishRefresh();
			}
		}
	}
}

/*
 * Handles the banner-list response for HomeFragment. A "succeed" result is cached under the
 * RECOMMEND_LIST key, parsed into banners and shown in the flipper, and each banner image is
 * fetched for caching. Any other result clears that cache.
 */
package com.quaderex.app.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.R;
import com.quaderex.app.util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class AppListResponseHandler extends AsyncHttpResponseHandler {
	final HomeFragment fragment;
	
	AppListResponseHandler(HomeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
    public void onSuccess(String content) {
		if(content != null && content.length() > 0){
			try {
				JSONObject j = new JSONObject(content);
				if("succeed".equals(j.getString("result"))){
					fragment.storage.saveText(content, fragment.getString(R.string.RECOMMEND_LIST));
					fragment.banners = JsonParser.parseAdItems(content);
					if(fragment.banners != null && fragment.banners.size() > 0){
						fragment.bannerPlaceholder.setVisibility(View.GONE);
						fragment.bannerFlipper.setVisibility(View.VISIBLE);
						fragment.showBanners();
						for(int i=0; i<fragment.banners.size(); i++) {
							// Banners with an empty image URL are skipped; only the others reach
							// cacheImage.
							if(!"".equals(fragment.banners.get(i).getImageUrl()))
								fragment.cacheImage(fragment.banners.get(i).getImageUrl());
						}
					}else{
						fragment.storage.saveText("", fragment.getString(R.string.RECOMMEND_LIST));
					}
				}else {
					fragment.storage.saveText("", fragment.getString(R.string.RECOMMEND_LIST));
				}
	  		} catch (JSONException e) {
				// Malformed JSON or a missing "result" key leaves the storage and the views
				// unchanged.
				e.printStackTrace();
			}
		}
	}
}

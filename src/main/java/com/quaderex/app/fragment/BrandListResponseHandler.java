/*
 * Handles the brand-list response for HomeFragment: a null or empty body is ignored, and status
 * "succeed" caches the raw "datas" text, parses it into fragment.brands and installs a new
 * GalleryAdapter. Any other status, or datas that parse to no brands, overwrites the cache with an
 * empty string, which makes the next loadBrands fetch again. Malformed JSON is only printed.
 */
package com.quaderex.app.fragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.R;
import com.quaderex.app.adapter.GalleryAdapter;
import com.quaderex.app.util.JsonParser;

class BrandListResponseHandler extends AsyncHttpResponseHandler {
	
	final HomeFragment fragment;
	
	BrandListResponseHandler(HomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String result) {
		if (null == result || result.length() <= 0) {
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("result");
			if ("succeed".equals(status)) {
				// Saved before parsing, so datas that yields no brands is written here first and
				// then cleared in the else branch below.
				fragment.storage.saveText(jsonObject.getString("datas"), fragment.getString(R.string.cache_brands));
				fragment.brands = JsonParser.parseCategories(jsonObject.getString("datas"));
				if (fragment.brands != null && fragment.brands.size() > 0) {
					fragment.brandAdapter = new GalleryAdapter(fragment.context,fragment.brands);
					fragment.brandGallery.setAdapter(fragment.brandAdapter);
				} else {
					fragment.storage.saveText("",fragment.getString(R.string.cache_brands));
				}
			} else {
				fragment.storage.saveText("",fragment.getString(R.string.cache_brands));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}

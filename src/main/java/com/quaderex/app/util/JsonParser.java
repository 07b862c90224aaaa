/*
 * Turns response text into lists of model objects. Each parser first strips backslash escape
 * pairs, then reads either a JSON object (ads) or a top-level array (categories, coupons, brands)
 * and copies fields with getString, which throws on any missing key. Null or empty input gives
 * null; a parse error gives null from the array parsers but the partly filled list from
 * parseAdItems.
 */
package com.quaderex.app.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaderex.app.model.AdItem;
import com.quaderex.app.model.BrandItem;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;

public class JsonParser {


	/**
	 * Removes the two-character sequences of a backslash followed by b, f, n, r or t from the raw
	 * text, so an escaped line break inside a JSON string disappears instead of becoming a
	 * newline; a null value throws.
	 */
	public static String stripEscapes(String value) {
		
	    return value.replace("\\b", "").replace("\\f", "")
	            .replace("\\n", "").replace("\\r", "").replace("\\t", "");
		
	}
	
	
	public static List<AdItem> parseAdItems(String jsonString) {

		List<AdItem> retAds = null; 
		
		if (jsonString != null && jsonString.length() > 0) {
			
			jsonString = stripEscapes(jsonString);
			
			try {

				JSONObject adObject = new JSONObject(jsonString);
				
				// A missing result key throws into the catch while the list is still null, so null
				// is returned; any value other than succeed also returns null before datas is
				// read.
				String result = adObject.getString("result");
				if (!("succeed".equals(result))) {
					return retAds;
				}

				if (!adObject.has("datas"))
					return retAds;
				
				// The list exists before the loop, so a bad entry stops parsing but keeps the ads
				// read before it, and an empty datas array gives an empty list.
				retAds = new ArrayList<AdItem>();
				JSONArray arrAd = adObject.getJSONArray("datas");

				for (int i = 0; i < arrAd.length(); i++) {
					JSONObject curAd = (JSONObject) arrAd.opt(i);

					AdItem ad = new AdItem();
					// img and url are required; click and view_id are optional and stay null when
					// absent.
					ad.setImageUrl(curAd.getString("img"));
					ad.setUrl(curAd.getString("url"));
					if (curAd.has("click"))
						ad.setClickUrl(curAd.getString("click"));
					if (curAd.has("view_id"))
						ad.setViewId(curAd.getString("view_id"));
					
					retAds.add(ad);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return retAds;

	}

	
	
	public static List<CategoryItem> parseCategories(String jsonString) {
		List<CategoryItem> retCats = null;

		if (jsonString != null && jsonString.length() > 0) {

			jsonString = stripEscapes(jsonString);

			try {
				// Created before parsing, so a valid empty array gives an empty list while
				// malformed text gives null from the catch.
				retCats = new ArrayList<CategoryItem>();

				JSONArray arrCategories = new JSONArray(jsonString);

				for (int i = 0; i < arrCategories.length(); i++) {
					JSONObject curCategory = (JSONObject) arrCategories.opt(i);
					CategoryItem cat = new CategoryItem();
					cat.setId(curCategory.getString("id"));
					cat.setName(curCategory.getString("name"));
					// Only these three keys are read; the category's coupon list is never filled
					// here.
					cat.setLogo(curCategory.getString("logo"));

					retCats.add(cat);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		return retCats;

	}

	public static List<Coupon> parseCoupons(String jsonString) {
		List<Coupon> retCoupons = null;

		if (jsonString != null && jsonString.length() > 0) {

			jsonString = stripEscapes(jsonString);

			try {
				retCoupons = new ArrayList<Coupon>();

				JSONArray arrCoupons = new JSONArray(jsonString);

				for (int i = 0; i < arrCoupons.length(); i++) {
					JSONObject curCoupon = (JSONObject) arrCoupons.opt(i);
					Coupon coupon = new Coupon();

					// Every key in this block is required, so one coupon missing thumb_250, for
					// example, makes the whole call return null instead of skipping that coupon.
					coupon.setId(curCoupon.getString("id"));
					coupon.setName(curCoupon.getString("name"));
					coupon.setProductThumb(curCoupon.getString("product_thumb"));
					coupon.setCode(curCoupon.getString("code"));
					coupon.setPrice(curCoupon.getString("price"));
					coupon.setExpirationTime(curCoupon
							.getString("expiration_time"));
					coupon.setValidPeriod(curCoupon.getString("start_time")
							+ "-" + curCoupon.getString("end_time"));
					coupon.setThumb250(curCoupon.getString("thumb_250"));
					coupon.setThumb(curCoupon.getString("thumb"));

					retCoupons.add(coupon);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		return retCoupons;

	}
	
	
	public static List<BrandItem> parseBrands(String jsonString) {
		List<BrandItem> retBrands = null;

		if (jsonString != null && jsonString.length() > 0) {

			jsonString = stripEscapes(jsonString);

			try {
				retBrands = new ArrayList<BrandItem>();

				JSONArray arrBrands = new JSONArray(jsonString);

				for (int i = 0; i < arrBrands.length(); i++) {
					JSONObject curBrand = (JSONObject) arrBrands.opt(i);
					BrandItem brand = new BrandItem();

					// All five keys are required; one brand without logotype discards every brand
					// in the response.
					brand.setId(curBrand.getString("id"));
					brand.setName(curBrand.getString("name"));
					brand.setLogotype(curBrand.getString("logotype"));
					brand.setUrl(curBrand.getString("url"));
					brand.setLogo(curBrand.getString("logo"));

					retBrands.add(brand);

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		return retBrands;

	}
	
	
	
	
	 
	
}

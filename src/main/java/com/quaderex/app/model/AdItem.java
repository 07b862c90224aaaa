/*
 * Holds one advertisement entry built by JsonParser.parseAdItems from the "datas" array, where
 * image and target addresses are read on every successful parse and the click address and view id
 * only when present.
 */
package com.quaderex.app.model;

public class AdItem { 


	private String imageUrl;
	private String url;
	private String clickUrl;
	private String viewId;
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public String getViewId() {
		return viewId;
	}
	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
	
	 

}

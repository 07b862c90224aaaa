/*
 * Holds one coupon as built by JsonParser.parseCoupons, where each field is a raw string copied
 * from the response.
 */
package com.quaderex.app.model;

public class Coupon { 


	private String id;
	private String code; 
	private String name; 
	/**
	 * UiUtils.isNotExpired parses this with the pattern yyyy-MM-dd; text in another shape makes
	 * that check report the coupon as not expired.
	 */
	private String expirationTime; 
	/**
	 * Joined from start_time and end_time with a hyphen, so 09:00 and 18:00 give 09:00-18:00, the
	 * shape that UiUtils.isInTimeRange cuts at characters 0 to 5 and 6 onward.
	 */
	private String validPeriod;
	/**
	 * Kept as text, so no rounding or currency handling happens here.
	 */
	private String price;
	private String productThumb;
	private String thumb250;
	private String thumb;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getExpirationTime() {
		return expirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}
	public String getValidPeriod() {
		return validPeriod;
	}
	public void setValidPeriod(String validPeriod) {
		this.validPeriod = validPeriod;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProductThumb() {
		return productThumb;
	}
	public void setProductThumb(String productThumb) {
		this.productThumb = productThumb;
	}
	public void setThumb250(String thumb250) {
		this.thumb250 = thumb250;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}

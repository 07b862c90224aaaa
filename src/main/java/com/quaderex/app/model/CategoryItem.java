/*
 * Holds one category from JsonParser.parseCategories, which fills id, name and logo.
 */
package com.quaderex.app.model;

import java.util.List;

public class CategoryItem {

	private String id;
	private String name; 
	private String logo;
	/**
	 * Coupons of this category; parseCategories leaves this null, so it stays unset until a caller
	 * assigns a list.
	 */
	private List<Coupon> items;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public List<Coupon> getItems() {
		return items;
	}
	public void setItems(List<Coupon> items) {
		this.items = items;
	}

	
}

/*
 * Holds one brand record filled by JsonParser.parseBrands, which copies every field from the JSON
 * key of the same name; all values stay strings exactly as received, with no checks or conversion.
 */
package com.quaderex.app.model;

public class BrandItem {

	private String id;
	private String name; 
	private String logo;
	private String logotype;
	private String url;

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

	public String getLogotype() {
		return logotype;
	}

	public void setLogotype(String logotype) {
		this.logotype = logotype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

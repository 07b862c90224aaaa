/*
 * Stand-in for the HTTP client's request parameters (its library can't be had under these
 * obfuscated names): made from a map; a null value is left out.
 */
package com.a.a.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class i {

	private final StringBuilder form = new StringBuilder();

	public i(Map<String, String> params) {
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() == null)
					continue;
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The parameters as an x-www-form-urlencoded body. */
	String form() {
		return form.toString();
	}
}

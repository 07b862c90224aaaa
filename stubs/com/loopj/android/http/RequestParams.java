/*
 * Stand-in for android-async-http's request parameters, beside its client's stand-in: made from a
 * map; a null value is left out.
 */
package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class RequestParams {

	private final StringBuilder form = new StringBuilder();

	public RequestParams(Map<String, String> params) {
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

/*
 * Gson model for an event or banner entry; getUrl returns its url field.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class Event extends LinkBaseModle {
	@Expose
	public String title;
	@Expose
	public String url;
	@Expose
	public String img;
	@Override
	public String getUrl() {
		return url;
	}
}

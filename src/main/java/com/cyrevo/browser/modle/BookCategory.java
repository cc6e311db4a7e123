/*
 * Gson model for a book category; getUrl returns its url field.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class BookCategory extends LinkBaseModle {
	@Expose
	public String name;
	@Expose
	public String url;
	@Override
	public String getUrl() {
		return url;
	}
}

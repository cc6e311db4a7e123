/*
 * Gson model for a book link; getUrl returns its link field.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class Book extends LinkBaseModle {
	@Expose
	public String img;
	@Expose
	public String link;
	@Expose
	public String title;
	@Override
	public String getUrl() {
		return link;
	}

}

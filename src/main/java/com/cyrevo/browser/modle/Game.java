/*
 * Gson model for a game link; num lacks the @Expose the other fields carry.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class Game extends LinkBaseModle {
	@Expose
	public String img;
	@Expose
	public String link;
	public String num;
	@Expose
	public String title;
	@Override
	public String getUrl() {
		return link;
	}

}

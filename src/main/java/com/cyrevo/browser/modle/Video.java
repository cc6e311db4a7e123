/*
 * Gson model for a video link; the JSON key desc fills num, and time lacks @Expose.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video extends LinkBaseModle {
	@Expose
	public String title;
	@Expose
	public String link;
	@Expose
	public String img;
	@Expose
	@SerializedName("desc")
	public String num;
	public String time;
	@Override
	public String getUrl() {
		return link;
	}
}

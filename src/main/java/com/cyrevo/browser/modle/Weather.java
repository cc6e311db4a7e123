/*
 * Gson model for current weather, kept beside PM inside WeatherGroup.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class Weather {
	@Expose
	public String citynm;
	@Expose
	public String temp_curr;
	@Expose
	public String weatid;
	@Expose
	public String weather;
}

/*
 * Gson model for the air-quality data held inside WeatherGroup.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class PM {
	@Expose
	public String aqi;
	@Expose
	public int aqi_levid;
	@Expose
	public String aqi_levnm;
}

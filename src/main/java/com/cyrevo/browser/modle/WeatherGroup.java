/*
 * Pairs the Weather and PM objects that Home parses under its weather key.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

public class WeatherGroup {
	@Expose
	public Weather weather;
	@Expose
	public PM pm;
}

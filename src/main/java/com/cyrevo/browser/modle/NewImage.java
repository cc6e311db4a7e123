package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Image URLs for one news picture; getUrl returns the last one, or null if none.
 */
public class NewImage {
	@Expose
	public List<String> urls;
	public String getUrl(){
		return urls!=null&&urls.size()>0?urls.get(urls.size()-1):null;
	}
}

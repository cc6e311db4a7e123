/*
 * Gson model for a news item; its target is site_url, and its image count picks a layout type.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News extends LinkBaseModle {
	@Expose
	public String site;
	@Expose
	public String site_url;
	@Expose
	public long display_time;
	@Expose
	@SerializedName("list_images")
	public List<NewImage> images;
	@Expose
	public int go_detail_count;
	@Expose
	public String title;
	public enum NewsType{
		ZERO,ONE,THREE;
	}
	/**
	 * Null or empty images give ZERO, one or two give ONE, and three or more give THREE.
	 */
	public NewsType getNewsType(){
		NewsType newsType;
		if(images!=null){
			switch (images.size()) {
			case 0:
				newsType=NewsType.ZERO;
				break;
			case 2:
			case 1:
				newsType=NewsType.ONE;
				break;
			default:
				newsType=NewsType.THREE;
				break;		
			}
		}else{
			newsType=NewsType.ZERO;
		}
		return newsType;
	}
	public String  getImageUrl(int index){
		// An out-of-range index gives an empty string, but an entry without URLs gives null.
		return images!=null&&images.size()>index?images.get(index).getUrl() : "";
	}
	@Override
	public String getUrl() {
		return site_url;
	}
}

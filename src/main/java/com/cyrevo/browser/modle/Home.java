/*
 * Holds the home-page payload parsed by Gson, with several JSON keys mapped onto differently named
 * fields through SerializedName. Each list getter returns only a fixed-size leading slice, or null
 * when the list is missing or too short. Callers therefore get exactly that count or nothing.
 */
package com.cyrevo.browser.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Home {
	@Expose
	@SerializedName("banner")
	public List<Event> banner;
	@Expose
	public List<Event> event;
	@Expose
	@SerializedName("hotlinks")
	public List<Site> site;
	@Expose
	public List<BookCategory> bookdir;
	@Expose
	@SerializedName("hotgirl")
	public List<Video> hotVideo;
	@Expose
	public List<Game> hotgame;
	@Expose
	public List<Book> hotbook;
	@Expose
	public WeatherGroup weather;
	@Expose
	public String hash;
	public WeatherGroup getWeather() {
		return weather;
	}	
	public List<Event> getBanner(){
		return banner!=null&&banner.size()>=1?banner.subList(0, 1):null;
	}
	public List<Event> getEvent(){
		// subList gives a view backed by the parsed list, not a copy. Example: 5 events yield the
		// first 4, while 3 events yield null.
		return event!=null&&event.size()>=4?event.subList(0, 4):null;
	}
	public List<Site> getSite() {
		return site!=null&&site.size()>=8?site.subList(0, 8):null;
	}	
	public List<BookCategory> getBookCategory() {
		return bookdir!=null&&bookdir.size()>=15?bookdir.subList(0, 15):null;
	}
	public List<Game> getHotgame() {
		return hotgame!=null&&hotgame.size()>=4?hotgame.subList(0, 4):null;
	}
	public List<Video> getHotVieo() {
		return hotVideo!=null&&hotVideo.size()>=3?hotVideo.subList(0, 3):null;
	}
	public List<Book> getHotbook() {
		return hotbook!=null&&hotbook.size()>=3?hotbook.subList(0, 3):null;
	}
}

/*
 * Checks how Gson fills the home-page and news models from JSON, and how their getters trim or
 * drop what was read. The Gson instance reads only fields marked @Expose. The items helper builds
 * JSON arrays of numbered copies of one object, so each test can set list lengths exactly.
 */
package com.cyrevo.browser.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class HomeModelsTest {
	private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	/**
	 * Each copy has every # replaced by its index from 0, and the copies are joined with commas.
	 * For example, {"n":"a#"} with count 2 gives [{"n":"a0"},{"n":"a1"}], and count 0 gives [].
	 */
	private static String items(String item, int count) {
		StringBuilder list = new StringBuilder("[");
		for (int i = 0; i < count; i++) {
			list.append(i == 0 ? "" : ",").append(item.replace("#", String.valueOf(i)));
		}
		return list.append("]").toString();
	}

	@Test
	public void homeJsonIsTrimmedByItsGetters() {
		String json = "{\"banner\":" + items("{\"title\":\"b#\",\"url\":\"http://b/#\"}", 2)
				+ ",\"event\":" + items("{\"title\":\"e#\"}", 5)
				+ ",\"hotlinks\":" + items("{\"title\":\"s#\",\"link\":\"http://s/#\"}", 10)
				+ ",\"bookdir\":" + items("{\"name\":\"c#\"}", 14)
				+ ",\"hotgame\":" + items("{\"title\":\"g#\",\"num\":\"9\"}", 4)
				+ ",\"hotgirl\":" + items("{\"title\":\"v#\",\"desc\":\"#万\",\"time\":\"1:00\"}", 3)
				+ ",\"hotbook\":" + items("{\"title\":\"k#\"}", 2)
				+ ",\"weather\":{\"weather\":{\"citynm\":\"北京\",\"temp_curr\":\"3\"},\"pm\":{\"aqi\":\"50\",\"aqi_levid\":1}}}";
		Home home = gson.fromJson(json, Home.class);

		// The getters cut the lists: 2 banners give 1, 5 events give 4, and 10 sites give 8, the
		// last kept being index 7. 14 book categories and 2 hot books come back null.
		assertEquals(1, home.getBanner().size());
		assertEquals("http://b/0", home.getBanner().get(0).getUrl());
		assertEquals(4, home.getEvent().size());
		assertEquals(8, home.getSite().size());
		assertEquals("http://s/7", home.getSite().get(7).getUrl());
		assertNull(home.getBookCategory());
		assertEquals(4, home.getHotgame().size());
		assertNull(home.getHotgame().get(0).num);
		assertEquals("2万", home.getHotVieo().get(2).num);
		assertNull(home.getHotVieo().get(2).time);
		assertNull(home.getHotbook());
		assertEquals("北京", home.getWeather().weather.citynm);
		assertEquals(1, home.getWeather().pm.aqi_levid);
	}

	@Test
	public void emptyHomeGivesNullLists() {
		// An empty banner list and 7 empty site objects both read back as null, as do the absent
		// event and video lists.
		Home home = gson.fromJson("{\"banner\":[],\"hotlinks\":" + items("{}", 7) + "}", Home.class);
		assertNull(home.getBanner());
		assertNull(home.getEvent());
		assertNull(home.getSite());
		assertNull(home.getHotVieo());
	}

	@Test
	public void newsTypeAndImagesFollowImageCount() {
		String image = "{\"urls\":[\"http://small/#\",\"http://large/#\"]}";
		// The type follows the number of list_images. None or an empty array gives ZERO, 1 or 2
		// images give ONE, and 3 give THREE.
		assertEquals(News.NewsType.ZERO, gson.fromJson("{\"title\":\"t\"}", News.class).getNewsType());
		assertEquals(News.NewsType.ZERO, gson.fromJson("{\"list_images\":[]}", News.class).getNewsType());
		assertEquals(News.NewsType.ONE, gson.fromJson("{\"list_images\":" + items(image, 1) + "}", News.class).getNewsType());
		assertEquals(News.NewsType.ONE, gson.fromJson("{\"list_images\":" + items(image, 2) + "}", News.class).getNewsType());
		News news = gson.fromJson("{\"site_url\":\"http://n\",\"list_images\":" + items(image, 3) + "}", News.class);
		assertEquals(News.NewsType.THREE, news.getNewsType());
		// getImageUrl(i) returns the second URL of image i, and an empty string for an index past
		// the end.
		assertEquals("http://large/2", news.getImageUrl(2));
		assertEquals("", news.getImageUrl(3));
		assertEquals("http://n", news.getUrl());
		assertNull(gson.fromJson("{\"urls\":[]}", NewImage.class).getUrl());
	}
}

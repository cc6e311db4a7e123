/*
 * Common base for link models, each of which supplies its target URL through getUrl.
 */
package com.cyrevo.browser.modle;

public abstract class LinkBaseModle {
	abstract public String getUrl();
}

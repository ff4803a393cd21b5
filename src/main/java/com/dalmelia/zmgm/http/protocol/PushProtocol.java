/*
 * Mutable holder for one push payload: title, content and tickerText are display strings, location
 * is a string target, and pop is a flag.
 */
package com.dalmelia.zmgm.http.protocol;

/**
 * A push message: notification texts and the zmgm:// location it opens.
 */
public class PushProtocol {

	private String title;
	private String content;
	private String tickerText;
	private String location;
	/**
	 * A primitive boolean, so a missing value reads as false rather than null.
	 */
	private boolean pop;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTickerText() {
		return tickerText;
	}

	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isPop() {
		return pop;
	}

	public void setPop(boolean pop) {
		this.pop = pop;
	}
}

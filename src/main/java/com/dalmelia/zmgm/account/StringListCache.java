/*
 * Holds one process-wide, eagerly created list of strings that callers append to, read by position
 * or clear.
 */
package com.dalmelia.zmgm.account;

import java.util.ArrayList;
import java.util.List;

public class StringListCache {

	private static final StringListCache instance = new StringListCache();

	private ArrayList<String> items = new ArrayList<String>();

	public static StringListCache getInstance() {
		return instance;
	}

	private StringListCache() {
	}

	public void addItems(List<String> items) {
		this.items.addAll(items);
	}

	public void addItem(String item) {
		items.add(item);
	}

	public String getItem(int position) {
		return items.get(position);
	}

	public List<String> getItems() {
		// Returns the live list rather than a copy, so changes made by the caller alter the cache.
		return items;
	}

	public void clearItems() {
		items.clear();
	}
}

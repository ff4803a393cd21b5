/*
 * Suggestions in reply order; getSuggestion throws IndexOutOfBoundsException for an index outside
 * 0 to getSuggestionNum() - 1.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市内搜索的建议列表
 */
public class SuggestionResult {
	List<PoiInfo> mSuggestions = new ArrayList<PoiInfo>();

	public SuggestionResult() {
	}

	public int getSuggestionNum() {
		return mSuggestions.size();
	}

	public PoiInfo getSuggestion(int index) {
		return mSuggestions.get(index);
	}
}

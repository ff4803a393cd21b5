/*
 * The status starts at -1, so a check that was never parsed never reads as success.
 */
package com.baidu.mapapi.search;

/**
 * 关键字搜索回复的检查结果：状态码和结果个数
 */
public class ResponseCheck {
	int mStatus = -1;
	int mResultCount;

	public ResponseCheck() {
	}

	public int getStatus() {
		return mStatus;
	}

	public int getResultCount() {
		return mResultCount;
	}
}

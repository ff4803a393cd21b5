/*
 * Interceptor that never claims a response, so each response passes on to any later interceptor.
 */
package com.dalmelia.zmgm.http;

/**
 * 目前不拦截任何数据
 *
 */
public class UserInfoIntercepter implements JSONHandeIntercepter {

	@Override
	public boolean onIntercepter(Object object) {
		return false;
	}

}

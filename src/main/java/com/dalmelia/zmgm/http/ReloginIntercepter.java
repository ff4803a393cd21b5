/*
 * Interceptor that calls ToastUtil.relogin() when a parsed response's status is exactly "relogin"
 * and reports it as handled, which stops later interceptors; anything else passes through.
 */
package com.dalmelia.zmgm.http;

import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * 拦截器 用于拦截登陆失效的请求并跳转到登陆界面
 *
 */
public class ReloginIntercepter implements JSONHandeIntercepter {

	@Override
	public boolean onIntercepter(Object object) {
		if (object instanceof ResponseProtocol) {
			ResponseProtocol response = (ResponseProtocol) object;
			if ("relogin".equals(response.getStatus())) {
				ToastUtil.relogin();
				return true;
			}
		}
		return false;
	}

}

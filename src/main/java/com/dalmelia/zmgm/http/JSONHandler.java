/*
 * Turns text HTTP responses into a parsed protocol object and passes it to the abstract onSuccess
 * or onFailture. A status code of 0 goes to onNetError, which shows a toast, and is not parsed;
 * any other failure body is parsed like a success body. Parsing targets the type that
 * TypeUtil.getTypeArgument(this, 0) returns. The object is then offered to each interceptor in
 * list order until one claims it, but the callback gets the same object either way.
 */
package com.dalmelia.zmgm.http;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.util.Logger;
import com.dalmelia.zmgm.util.TypeUtil;
import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 简单的Json 解析 Handeler
 * 解析后的数据会先交给拦截器处理
 *
 * @param <T>
 */
public abstract class JSONHandler<T extends ResponseProtocol> extends TextHttpResponseHandler {
	
	/**
	 * Static and shared by every handler, so a change here affects all requests;
	 * ReloginIntercepter is checked before UserInfoIntercepter.
	 */
	public static List<JSONHandeIntercepter> intercepters;
	
	static {
		intercepters = new ArrayList<JSONHandeIntercepter>();
		intercepters.add(new ReloginIntercepter());
		intercepters.add(new UserInfoIntercepter());
	}
	
	@Override
	public void onStart() {
		Logger.d("REQUEST start "  + getRequestURI().toString());
		super.onStart();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.d("REQUEST end " + statusCode + " " +responseString);
		if (statusCode ==0) {
			onNetError();
		}else {
			T t =  parse(responseString);
			onFailture(t);
		}
		
	}
	
	public void onNetError() {
		ToastUtil.show("网络异常,请重试");
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger.d("REQUEST end "+ responseString);
		T t = parse(responseString);
		onSuccess(t);
	}

	@SuppressWarnings("unchecked")
	private T parse(String responseString){
		Object object = null; 
		try {  
			object =  JSON.parseObject(responseString, TypeUtil.getTypeArgument(this, 0) );
		} catch (Exception e) {
			e.printStackTrace();
			// An unparsable body is replaced by a parse of a minimal failed-status object, so
			// callers get a failure object rather than null.
			object = JSON.parseObject("{\"status\":\"failed\"}" , TypeUtil.getTypeArgument(this, 0));
		}
		
		// 依次交给拦截器, 有拦截器处理后就停止
		for (JSONHandeIntercepter intercepter : intercepters) {
			if(intercepter.onIntercepter(object))return (T) object;
		}
		return (T) object;
	}
	
	public abstract void onSuccess(ResponseProtocol t);

	
	public abstract void onFailture(ResponseProtocol response);
	
}

/*
 * Holds one process-wide async HTTP client, attached at class load to a persistent cookie store so
 * session cookies carry across requests and app restarts.
 */
package com.dalmelia.zmgm.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.dalmelia.zmgm.util.ToastUtil;

public class GMClient {
	private static AsyncHttpClient client= new AsyncHttpClient();
	public static PersistentCookieStore cookieStore = new PersistentCookieStore(ToastUtil.getContext());
	static{
		client.setCookieStore(cookieStore);
	}
	public static AsyncHttpClient getInstance(){
		return client;
	}
	
}

/*
 * No-op implementation of Module that subclasses extend, overriding only what they need.
 */
package com.dalmelia.zmgm.module;

import android.content.Context;

/**
 * Default module: init returns null and onStart and onStop do nothing.
 */
public class BaseModule implements Module<Object> {

	@Override
	public Object init(Context context) {
		return null;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}

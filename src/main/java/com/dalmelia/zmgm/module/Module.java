/*
 * init returns a service of type T built from a Context, and onStart and onStop are lifecycle
 * hooks around it.
 */
package com.dalmelia.zmgm.module;

import android.content.Context;

/**
 * A service kept by ServiceLocator for the life of the application.
 */
public interface Module<T> {
	T init(Context context);

	void onStart();

	/**
	 * Called when ServiceLocator removes or releases the module.
	 */
	void onStop();
}

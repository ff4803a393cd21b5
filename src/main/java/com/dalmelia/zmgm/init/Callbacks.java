/*
 * Holds the Listener contract for work that signals its begin and end.
 */
package com.dalmelia.zmgm.init;

public class Callbacks {
	public static interface Listener {
		public void onBegin();

		public void onEnd();
	}
}

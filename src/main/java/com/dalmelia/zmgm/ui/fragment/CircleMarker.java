/*
 * An empty interface; it declares no methods for implementers to provide.
 */
package com.dalmelia.zmgm.ui.fragment;

public interface CircleMarker {
}

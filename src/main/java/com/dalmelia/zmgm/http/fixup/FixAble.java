/*
 * Untyped contract: getFixObject supplies an object, and fix accepts one.
 */
package com.dalmelia.zmgm.http.fixup;

public interface FixAble {
	Object getFixObject();

	void fix(Object o);
}

/*
 * Marker subtype of FixAble that adds no methods, only a distinct type to test for.
 */
package com.dalmelia.zmgm.http.fixup;

public interface FixAbleHasChild extends FixAble {
}

/*
 * Abstract generic base with no members; subclasses supply all behaviour.
 */
package com.dalmelia.zmgm.http.refrush;

public abstract class RefrushNodeData<T> {
}

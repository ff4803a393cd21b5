/*
 * Single-method hook that receives a parsed response object and returns a boolean.
 */
package com.dalmelia.zmgm.http;

/**
 * Sees each parsed response before its handler; returning true stops the chain.
 */
public interface JSONHandeIntercepter {
	boolean onIntercepter(Object object);
}

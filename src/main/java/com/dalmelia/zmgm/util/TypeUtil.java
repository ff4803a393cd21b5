/*
 * Walks up o's class chain to the nearest superclass declared with type arguments and returns its
 * i-th argument, or null if none has any.
 */
package com.dalmelia.zmgm.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {

	/**
	 * The i-th type argument of the first generic superclass of o's class.
	 */
	public static Type getTypeArgument(Object o, int i) {
		Class<?> clazz = o.getClass();
		while (clazz != null) {
			Type type = clazz.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				// An i at or beyond the number of type arguments throws
				// ArrayIndexOutOfBoundsException.
				return ((ParameterizedType) type).getActualTypeArguments()[i];
			}
			clazz = clazz.getSuperclass();
		}
		return null;
	}
}

/*
 * Null-tolerant helpers: safeIterator yields an empty iterator for a null collection, and isEmpty
 * treats null, "" and whitespace-only text such as "  " as empty.
 */
package com.emc.documentum.xml.le.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Utility class for work with collections, strings and other.
 */
public final class Util {

	private Util() {
	}

	public static <T> Iterator<T> safeIterator(Collection<T> c) {
		return c == null ? Collections.<T> emptyList().iterator() : c
				.iterator();
	}

	public static boolean isEmpty(String str) {
		return (str == null ? true : str.trim().length() == 0);
	}
}

package com.emc.documentum.rest.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A utility class to help build maps easily.
 */
public final class DataMap {

	/**
	 * Create a map.
	 * @param <K> key type
	 * @param key first key element
	 * @param value first value element
	 * @param morePairs any additional key/value pairs to fill out the map
	 * @return a map of properties and values
	 */
	public static <K> Map <K, Object> of(K key, Object value, Object ... morePairs) {
		Map<K, Object> m = buildMap(HashMap.class, key, value, morePairs);
		return m;
	}
	
	/**
	 * Create a sorted map.
	 * @param key first key element
	 * @param value first value element
	 * @param morePairs any additional key/value pairs to fill out the map
	 * @return a sorted map of properties and values
	 */
	public static SortedMap <String, String> sortedMapOf(String key, String value, String ... morePairs) {
		SortedMap<String, String> m = buildMap(TreeMap.class, key, value, morePairs);
		return m;
	}
	
	private static <M extends Map<K, V>, K, V, T> M buildMap(Class<M> mapClass, K key, V value, T ... morePairs) {
		try {
			M m = mapClass.newInstance();
			m.put(key,  value);
			// morePairs must alternate key then value; an odd length throws
			// ArrayIndexOutOfBoundsException when reading the missing last value.
			for (int i=0; i<morePairs.length; i += 2) {
				// These casts are unchecked, so a wrongly typed element surfaces later, when the
				// map is read or compared.
				K k = (K)morePairs[i];
				V v = (V)morePairs[i+1];
				// A repeated key overwrites its earlier value, so the last pair wins.
				m.put(k, v);
			}
			return m;
		}
		catch (InstantiationException e) {
			throw new IllegalStateException(e);
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
	
}

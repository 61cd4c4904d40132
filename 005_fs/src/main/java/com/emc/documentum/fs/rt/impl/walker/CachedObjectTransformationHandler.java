/*
 * Memoizes an underlying walker handler's results by object identity, so an input transformed once
 * maps to the same result on later visits.
 */
package com.emc.documentum.fs.rt.impl.walker;

import java.util.IdentityHashMap;
import java.util.Map;

public class CachedObjectTransformationHandler implements IObjectWalkerHandler {

	public CachedObjectTransformationHandler(
			IObjectWalkerHandler underlyingHandler) {
		m_underlyingHandler = underlyingHandler;
	}

	public Object process(Object obj, Class type) {
		// Lookup is by reference, not equals(), so equal but distinct inputs are transformed
		// separately.
		if (obj != null && m_cache.containsKey(obj)) {
			return m_cache.get(obj);
		} else {
			Object retval = m_underlyingHandler.process(obj, type);
			// objects returned unchanged are not cached
			if (retval != obj) {
				m_cache.put(obj, retval);
			}
			return retval;
		}
	}

	IObjectWalkerHandler m_underlyingHandler;
	Map<Object, Object> m_cache = new IdentityHashMap<Object, Object>();
}

/*
 * Answers extension attribute queries by scanning a fixed array of contexts in constructor order.
 * An empty array yields no names, null values and false.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Combines several extension contexts. On lookup, the first context holding a
 * value for an attribute takes priority.
 */
public class MergedExtensionContext implements ExtensionContext {

	private final ExtensionContext[] contexts;

	public MergedExtensionContext(ExtensionContext... contexts) {
		this.contexts = contexts;
	}

	/**
	 * Builds the union of attribute names across all contexts, each name once; the first context's
	 * value is stored, but only the key set is returned.
	 */
	public Iterator<QName> getAttributes() {
		final Map<QName, Object> tmp = CollectionUtil.map();
		for (ExtensionContext context : contexts) {
			for (Iterator<QName> it = context.getAttributes(); it.hasNext();) {
				final QName attr = it.next();
				final Object value = context.getAttribute(attr);
				if (!tmp.containsKey(attr)) {
					tmp.put(attr, value);
				}
			}
		}
		return tmp.keySet().iterator();
	}

	public Object getAttribute(QName attr) {
		for (ExtensionContext context : contexts) {
			final Object value = context.getAttribute(attr);
			// A null value counts as absent and the scan moves on, so isAttributeSet can be true
			// for a name that this method resolves to null or to a later context's value.
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	public boolean isAttributeSet(QName attr) {
		for (ExtensionContext context : contexts) {
			if (context.isAttributeSet(attr)) {
				return true;
			}
		}
		return false;
	}
}

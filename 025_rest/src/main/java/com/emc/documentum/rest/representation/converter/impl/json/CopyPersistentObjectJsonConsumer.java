/*
 * Fills a persistent object from a JSON map that names a source object by href, adding href and an
 * optional deep-copy flag as attributes.
 */
package com.emc.documentum.rest.representation.converter.impl.json;

import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConsumer;

import java.util.Map;

public final class CopyPersistentObjectJsonConsumer<T extends PersistentObject> implements DataConsumer<T> {
	private static final String HREF = "href";
	private static final String DEEP_COPY = "deep-copy";
	@Override
	public void consume(T object, Object source) {
		// The deep-copy value is cast, not parsed, so it must be a Boolean or null in the map.
		Map<String, Object> map = (Map<String, Object>) source;
		object.addAttribute(new Attribute<String>(HREF, (String) map.get(HREF)));
		if(map.containsKey(DEEP_COPY))
			object.addAttribute(new Attribute<Boolean>(DEEP_COPY, (Boolean) map.get(DEEP_COPY)));
	}

	@Override
	public boolean canConsume(Object source) {
		return (source instanceof Map<?, ?> && ((Map<?, ?>) source).containsKey(HREF) && ((Map<?, ?>) source).get(HREF) instanceof String);
	}

}

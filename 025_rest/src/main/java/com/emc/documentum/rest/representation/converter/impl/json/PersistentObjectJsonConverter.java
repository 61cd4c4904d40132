/*
 * Turns a parsed JSON map into a persistent object by letting the first consumer, in list order,
 * that accepts the map fill a new instance; otherwise it throws IllegalArgumentException.
 */
package com.emc.documentum.rest.representation.converter.impl.json;

import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConsumer;
import com.emc.documentum.rest.representation.converter.DataConverter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PersistentObjectJsonConverter<T extends PersistentObject> implements DataConverter<T> {
	/*
	 * Build ordered consumers for each supported JSON type. CAUTION!!! The order of the consumers may matter!
	 */
	private final List<DataConsumer<T>> consumers = Arrays
			.asList(new DataConsumer[] {
					new GeneralPersistentObjectJsonConsumer<T>(),
					new CopyPersistentObjectJsonConsumer<T>()  });

	private final Map<String, Object> jsonObject;

	public PersistentObjectJsonConverter(Map<String, Object> jsonObject) {
		this.jsonObject = jsonObject;
	}

	public T convert(Class<T> clazz) {
		T object = null;
		try {
			// Needs an accessible no-argument constructor; any failure here is rethrown as
			// IllegalArgumentException.
			object = clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

		// The general consumer accepts only maps without an href key and the copy consumer only
		// maps whose href is a String, so at most one matches; a non-string href matches neither.
		for (DataConsumer<T> consumer : consumers) {
			if (consumer.canConsume(jsonObject)) {
				consumer.consume(object, jsonObject);
				 return object;
			}
		}
		throw new IllegalArgumentException();
	}
}

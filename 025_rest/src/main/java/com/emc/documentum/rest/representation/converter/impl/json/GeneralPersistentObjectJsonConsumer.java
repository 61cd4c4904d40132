/*
 * Fills a persistent object from a JSON map that has no href. Each entry of the nested properties
 * map becomes an attribute, and the object type comes from r_object_type, then from the top-level
 * type key.
 */
package com.emc.documentum.rest.representation.converter.impl.json;

import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.representation.converter.DataConsumer;
import com.google.common.base.Strings;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * General object creation
 */
public final class GeneralPersistentObjectJsonConsumer<T extends PersistentObject> implements DataConsumer<T> {
	@Override
	public void consume(T object, Object source) {
		Map<String, Object> map = (Map<String, Object>) source;
		Map<String, Object> attrs = (Map<String, Object>) map.get("properties");
		if (attrs != null) {
			for (Map.Entry<String, Object> entry : attrs.entrySet()) {
				String attributeName = entry.getKey();
				Object attributeValue = entry.getValue();
				Attribute<Object> attr = new Attribute<Object>(attributeName, attributeValue, true);
				object.addAttribute(attr);
			}
			
			// A null r_object_type sets the type to an empty string; any other value is converted
			// with toString and trimmed.
			if (attrs.containsKey("r_object_type")) {
				Object objectType = attrs.get("r_object_type");
				object.setType(objectType == null ? "" : StringUtils.trimToEmpty(objectType.toString()));				
			}			
		}

		// Example: type " dm_sysobject " with r_object_type dm_folder ends with type dm_sysobject,
		// because the override runs last and is trimmed; the value must be a String or the cast
		// fails.
		String objectTypeToOverride = (String) map.get("type");

		// An explicit type overrides the one from the properties
		if (!Strings.isNullOrEmpty(objectTypeToOverride)) {
			object.setType(StringUtils.trimToEmpty(objectTypeToOverride));
		}					
	}

	@Override
	public boolean canConsume(Object source) {
		return (source instanceof Map<?, ?> && !((Map<?, ?>) source).containsKey("href") && 
				(!((Map<?, ?>) source).containsKey("properties") || 
						((Map<?, ?>) source).get("properties") instanceof Map<?, ?>));
	}

}

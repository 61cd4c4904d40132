/*
 * Unchecked exception holding, for each dependent parameter name, the dependency values it lacks,
 * and rendering that map as its message in a braces-wrapped, comma-separated form.
 */
package com.emc.documentum.rest.error;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.springframework.util.StringUtils;

public class RestLackOfDependencyValuesException extends RuntimeException {
	
	public RestLackOfDependencyValuesException(
			Map<String, List<String>> missedDependencyValues) {
		super();
		this.missedDependencyValues = missedDependencyValues;
	}

	
	
	private static final long serialVersionUID = 4645778361377092897L;

	@Override
	public String getMessage() {
		// A null or empty map gives an empty message rather than "{}".
		if(this.missedDependencyValues == null || this.missedDependencyValues.isEmpty()){
			return "";
		}
		
		StringBuilder result = 	new StringBuilder();
		for (Entry<String, List<String>> item : this.missedDependencyValues
					.entrySet()) {
			this.append(result, item);
		}
		// Entries with an empty key or an empty value list add nothing, so the builder can still
		// be empty here; each appended entry ends with the separator, so the last one is trimmed
		// before closing, e.g. {a=[x,y]} becomes "{a:[x, y]}".
		if(result.length() > 0){
			result.insert(0, '{');
			result.setLength(result.length() - ITEM_SEPERATOR.length());
			result.append('}');
		}
		
		return result.toString();
	}

	/**
	 * Get detailed information of missed dependencies. The map is keyed by the
	 * name of the dependent parameter. The corresponding value is a list of
	 * missed dependency values.
	 */
	public Map<String, List<String>> getMissedDependencyValues() {
		// Returns a read-only view, so changes made later to the map given to the constructor
		// still show through.
		return Collections.unmodifiableMap(this.missedDependencyValues);
	}



	private void append(StringBuilder builder,
			Entry<String, List<String>> item) {
		String key = item.getKey();
		if(StringUtils.isEmpty(key)){
			return;		//skip
		}
		
		List<String> value = item.getValue();
		if(!(value == null || value.isEmpty())){
			builder.append(key);
			builder.append(':');
			builder.append(Arrays.toString(value.toArray()));
			builder.append(ITEM_SEPERATOR);
		}
	}
	
	private final Map<String, List<String>> missedDependencyValues;
	
	private static final String ITEM_SEPERATOR = ", ";
}

/*
 * One name/value header of a batch operation. Both fields are marked xmlAsAttribute, and neither
 * is checked for null or duplicates.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "header", fieldOrder = { "name", "value" })
public class BatchOperationHeader {
	@SerializableField(xmlAsAttribute = true)
	private String name;

	@SerializableField(xmlAsAttribute = true)
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Holds a condition plus a fixed list of string values for a "fixed-list" value assist. The
 * condition and allow-user-values flag come from ConditionalValueAssist. Equality adds the value
 * list to the parent's checks.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SerializableType(value = "fixed-list", jsonWriteRootAsField = true, jsonRootField = "type", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = {
		"type", "condition", "values", "allow-user-values" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ConditionalFixedListValue extends ConditionalValueAssist {

	// In XML the list is unwrapped and written as a property bag, with each entry named "value".
	@SerializableField(value = "values")
	@SerializableField4XmlList(unwrap = true, asPropBag = true, itemName = "value")
	private List<String> values = new ArrayList<String>();

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	// Takes an Object but casts it to String, so a non-String argument throws ClassCastException.
	public void addValue(Object value) {
		values.add((String) value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getCondition(), values);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ConditionalFixedListValue)) {
			return false;
		}
		ConditionalFixedListValue that = (ConditionalFixedListValue)obj;
        // The parent equals compares condition and allowUserValues. hashCode leaves
        // allowUserValues out, but objects that are equal still share a hash because condition and
        // values are both hashed.
        return super.equals(obj)
                && Objects.equals(values, that.values);
	}

}

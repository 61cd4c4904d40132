/*
 * Base for conditional value assists, holding a condition string and an allow-user-values flag
 * that are both written as XML attributes. Subclasses add their own value source and call
 * super.equals from their own equality checks.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Objects;

@SerializableType(value = "conditional-value-assist", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ConditionalValueAssist {

	@SerializableField(value = "condition", xmlAsAttribute = true)
	private String condition;

	@SerializableField(value = "allow-user-values", xmlAsAttribute = true)
	private boolean allowUserValues;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public boolean isAllowUserValues() {
		return allowUserValues;
	}

	public void setAllowUserValues(boolean allowUserValues) {
		this.allowUserValues = allowUserValues;
	}

	/**
	 * Inverse setter: a complete list means user values are not allowed. For example,
	 * setCompleteList(true) leaves allowUserValues false.
	 */
	public void setCompleteList(boolean completeList) {
		allowUserValues = !completeList;
	}

	@Override
	public int hashCode() {
		return Objects.hash(condition);
	}

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConditionalValueAssist)) {
            return false;
        }
        ConditionalValueAssist that = (ConditionalValueAssist) obj;
        // allowUserValues is a primitive, so Objects.equals boxes both sides; this has the same
        // effect as comparing with ==.
        return Objects.equals(condition, that.condition)
                && Objects.equals(allowUserValues, that.allowUserValues);
    }
}

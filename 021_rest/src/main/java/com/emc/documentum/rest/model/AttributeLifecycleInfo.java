package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

/**
 * Minimized AttributeInfo to only contain those overriding information when comparing to the attr-def definition.
 * The properties of this class are a subset of {@link AttributeInfo}.
 */
@SerializableType(
        value = "property-of-lifecycle",
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm",
        fieldOrder = {"label", "hidden", "required", "notnull", "notnull-enforce", "notnull-message",
                "readonly", "searchable", "ignore-immutable", "ignore-parent-constraints",
                "constraints", "dependencies", "value-assist"})
public class AttributeLifecycleInfo extends AttributeInfo {
    /**
     * @param attr attribute def
     * @return indicator of whether it should be removed from the attributeLifecycle map.
     */
    public boolean removeDuplicateInfo(AttributeInfo attr) {
        // number of compared property groups; each group equal to the attr-def decrements it
        int fieldsCount = 10;
        // Objects.equal treats two nulls as equal, so a property unset on both sides counts as a
        // match and is cleared.
        if (Objects.equal(attr.getLabelText(), this.getLabelText())) {
            setLabelText(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getIsHidden(), this.getIsHidden())) {
            setIsHidden(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getIsRequired(), this.getIsRequired())) {
            setIsRequired(null);
            --fieldsCount;
        }
        // The three not-null settings form one group. They are cleared together only when all
        // three match, otherwise all three are kept.
        if (Objects.equal(attr.getNotNull(), this.getNotNull()) &&
                Objects.equal(attr.getNotNullEnforce(), this.getNotNullEnforce()) &&
                Objects.equal(attr.getNotNullMessage(), this.getNotNullMessage())) {
            setNotNull(null);
            setNotNullEnforce(null);
            setNotNullMessage(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getReadOnly(), this.getReadOnly())) {
            setReadOnly(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getIsSearchable(), this.getIsSearchable())) {
            setIsSearchable(null);
            --fieldsCount;
        }
        // Dependencies and value assistance also form one group. Both lists must be equal by
        // content, or null on both sides.
        if (Objects.equal(attr.getDependencies(), this.getDependencies()) &&
                Objects.equal(attr.getVaDef(), this.getVaDef())) {
            setDependencies(null);
            setVaDef(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getIgnoreConstraints(), this.getIgnoreConstraints())) {
            setIgnoreConstraints(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getIgnoreImmutable(), this.getIgnoreImmutable())) {
            setIgnoreImmutable(null);
            --fieldsCount;
        }
        if (Objects.equal(attr.getConstraints(), this.getConstraints())) {
            setConstraints(null);
            --fieldsCount;
        }
        // True only when all ten groups matched. A partial match still nulls the matching fields
        // on this instance.
        return fieldsCount == 0;
    }
}

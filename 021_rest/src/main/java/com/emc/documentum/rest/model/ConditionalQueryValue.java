/*
 * Models a "query" value assist: a query expression, the attribute it selects, and a caching flag,
 * on top of the inherited condition and allow-user-values flag. The query expression becomes the
 * XML element's text value, and the other fields become attributes.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Objects;

/**
 * xmlValueField names queryString, so in XML the query expression is written as element content
 * rather than as a child element.
 */
@SerializableType(value = "query", jsonWriteRootAsField = true, jsonRootField = "type", fieldVisibility = SerializableType.FieldVisibility.NONE, xmlValueField = "queryString", fieldOrder = {
		"type", "condition", "query-attribute", "query-expression", "allow-caching", "allow-user-values" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ConditionalQueryValue extends ConditionalValueAssist {

	@SerializableField(value = "query-expression")
	private String queryString;

	@SerializableField(value = "query-attribute", xmlAsAttribute = true)
	private String queryAttribute;

	@SerializableField(value = "allow-caching", xmlAsAttribute = true)
	private Boolean allowCaching;

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public String getQueryAttribute() {
		return queryAttribute;
	}

	public void setQueryAttribute(String queryAttribute) {
		this.queryAttribute = queryAttribute;
	}

	// allowCaching can be null when it was never set, and Boolean.TRUE.equals then yields false
	// instead of throwing on unboxing.
	public boolean isAllowCaching() {
		return Boolean.TRUE.equals(allowCaching);
	}

	public void setAllowCaching(Boolean allowCaching) {
		this.allowCaching = allowCaching;
	}

	// Only condition and queryString are hashed. Both are also compared in equals, so equal
	// objects always get the same hash.
	@Override
	public int hashCode() {
		return Objects.hash(getCondition(), queryString);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ConditionalQueryValue)) {
			return false;
		}
		ConditionalQueryValue that = (ConditionalQueryValue)obj;
        // super.equals also compares allowUserValues. allowCaching is compared as a Boolean, so
        // null and FALSE count as different here, although isAllowCaching reports false for both.
        return super.equals(obj)
                && Objects.equals(queryString, that.queryString)
                && Objects.equals(queryAttribute, that.queryAttribute)
                && Objects.equals(allowCaching, that.allowCaching);
	}

}

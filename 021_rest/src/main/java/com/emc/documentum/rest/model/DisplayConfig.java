/*
 * Display configuration with a name, id, attribute source, fixed-display flag and a list of
 * per-attribute display hints. addAttributeHint creates the list on first use and appends a new
 * AttributeHint built from an attribute name and a numeric hint. AttributeHint gives hints value
 * equality on both fields.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * With visibility NONE, only the five annotated fields are written, in the listed order.
 */
@SerializableType(value = "display-config", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = {
		"id", "name", "attribute-source", "fixed-display", "attribute-hints" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class DisplayConfig {

	@SerializableField
	private String name;

	@SerializableField
	private String id;

	// Boolean rather than boolean, so an unset flag stays null instead of defaulting to false.
	@SerializableField(value = "fixed-display")
	private Boolean fixedDisplay;

	// Null until the first hint is added or a list is set.
	@SerializableField(value = "attribute-hints")
	private List<AttributeHint> attributeHint;

	@SerializableField(value = "attribute-source")
	private String attributeSource;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getFixedDisplay() {
		return fixedDisplay;
	}

	public void setFixedDisplay(Boolean fixedDisplay) {
		this.fixedDisplay = fixedDisplay;
	}

	public List<AttributeHint> getAttributeHint() {
		return attributeHint;
	}

	public void setAttributeHint(List<AttributeHint> attributeHint) {
		this.attributeHint = attributeHint;
	}

	// Does not check for duplicates, so adding the same attribute twice stores two hints. The int
	// hint is boxed into the Integer field.
	public void addAttributeHint(String attribute, int hint) {
		if (attributeHint == null) {
			attributeHint = new ArrayList<AttributeHint>();
		}
		AttributeHint h = new AttributeHint();
		h.setAttribute(attribute);
		h.setDisplayHint(hint);

		attributeHint.add(h);
	}

	public String getAttributeSource() {
		return attributeSource;
	}

	public void setAttributeSource(String attributeSource) {
		this.attributeSource = attributeSource;
	}

	// One attribute name paired with a numeric display hint.
	@SerializableType(value = "attribute-hint", xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
	static public class AttributeHint {
		private String attribute;

		/**
		 * Nullable Integer, so a hint can be absent.
		 */
		@SerializableField("display-hint")
		private Integer displayHint;

		public String getAttribute() {
			return attribute;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public Integer getDisplayHint() {
			return displayHint;
		}

		public void setDisplayHint(Integer displayHint) {
			this.displayHint = displayHint;
		}

		@Override
		public int hashCode() {
			return Objects.hash(attribute, displayHint);
		}

		@Override
		public boolean equals(Object obj) {
			// instanceof already returns false for null, so the explicit null check has no
			// separate effect. Objects.equals treats two null fields as equal.
			if (obj == null || !(obj instanceof AttributeHint)) {
				return false;
			}
			AttributeHint that = (AttributeHint)obj;
			return Objects.equals(attribute, that.attribute) && Objects.equals(displayHint, that.displayHint);
		}
	}
}

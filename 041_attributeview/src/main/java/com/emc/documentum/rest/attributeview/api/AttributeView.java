package com.emc.documentum.rest.attributeview.api;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Represents a view of object attributes. It allows to specify which attributes should be processed and which not.
 */
public class AttributeView {

	/**
	 * Shared instances: classifyAttributes changes their state for every caller that uses them.
	 */
	public static final AttributeView DEFAULT = new AttributeView(ViewName.DEFAULT);
	public static final AttributeView ALL = new AttributeView(ViewName.ALL);
	public static final AttributeView NONE = new AttributeView(ViewName.NONE);

	/**
	 * Attribute view name. It contains pre-defined view names and indicates if view is custom.
	 */
	private final ViewName name;

	/**
	 * List of custom attributes, only available for custom view.
	 */
	private final List<String> attributes;

	/**
	 * List of extended attributes, it's a subset of attributes list
	 */
	private List<String> extendedAttributes;

	/**
	 * List of base attributes, it's a subset of attributes list
	 */
	private List<String> baseAttributes;

    private String baseType;

    private boolean hasAspectAttributes = false;

    private static final String ASPECT_ATTR_SEPARATOR = ".";

	/**
	 * Predefined views carry no attribute list, so attributes() is empty for them.
	 */
	protected AttributeView(ViewName name) {
		this.name = name;
		this.attributes = Collections.emptyList();
	}

	public AttributeView(String... attributes) {
		this(Arrays.asList(attributes));
	}

	public AttributeView(List<String> attributes) {
		this.name = ViewName.CUSTOM;
		// The list is wrapped, not copied, so later changes to the caller's list show through.
		this.attributes = Collections.unmodifiableList(attributes);
	}

	public ViewName name() {
		return name;
	}

	public List<String> attributes() {
		return attributes;
	}

	public List<String> extendedAttributes() {
		if (extendedAttributes == null) {
			extendedAttributes = Collections.emptyList();
		}
		return extendedAttributes;
	}

	public List<String> baseAttributes() {
		if (baseAttributes == null) {
			// there is no classification, so all attributes are base ones
			baseAttributes = attributes;
		}
		return baseAttributes;
	}

	public boolean hasExtendedAttributes() {
		return (extendedAttributes != null && !extendedAttributes.isEmpty());
	}

	/**
	 * Classifies each attribute in current view as a base type or extended type attribute.
	 * @param baseType    base type name
	 * @param extendedAttributes list of extended attributes, must be in attributes
	 */
	public void classifyAttributes(String baseType, List<String> extendedAttributes) {
        this.baseType = baseType;
		this.extendedAttributes = (extendedAttributes == null) ?
				Collections.<String>emptyList() :
				Collections.unmodifiableList(extendedAttributes);

		ArrayList<String> tempList = new ArrayList<String>(attributes);
		// removeAll drops every occurrence, so duplicates of an extended attribute in the view are
		// all removed.
		tempList.removeAll(this.extendedAttributes);

        baseAttributes = Collections.unmodifiableList(tempList);

        // check if there are attributes defined for aspects
        hasAspectAttributes = false;
        for (String extendedAttr : this.extendedAttributes) {
            // A dot in an extended attribute name marks it as an aspect attribute.
            if (extendedAttr.contains(ASPECT_ATTR_SEPARATOR)) {
                hasAspectAttributes = true;
                break;
            }
        }
	}

    public boolean allForType(String objectType) {
        // baseType is only read once extended attributes exist, so it is never null here. With
        // none, every attribute counts as base.
        return !hasExtendedAttributes() || (baseType.equals(objectType) && !hasAspectAttributes);
    }

	@Override
	public int hashCode() {
		// Uses only name and attributes, which equals also compares, so equal views still hash
		// alike.
		return Objects.hashCode(name, attributes);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AttributeView other = (AttributeView) obj;
		return Objects.equal(name, other.name) &&
				Objects.equal(attributes, other.attributes) &&
				Objects.equal(baseType, other.baseType) &&
				Objects.equal(extendedAttributes(), other.extendedAttributes()) &&
				Objects.equal(baseAttributes(), other.baseAttributes()) &&
                Objects.equal(hasAspectAttributes, other.hasAspectAttributes);
	}

	/**
	 * Predefined view names and the custom name denoting a custom view with attribute list specified.
	 */
	public enum ViewName {
		DEFAULT,
		ALL,
		NONE,
		CUSTOM
	}
}

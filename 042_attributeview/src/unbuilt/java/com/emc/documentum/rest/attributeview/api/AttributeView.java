package com.emc.documentum.rest.attributeview.api;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Represents the set of properties of a type to be included/affected by a particular REST operation.
 * An AttributeView can be populated
 * (see {@link AttributeViewExpressionParser#parse(String)}) from "view expressions".
 * An attribute view can represent one of the "special" views ("all", "default" or "none"), or can be a list of attributes (which
 * can obviously be empty).
 */
public class AttributeView {

    public static final AttributeView DEFAULT = new AttributeView(ViewName.DEFAULT); 
    public static final AttributeView ALL = new AttributeView(ViewName.ALL); 
    /**
     * NONE and a custom view with no attributes both hold an empty list, but their names differ,
     * so they are never equal.
     */
    public static final AttributeView NONE = new AttributeView(ViewName.NONE); 

    /**
     * Names of the "special" views available for REST operations.
     */
    public static enum ViewName { 
        /**
         * Represents the "default" view.
         */
        DEFAULT,
        /**
         * Represents the "all" view (contains all attributes of the type).
         */
        ALL,
        /**
         * Represents the "none" view (empty).
         */
        NONE,
        /**
         * Represents a "custom" view (containing a specified set of attributes).
         */
        CUSTOM
    } 

    private final ViewName name;
    private final List<String> attributes;


    private AttributeView(ViewName name) {
        this.name = name;
        this.attributes = Collections.emptyList();
    }

    public AttributeView(String... attributes) {
        // Arrays.asList wraps the array without copying it, so later writes to a passed array show
        // through.
        this(Arrays.asList(attributes));
    }

    public AttributeView(List<String> attributes) {
        this.name = ViewName.CUSTOM;
        // The wrapper blocks writes only through this view, and changes to the caller's list still
        // appear. A null list throws NullPointerException here.
        this.attributes = Collections.unmodifiableList(attributes);
    }

    public ViewName name() { return  this.name;}

    public List<String> attributes() { return this.attributes; }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.name, this.attributes);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) { return true;}
        else if(obj == null) { return false; } 
        else if(this.getClass() != obj.getClass()) { return false; }
        AttributeView other = (AttributeView)obj;
        // List equality depends on order, so views "a,b" and "b,a" are not equal.
        return (Objects.equal(this.name, other.name) && Objects.equal(this.attributes, other.attributes));
    }

}

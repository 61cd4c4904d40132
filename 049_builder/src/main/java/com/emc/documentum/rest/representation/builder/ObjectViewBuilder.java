/*
 * Fluent contract for building an object view from an id, name, type, attributes and links; each
 * method returns the builder for chaining.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.Link;

public interface ObjectViewBuilder extends ViewBuilder {
    /**
     * Sets the object's identity and partial flag in one call.
     */
    public ObjectViewBuilder init(String id, String name, String type, boolean isPartial);

    public ObjectViewBuilder link(Link link);

    /**
     * The value is typed as Object, so any kind of value is accepted.
     */
    public ObjectViewBuilder attribute(String name, Object value);

    public ObjectViewBuilder attributes(SubView<ObjectViewBuilder> subView);

    public ObjectViewBuilder links(SubView<ObjectViewBuilder> subViewBuilder);
}

/*
 * Fluent contract for building a product-information view from a name, attributes and links; every
 * method returns the builder for chained calls.
 */
package com.emc.documentum.rest.representation.builder;

import com.emc.documentum.rest.representation.Link;

public interface ProductInfoViewBuilder extends ViewBuilder {
    public ProductInfoViewBuilder name(String name);

    /**
     * Unlike the object builder, attribute values here are typed as String only.
     */
    public ProductInfoViewBuilder attribute(String name, String value);

    public ProductInfoViewBuilder link(Link link);

    public ProductInfoViewBuilder attributes(SubView<ProductInfoViewBuilder> subView);

    public ProductInfoViewBuilder links(SubView<ProductInfoViewBuilder> subView);
}

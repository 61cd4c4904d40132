/*
 * Builds the product-information representation for a requested media type. A
 * ProductInfoViewBuilder is looked up from the registry by media type and given the "name" entry
 * of the view data. Two SubView callbacks then fill in the attributes and the links, and build()
 * produces the returned object. The self link depends on resourceUri, which this class points at
 * the product-info URI from the repository's URI factory.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.representation.builder.ProductInfoViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.emc.documentum.rest.representation.builder.ViewBuilderRegistry;

import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

public final class ProductInfoView extends RepoDataAndView {
    public ProductInfoView(Map<String, Object> dataMap) {
        super(dataMap);
    }

    public Object render(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        ProductInfoViewBuilder viewBuilder = ViewBuilderRegistry.INSTANCE.lookup(mediaType, ProductInfoViewBuilder.class);

        viewBuilder.name((String)getData().get("name"));

        viewBuilder.attributes(new SubView<ProductInfoViewBuilder>() {
            @Override
            public void render(ProductInfoViewBuilder builder) {
                @SuppressWarnings({"unchecked"})
                Map<String, String> info = (Map<String, String>)getData().get("attributes");
                for (Map.Entry<String, String> attribute : info.entrySet()) {
                    builder.attribute(attribute.getKey(), attribute.getValue());
                }
            }
        });

        viewBuilder.links(new SubView<ProductInfoViewBuilder>() {
            @Override
            public void render(ProductInfoViewBuilder builder) {
                builder.link(selfLink());
            }
        });

        return viewBuilder.build();
    }

    @Override
    protected String resourceUri() {
        return getUriFactory().productInfoUri();
    }
}

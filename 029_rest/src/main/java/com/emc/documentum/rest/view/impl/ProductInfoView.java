/*
 * Exposes product information as a fixed resource: its canonical URI is the product-info path, it
 * adds no links of its own, and it has no URI template variables to resolve.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.ProductInfo;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Map;

@DataViewBinding(modelType = ProductInfo.class)
public class ProductInfoView extends LinkableView<ProductInfo> {

    public ProductInfoView(ProductInfo productInfo, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                           Map<String, Object> others) {
        super(productInfo, uriInfo, repositoryName, returnLinks, others);
    }


    @Override
    public String canonicalResourceUri(boolean validate) {
        // The validate flag goes straight to the builder, so the caller decides whether the URI is
        // checked.
        return uriBuilder("product-info").validate(validate).build();
    }

    @Override
    public void customize() {
    }


    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
        return Collections.emptyMap();
    }
}

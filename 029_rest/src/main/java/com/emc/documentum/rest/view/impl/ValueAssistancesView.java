/*
 * Binds ValueAssistances models to a linkable view that adds nothing of its own. customize does
 * nothing, and both resolveUriTemplateVariables and canonicalResourceUri return null.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.ValueAssistances;
import com.emc.documentum.rest.view.LinkableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Map;

@DataViewBinding(modelType = ValueAssistances.class)
public class ValueAssistancesView<T extends ValueAssistances> extends LinkableView<T> {

    public ValueAssistancesView(T serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
        super(serializableData, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> valueMapping) {
        // Returns null rather than an empty map.
        return null;
    }

    @Override
    public void customize() {
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        // Gives this view no canonical URI.
        return null;
    }
}

package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.view.EntryableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry view of a repository object: custom link templates take their variables from the
 * object's attributes, and the entry links are the default edit link.
 */
public abstract class PersistentLinkableView<T extends PersistentObject> extends EntryableView<T> {

    public PersistentLinkableView(T serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                                  Map<String, Object> others) {
        super(serializableData, uriInfo, repositoryName, returnLinks, others);
    }

    /**
     * Each variable maps to an attribute name; a repeating attribute resolves to the list of its
     * values as strings, a single one to its string value. Attributes without a value are left out.
     */
    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> variables) {
        Map<String, Object> resolved = new HashMap<String, Object>();
        if (variables == null) {
            return resolved;
        }
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            Object value = getDataInternal().getAttributeByName(variable.getValue());
            if (value instanceof List) {
                List<String> values = new ArrayList<String>();
                for (Object item : (List<?>) value) {
                    values.add(String.valueOf(item));
                }
                resolved.put(variable.getKey(), values);
            } else if (value != null) {
                resolved.put(variable.getKey(), String.valueOf(value));
            }
        }
        return resolved;
    }

    /**
     * The URI of the given resource for this object's id.
     */
    protected String idUri(String path) {
        return idUri(path, getDataInternal().getId());
    }

    protected ResourceUriBuilder idUriBuilder(String path) {
        return idUriBuilder(path, getDataInternal().getId());
    }

    @Override
    public void customize() {
    }

    @Override
    public List<Link> entryLinks() {
        return getDefaultEntryLinks();
    }
}

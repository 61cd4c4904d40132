/*
 * Works out which result attributes a search asks for: a custom attribute view's list or the
 * default search fields, always merged with the mandatory result fields.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.RepositorySearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchAttributeList {
    private static final String THUMBNAIL_URL = "thumbnail_url";

    public static List<String> get(AttributeView attributeView) {
        List<String> attributes = SearchDefaultValues.SEARCH_FIELDS;
        // Only a CUSTOM view replaces the defaults. A null view or any other view name yields the
        // shared, fixed-size SEARCH_FIELDS list itself, so callers must not add to it.
        if (attributeView != null && attributeView.name() == AttributeView.ViewName.CUSTOM) {
            attributes = attributeView.attributes();
        }
        return attributes;
    }

    /**
     * Merges the mandatory fields into the custom attributes, or into
     * SearchDefaultValues.SEARCH_FIELDS when no custom view is given.
     */
    public static List<String> mergeWithMandatory(CollectionParam collectionParam) {
        // Copied, so adding thumbnail_url for thumbnail requests leaves the shared
        // MANDATORY_FIELDS constant unchanged.
        List<String> mandatoryFields = new ArrayList<>(RepositorySearchResult.MANDATORY_FIELDS);
        if (collectionParam != null && collectionParam.isThumbnail()) {
            mandatoryFields.add(THUMBNAIL_URL);
        }
        return AttributeList.merge(get(collectionParam == null ? null : collectionParam.getAttributeView()), mandatoryFields);
    }
}

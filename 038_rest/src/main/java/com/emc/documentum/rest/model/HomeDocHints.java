/*
 * Holds the allowed HTTP methods and supported representations for one home-document resource,
 * written as allow and representations with XML list items named i.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.List;

@SerializableType(value = "hints", fieldOrder = {"allow", "representations"})
public class HomeDocHints {
    @SerializableField(value = "allow", xmlListItemName = "i")
    private final List<String> allowedHttpMethods;

    @SerializableField(value = "representations", xmlListItemName = "i")
    private final List<String> supportedRepresentations;

    public HomeDocHints(List<String> allowedHttpMethods,
            List<String> supportedRepresentations) {
        // The lists are stored as given, not copied, so later changes by the caller show through
        // the getters.
        this.allowedHttpMethods = allowedHttpMethods;
        this.supportedRepresentations = supportedRepresentations;
    }

    public List<String> getAllowedHttpMethods() {
        return allowedHttpMethods;
    }

    public List<String> getSupportedRepresentations() {
        return supportedRepresentations;
    }
}

/*
 * Renders a repository format as an Atom entry keyed by its name attribute. The title and the
 * canonical URI both come from "name", and the summary comes from "description". The published and
 * updated times are the moment of rendering, and the author list is always empty.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.Format;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = Format.class)
public class FormatView extends PersistentLinkableView<Format> {

    public FormatView(Format format, UriInfo uriInfo, String repositoryName,
                      Boolean returnLinks, Map<String, Object> otherParams) {
        super(format, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    public String entrySummary() {
        // The cast assumes the attribute holds a String or null.
        return (String) getDataInternal().getMandatoryAttribute("description");
    }

    @Override
    public Date entryPublished() {
        return new Date();
    }

    @Override
    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("name");
    }

    @Override
    public Date entryUpdated() {
        return new Date();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        // A format without a name yields a null canonical URI instead of a by-name URI.
        String nameAttribute = (String) getDataInternal().getMandatoryAttribute("name");
        return (nameAttribute == null) ? null : nameUriBuilder("format",
                nameAttribute).validate(validate).build();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }
}

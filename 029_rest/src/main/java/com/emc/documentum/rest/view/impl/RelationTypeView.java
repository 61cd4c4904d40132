/*
 * Presents a relation type as a feed entry keyed by its relation_name attribute: that name is the
 * title, names the canonical relation-type URI, and filters the relations link added during
 * default customization. The description is the summary, both dates are the current time and there
 * are no authors.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.RelationTypeObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

@DataViewBinding(modelType = RelationTypeObject.class)
public class RelationTypeView extends PersistentLinkableView<RelationTypeObject> {

    public RelationTypeView(RelationTypeObject relationType, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                            Map<String, Object> others) {
        super(relationType, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("relation_name");
    }

    @Override
    public String entrySummary() {
        return (String) getDataInternal().getMandatoryAttribute("description");
    }

    @Override
    public Date entryUpdated() {
        return new Date();
    }

    @Override
    public Date entryPublished() {
        return entryUpdated();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }

    @Override
    protected void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        String relationName = (String) getDataInternal().getMandatoryAttribute("relation_name");
        // relationsUri runs before makeLinkIf checks the name, so the URI is built even for a null
        // name; the link itself is added only when the name is present.
        makeLinkIf(relationName != null, CoreLinkRelation.RELATIONS.rel(), relationsUri(relationName));
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        String relationName = (String) getDataInternal().getMandatoryAttribute("relation_name");
        // For relation_name "peer" the URI is the relation-type resource named peer; with no name
        // there is no canonical URI.
        return relationName == null ? null : nameUriBuilder("relation-type", relationName).validate(validate).build();
    }

    private String relationsUri(String relationName) {
        return uriBuilder("relations").queryParam("relation-name", relationName).build();
    }

}

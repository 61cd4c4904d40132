/*
 * Presents a relation between two objects as a feed entry and, during default customization, adds
 * links to its relation type and to its parent and child objects. Parent and child links need the
 * object id from the relation's attributes and a BasicType given in the extra parameters under
 * parent_type or child_type; that type picks the resource path the link uses. Dates are the
 * current time, title and summary come from the relation_name and description attributes, and the
 * canonical URI is the id-based relation resource.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.RelationObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

@DataViewBinding(modelType = RelationObject.class)
public class RelationView extends PersistentLinkableView<RelationObject> {

    public RelationView(RelationObject relation, UriInfo uriInfo, String repositoryName, Boolean returnLinks,
                        Map<String, Object> others) {
        super(relation, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public Date entryPublished() {
        return new Date();
    }

    @Override
    public String entrySummary() {
        return (String) getDataInternal().getMandatoryAttribute("description");
    }

    @Override
    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("relation_name");
    }

    @Override
    public Date entryUpdated() {
        return new Date();
    }

    @Override
    protected void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        additionalLinks();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        return Collections.emptyList();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        String relationId = getDataInternal().getId();
        // The id read here serves only the null check; idUri builds the URI on its own.
        return relationId == null ? null : idUri("relation");
    }

    private void additionalLinks() {
        String relationName = getDataInternal().getName();

        if (relationName != null) {
            // The relation-type link uses getName, not the relation_name attribute that supplies
            // the title.
            String relationNameUrl = nameUri("relation-type", relationName);
            makeLink(CoreLinkRelation.RELATION_TYPE.rel(), relationNameUrl);
        }

        String parentId = (String) getDataInternal().getAttributeByName("parent_id");
        // Both an id and a linkable type are needed; a null type or one outside isLinkableObject
        // skips the link.
        if (parentId != null && isLinkableObject((BasicType) getOtherParams().get("parent_type"))) {
            BasicType parentType = (BasicType) getOtherParams().get("parent_type");
            String parentObjectUrl = typeAwareObjectUri(parentId, parentType, null);
            makeLink(LinkRelation.PARENT.rel(), parentObjectUrl);
        }

        String childId = (String) getDataInternal().getAttributeByName("child_id");
        if (childId != null && isLinkableObject((BasicType) getOtherParams().get("child_type"))) {
            BasicType childType = (BasicType) getOtherParams().get("child_type");
            String childObjectUrl = typeAwareObjectUri(childId, childType, null);
            makeLink(LinkRelation.CHILD.rel(), childObjectUrl);
        }
    }

    /**
     * Compares by identity, so a null type returns false and keeps typeAwareObjectUri from
     * switching on null.
     */
    private boolean isLinkableObject(BasicType basicType) {
        return BasicType.FOLDER == basicType
                || BasicType.DOCUMENT == basicType
                || BasicType.CABINET == basicType
                || BasicType.SYS_OBJECT == basicType;
    }

    private String typeAwareObjectUri(String objectId, BasicType basicType, SortedMap<String, String> params) {
        String url = null;
        // Cabinets, folders and documents get their own resource paths, while a plain SYS_OBJECT
        // uses the generic object path; any other type leaves the URL null, though callers reach
        // here only after isLinkableObject.
        switch (basicType) {
            case CABINET:
                url = idUriBuilder("cabinet", objectId).queryParams(params).build();
                break;
            case FOLDER:
                url = idUriBuilder("folder", objectId).queryParams(params).build();
                break;
            case DOCUMENT:
                url = idUriBuilder("document", objectId).queryParams(params).build();
                break;
            case SYS_OBJECT:
                url = idUriBuilder("object", objectId).queryParams(params).build();
                break;
        }
        return url;
    }
}

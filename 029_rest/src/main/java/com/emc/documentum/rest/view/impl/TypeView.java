/*
 * Renders a repository type as an Atom-style entry and fills the type model's derived fields
 * before it is sent. makeDefaultCustomization runs the parent's defaults, then additionalLinks
 * adds links built from the mandatory attributes name, super_name, shared_parent_name and
 * type_category, and from the type's lifecycle ids. It then scans the link list and copies the
 * parent and shareable-parent hrefs into the model. That scan reads the links additionalLinks just
 * made, so the two steps must keep this order. Finally it sets the category and clears the type
 * and typeDef fields.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AttributeInfo;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.annotation.DataViewBinding;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

@DataViewBinding(modelType = TypeObject.class)
public class TypeView extends PersistentLinkableView<TypeObject> {

    public TypeView(TypeObject type, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
        super(type, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String entryTitle() {
        return (String) getDataInternal().getMandatoryAttribute("name");
    }

    @Override
    public String entrySummary() {
        // the type id is shown as summary
        return getDataInternal().getId();
    }

    @Override
    public Date entryUpdated() {
        // Reports the current time at each call, so the value differs from one render to the next.
        return new Date();
    }

    @Override
    public Date entryPublished() {
        return new Date();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        String owner = (String) getDataInternal().getMandatoryAttribute("owner");
        // A null or empty owner yields no author rather than an author with a blank name.
        if (Strings.isNullOrEmpty(owner)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(getAtomAuthor(owner));
    }

    @Override
    protected void makeDefaultCustomization() {
        super.makeDefaultCustomization();
        additionalLinks();

        // populate the name from the mandatory "name" attribute
        getDataInternal().setName((String) getDataInternal().getMandatoryAttribute("name"));

        // extract parent and parent-shareable type links from the links
        // also reset what should return when sent to client
        for (Link link : getDataInternal().getLinks()) {
            // The hrefs copied here are the ones additionalLinks built from super_name and
            // shared_parent_name. When those attributes are empty, no such link exists and the
            // fields stay unset.
            if (link.getRel().equals(LinkRelation.PARENT.rel())) {
                getDataInternal().setParent(link.getHref());
            } else if (link.getRel().equals(CoreLinkRelation.PARENT_SHAREABLE_TYPE.rel())) {
                getDataInternal().setSharedParent(link.getHref());
            }
        }
        // A missing type_category is stored as 0 (see getTypeCategory).
        getDataInternal().setCategory(getTypeCategory());
        getDataInternal().setType(null);
        getDataInternal().setTypeDef(null);
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        String type = (String) getDataInternal().getMandatoryAttribute("name");
        // Falls back to type_name when name is absent. If both are missing, no canonical URI is
        // returned.
        if (type == null) {
            type = (String) getDataInternal().getMandatoryAttribute("type_name");
        }
        return type == null ? null : nameUriBuilder("type", type).validate(validate).build();
    }

    private void additionalLinks() {
        TypeObject typeObject = getDataInternal();
        String typeName = (String) typeObject.getMandatoryAttribute("name");

        // parent type link for children query
        String parentTypeName = (String) typeObject.getMandatoryAttribute("super_name");
        // Added for every type: lists the types whose parent-type is this type's name.
        makeLink(CoreLinkRelation.TYPES.rel(), uriBuilder("types").queryParam("parent-type", typeName).build());
        makeLinkIf(StringUtils.isNotEmpty(parentTypeName), LinkRelation.PARENT.rel(),
                nameUri("type", parentTypeName));

        String parentShareableName = (String) typeObject.getMandatoryAttribute("shared_parent_name");
        makeLinkIf(StringUtils.isNotEmpty(parentShareableName), CoreLinkRelation.PARENT_SHAREABLE_TYPE.rel(),
                nameUri("type", parentShareableName));

        // lightweight types links, if _shared parent type_ children
        if (getTypeCategory() == TypeObject.SHAREABLE) {
            // Only shareable types get this link. For a type named my_type, the filter reads
            // shared_parent_name='my_type' and type_category= followed by the LIGHTWEIGHT
            // constant.
            makeLink(CoreLinkRelation.LIGHTWEIGHT_TYPES.rel(),
                    uriBuilder("types").queryParam("filter",
                            "shared_parent_name='" + typeName + "' and type_category="
                                    + TypeObject.LIGHTWEIGHT).build());
        }
        makeLink(CoreLinkRelation.ASSIST_VALUES.rel(), nameUri("type-assist-values", typeName));

        //link to attachable or grouping lifecycles
        Set<String> lifecycleSet = new HashSet<String>();
        // Lifecycle ids come from three places: the default lifecycle, the keys of the type
        // lifecycles map, and each attribute's lifecycle map keys. The HashSet keeps one entry per
        // id. If the default lifecycle L1 also appears as a type lifecycle key, only one LIFECYCLE
        // link is made for L1. Links follow hash order, not the order the ids were found in.
        if (StringUtils.isNotEmpty(typeObject.getDefaultLifecycle())) {
            lifecycleSet.add(typeObject.getDefaultLifecycle());
        }
        if (typeObject.getTypeLifecycles() != null) {
            lifecycleSet.addAll(typeObject.getTypeLifecycles().keySet());
        }
        if (typeObject.getAttributeInfoList() != null) {
            for (AttributeInfo ai : typeObject.getAttributeInfoList()) {
                if (ai.getAttrLifecycles() != null) {
                    lifecycleSet.addAll(ai.getAttrLifecycles().keySet());
                }
            }
        }
        for (String lf : lifecycleSet) {
            // The lifecycle id also goes in as the third makeLink argument.
            makeLink(CoreLinkRelation.LIFECYCLE.rel(), uriBuilder("lifecycle").pathVariable(lf).build(), lf);
        }

        makeLink(CoreLinkRelation.ATTACHABLE_LIFECYCLES.rel(), uriBuilder("lifecycles").queryParam("object-type",
                typeName).build());

        // Made only when the current user's extended privileges allow configuration. The
        // object-type query is appended to the built URI as plain text.
        if (RepositoryContextHolder.getUserExtendedPrivileges().canConfig()){
            makeLink(CoreLinkRelation.REGISTERED_AUDIT_EVENTS.rel(), uriBuilder("audit-events").build() + "?object-type=" + getDataInternal().getAttributeByName("name"));
        }
    }

    private int getTypeCategory() {
        Integer typeCategoryInteger = (Integer)getDataInternal().getMandatoryAttribute("type_category");
        // A missing type_category reads as 0.
        return typeCategoryInteger == null ? 0 : typeCategoryInteger;
    }
}

/*
 * Renders a lifecycle definition as an Atom entry. The title comes from its name and the summary
 * from its subject. The dates come from its modified and created times, and its owner is the sole
 * author. Besides the default links, it adds an owner link when an owner is set, one type link per
 * type inclusion, and permission-set and permissions links keyed by the lifecycle id. The
 * canonical URI is the lifecycle's id URI.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.Lifecycle;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.representation.CoreLinkRelation;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.annotation.DataViewBinding;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@DataViewBinding(modelType = Lifecycle.class)
public class LifecycleView extends EntryableView<Lifecycle> {

    public LifecycleView(Lifecycle serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> otherParams) {
        super(serializableData, uriInfo, repositoryName, returnLinks, otherParams);
    }

    @Override
    protected Map<String, Object> resolveUriTemplateVariables(Map<String, String> mapping) {
        return Collections.emptyMap();
    }

    @Override
    public void customize() {
    }

    @Override
    protected void makeDefaultCustomization() {
        // The inherited default links are made before the lifecycle-specific ones.
        super.makeDefaultCustomization();
        // A null or empty owner skips the owner link.
        makeLinkIf(StringUtils.isNotEmpty(getDataInternal().getOwner()), CoreLinkRelation.OWNER.rel(),
                uriBuilder("user").pathVariable(true, getDataInternal().getOwner()).build());
        // A null inclusion list adds no type links. Each inclusion adds its own link titled with
        // its type name, so three inclusions give three type links.
        if (getDataInternal().getTypeInclusions() != null) {
            for (Lifecycle.TypeInclusion typeInclusion : getDataInternal().getTypeInclusions()) {
                makeLink(CoreLinkRelation.TYPE.rel(), uriBuilder("type").pathVariable(true, typeInclusion.getType()).build(), typeInclusion.getType());
            }
        }

        // These two links are added for every lifecycle, regardless of owner or inclusions.
        makeLink(CoreLinkRelation.PERMISSION_SET.rel(), idUri("permission-set", getDataInternal().getId()));
        makeLink(CoreLinkRelation.PERMISSIONS.rel(), idUri("permissions", getDataInternal().getId()));
    }

    @Override
    public String entryTitle() {
        return getDataInternal().getName();
    }

    @Override
    public String entrySummary() {
        return getDataInternal().getSubject();
    }

    @Override
    public Date entryUpdated() {
        return getDataInternal().getModified();
    }

    @Override
    public Date entryPublished() {
        return getDataInternal().getCreated();
    }

    @Override
    public List<AtomAuthor> entryAuthors() {
        // Arrays.asList gives a fixed-size list holding exactly one author, even when the owner is
        // null.
        return Arrays.asList(getAtomAuthor(getDataInternal().getOwner()));
    }

    @Override
    public List<Link> entryLinks() {
        return getDefaultEntryLinks();
    }

    @Override
    public String canonicalResourceUri(boolean validate) {
        return idUriBuilder("lifecycle", getDataInternal().getId()).validate(validate).build();
    }
}

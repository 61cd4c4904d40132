/*
 * Base for repository data views that derive their URIs from the view's data map. The repository
 * name comes from the "repository" entry, and the base URI and format extension come from the
 * "uriInfo" entry; together they build a new UriFactory on each call. Subclasses override
 * resourceUri, which selfLink, resourceLink and entryContentSrc all share.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.representation.UriFactory;
import com.emc.documentum.rest.representation.view.CommonParams;

import java.util.Map;

public abstract class RepoDataAndView extends AbstractView {
    public RepoDataAndView(Map<String, Object> dataMap) {
        super(dataMap);
    }

    protected UriFactory getUriFactory() {
        return getUriFactory(getRepositoryName());
    }

    protected UriFactory getUriFactoryWithoutExtension() {
    	return getUriFactoryWithoutExtension(getRepositoryName());
    }
    
    /**
     * Accepts either a Repository, using its name, or a String name; a missing entry yields null,
     * and any other type fails the cast.
     */
    protected String getRepositoryName() {
        final Object r = get(CommonParams.REPOSITORY);
        String repositoryName = null;
        if (r instanceof Repository) {
            repositoryName = ((Repository) r).getName();
        } else {
            repositoryName = (String) r;
        }
        return repositoryName;
    }

    protected UriFactory getUriFactory(String repositoryName) {
        final UriInfo uriInfo = (UriInfo) get("uriInfo");
        return new UriFactory(uriInfo.getBaseUri(), repositoryName, uriInfo.getFormatExtension());
    }
    
    protected UriFactory getUriFactoryWithoutExtension(String repositoryName) {
        final UriInfo uriInfo = (UriInfo) get("uriInfo");
        return new UriFactory(uriInfo.getBaseUri(), repositoryName, null);
    }

    /**
     * A missing "generateSelf" key means false; a key that is present must hold a Boolean.
     */
    protected boolean isGenerateSelf() {
        return has("generateSelf") && (Boolean) get("generateSelf");
    }

    /**
     * A full view without generateSelf links to the URI it was requested at; a partial view, or
     * one asked to generate self, links to its own resource URI instead.
     */
    protected Link selfLink() {
        String self = null;
        if (!isPartial() && !isGenerateSelf()) {
            self = currentUri();
        } else {
            self = resourceUri();
        }
        return new Link(LinkRelation.SELF.rel(), self);
    }

    protected String resourceUri() {
        return currentUri();
    }

    protected Link resourceLink(LinkRelation rel) {
        return new Link(rel.rel(), resourceUri());
    }

    public String entryContentSrc()
    {
        return resourceUri();
    }
}

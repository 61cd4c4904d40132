/*
 * Gives paged collection views over repository data the same URI helpers as RepoDataAndView. The
 * repository name from the "repository" entry, plus the base URI and format extension from
 * "uriInfo", build a new UriFactory per call. Unlike that class, it reads entries through
 * getData() directly.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.representation.UriFactory;
import com.emc.documentum.rest.representation.view.CommonParams;

import java.util.Map;

public abstract class RepoPagedCollectionView<T> extends PagedCollectionView<T> {
    public RepoPagedCollectionView(Map<String, Object> dataMap) {
        super(dataMap);
    }

    protected UriFactory getUriFactory() {
        return getUriFactory(getRepositoryName());
    }

    protected UriFactory getUriFactoryWithoutExtension() {
    	return getUriFactoryWithoutExtension(getRepositoryName());
    }
    
    protected String getRepositoryName() {
        final Object r = getData().get(CommonParams.REPOSITORY);
        String repositoryName = null;
        if (r instanceof Repository) {
            repositoryName = ((Repository) r).getName();
        } else {
            repositoryName = (String) r;
        }
        return repositoryName;
    }

    protected UriFactory getUriFactory(String repositoryName) {
        final UriInfo uriInfo = (UriInfo) getData().get("uriInfo");
        return new UriFactory(uriInfo.getBaseUri(), repositoryName, uriInfo.getFormatExtension());
    }
    
    /**
     * Same base URI and repository as getUriFactory, but passes null where getUriFactory passes
     * the request's format extension.
     */
    protected UriFactory getUriFactoryWithoutExtension(String repositoryName) {
        final UriInfo uriInfo = (UriInfo) getData().get("uriInfo");
        return new UriFactory(uriInfo.getBaseUri(), repositoryName, null);
    }
}

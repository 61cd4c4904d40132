/*
 * Bundles one facet value result with the context needed to render it: the request's URI info, the
 * repository name and a map of extra parameters. The URI info and repository name are fixed at
 * construction, while the result and the parameter map can be replaced later through their
 * setters.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.search.results.FacetValueResult;

import java.util.Map;

/**
 * FacetValueResult View.
 */
public class FacetValueView {
    private final UriInfo uriInfo;
    private final String repositoryName;

    /**
     * Not final, unlike the context fields above, so a caller can swap in another result after
     * construction.
     */
    private FacetValueResult facetValueResult;
    protected Map<String, Object> otherParams;

    public FacetValueView(FacetValueResult facetValueResult, UriInfo uriInfo,
                         String repositoryName, Map<String, Object> others){
        this.facetValueResult = facetValueResult;
        this.uriInfo = uriInfo;
        this.repositoryName = repositoryName;
        this.otherParams = others;
    }

    public FacetValueResult getFacetValueResult() {
        return facetValueResult;
    }

    public void setFacetValueResult(FacetValueResult facetValueResult) {
        this.facetValueResult = facetValueResult;
    }

    public UriInfo getUriInfo() {
        return uriInfo;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(Map<String, Object> otherParams) {
        this.otherParams = otherParams;
    }
}

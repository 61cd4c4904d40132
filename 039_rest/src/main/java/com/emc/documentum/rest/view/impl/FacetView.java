/*
 * Carries one facet result together with the URI info, repository name and extra-parameter map of
 * the request it belongs to, so that FacetViewFactory can turn it into a feed entry. The search
 * feed builds one per facet and hands it its own parameter map by reference, so both views share
 * that map; every field here can be replaced through a setter.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.search.results.FacetResult;

import java.util.Map;

/**
 * Facet View class.
 */
public class FacetView {

    private FacetResult facetResult;
    private UriInfo uriInfo;
    private String repositoryName;
    private Map<String, Object> others;

    public FacetView(FacetResult facetResult, UriInfo uriInfo, String repositoryName,
                     Map<String, Object> others){
        this.facetResult = facetResult;
        this.uriInfo = uriInfo;
        this.repositoryName = repositoryName;
        this.others = others;
    }

    public FacetResult getFacetResult() {
        return facetResult;
    }

    public void setFacetResult(FacetResult facetResult) {
        this.facetResult = facetResult;
    }

    public UriInfo getUriInfo() {
        return uriInfo;
    }

    public void setUriInfo(UriInfo uriInfo) {
        this.uriInfo = uriInfo;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public Map<String, Object> getOthers() {
        return others;
    }

    public void setOthers(Map<String, Object> others) {
        this.others = others;
    }
}

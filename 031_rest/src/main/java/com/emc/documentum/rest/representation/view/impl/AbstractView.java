/*
 * Wraps the data map given at construction and offers lookups over it that the concrete views
 * share when rendering. The map is stored as passed and returned by getData, so callers and views
 * see the same instance. currentUri and selfLink derive the request's own address from the UriInfo
 * stored under URI_INFO.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.config.FabricConfig;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.representation.view.DataAndView;

import java.util.Map;

import static com.emc.documentum.rest.representation.view.Params.*;

/**
 * Abstract view class
 *
 */
public abstract class AbstractView implements DataAndView {
    private final Map<String, Object> dataMap;

    public AbstractView(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public Map<String, Object> getData() {
        return dataMap;
    }

    /**
     * Unlike hasKey, a key mapped to null counts as absent here.
     */
    protected boolean has(String data) {
        return dataMap.containsKey(data) && dataMap.get(data) != null;
    }

    protected boolean hasKey(String data) {
        return dataMap.containsKey(data);
    }

    protected Object get(String data) {
        return dataMap.get(data);
    }

    /**
     * Only Boolean.TRUE counts, so an absent key or a String "true" is not partial.
     */
    protected boolean isPartial() {
        return Boolean.TRUE.equals(dataMap.get(PARTIAL));
    }

    /**
     * Returns null when no UriInfo is stored, which leaves selfLink with a null href.
     */
    protected String currentUri() {
        String currentUri = null;
        UriInfo uriInfo = (UriInfo) get(URI_INFO);
        if (uriInfo != null) {
            currentUri = UriHelper.setParameters(uriInfo.getFullUri(), uriInfo.getRequestUri(), null, FabricConfig.INSTANCE.reservedRequestParameters());
        }
        return currentUri;
    }

    protected Link selfLink() {
        return new Link(LinkRelation.SELF.rel(), currentUri());
    }

    protected boolean links() {
        Boolean links = (Boolean) dataMap.get(LINKS);
        return links == null || links;
    }
}

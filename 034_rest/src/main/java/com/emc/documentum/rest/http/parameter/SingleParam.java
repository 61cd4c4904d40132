/*
 * Holds the URL parameters for a request on a single resource. The attribute view defaults to
 * AttributeView.DEFAULT and links defaults to true.
 */
package com.emc.documentum.rest.http.parameter;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.http.annotation.QueryParam;

public class SingleParam {

    /**
     * URL parameter: view
     */
    @QueryParam(name = QueryParamNames.ATTRIBUTE_VIEW)
    private AttributeView attributeView = AttributeView.DEFAULT;

    /**
     * Unlike in CollectionParam, this flag is returned as is, without depending on an inline
     * setting.
     */
    @QueryParam(name = QueryParamNames.LINKS)
    private boolean       links         = true;

    public SingleParam() { }

    public SingleParam(AttributeView attributeView) {
        // A null argument keeps the DEFAULT view.
        if (attributeView != null) {
            this.attributeView = attributeView;
        }
    }

    public void setAttributeView(AttributeView view) {
        // Unlike the constructor, the setter stores null as given, so getAttributeView can then
        // return null.
        this.attributeView = view;
    }

    public AttributeView getAttributeView() {
        return attributeView;
    }

    public boolean isLinks() {
        return links;
    }

    public void setLinks(boolean links) {
        this.links = links;
    }

}

/*
 * Binds the object-type, collections, facet and timezone query parameters through its QueryParam
 * annotations. The controller receives it as a typed parameter and passes it to SearchParam's
 * constructor, which copies all four values unchanged, with no sentinel handling.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.http.annotation.QueryParam;

public class TypedSearchParam {
    @QueryParam(name = SearchParamNames.OBJECT_TYPE)
    private String objectType;
    @QueryParam(name = SearchParamNames.COLLECTIONS)
    private String collections;
    @QueryParam(name = SearchParamNames.FACET)
    private String facet;
    @QueryParam(name = SearchParamNames.TIMEZONE)
    private String timezone;

    public TypedSearchParam() {
    }

    /**
     * Parameter order differs from the field order: collections comes first and objectType second,
     * so swapping them silently mixes the two values.
     */
    public TypedSearchParam(String collections,
                            String objectType, String facet, String timezone) {
        this.collections = collections;
        this.objectType = objectType;
        this.facet = facet;
        this.timezone = timezone;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getFacet() {
        return facet;
    }

    public void setFacet(String facet) {
        this.facet = facet;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        return "SearchParam{" +
                ", objectType='" + objectType + '\'' +
                ", collections='" + collections + '\'' +
                ", facet='" + facet + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }
}

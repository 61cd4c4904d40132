package com.emc.documentum.rest.http.parameter;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.CommonParamConfig;
import com.emc.documentum.rest.filter.translator.DqlWhereClauseTranslator;
import com.emc.documentum.rest.http.annotation.QueryParam;
import com.emc.documentum.rest.http.annotation.TypedParam;
import com.emc.documentum.rest.sort.SortSpec;

/**
 * Holds collection request options. The view and links only take effect when inline is true.
 */
public class CollectionParam {

    /**
     * The URL parameter to specify paging details.
     */
    @TypedParam
    private PagingParam    pagingParam  = new PagingParam();

    /**
     * The URL parameter to sort the result.
     */
    @QueryParam(name = QueryParamNames.SORT)
    private SortSpec       sortSpec     = SortSpec.DEFAULT;

    /**
     * The URL parameter for attribute view. <b>Note</b>, the view used to
     * control the attribute data for all entries in collection type data.
     */
    @QueryParam(name = QueryParamNames.ATTRIBUTE_VIEW)
    private AttributeView attributeView = AttributeView.DEFAULT;

    /**
     * filter parameter. Only entries that match the filter query should be
     * returned.
     * <p>
     * The filter is actually a subset of DQL, e.g.
     * 
     * <pre>
     * object_name like 'SBF%'
     * </pre>
     */
    @QueryParam(name = QueryParamNames.FILTER)
    private String         filter;

    /**
     * The free text search
     */
    @QueryParam(name = "q")
    private String         q;

    /**
     * URL parameter: inline. The purpose of this parameter is for including
     * referenced resource into the current response. <b>Example</b> the current
     * feed contains AtomEntry but only have 'src' and 'type' values, if " inline "
     * set to true, all content of that object should be included in the feed.
     * This omits several calls to get the metadata of all Entries in the feed.
     * <p/>
     * <b>Note</b> by default this should be false.
     */
    @QueryParam(name = QueryParamNames.INLINE)
    private boolean        inline       = false;
    
    /**
     * If only {@link #inline}=true, this can be taken into effect.
     */
    @QueryParam(name = QueryParamNames.LINKS)
    private boolean        links        = true;

    /**
     * The default comes from configuration and is read each time an instance is constructed.
     */
    @QueryParam(name = "thumbnail")
    private boolean        thumbnail    = CommonParamConfig.INSTANCE.isEntryHasDefaultThunmbnail();

    public CollectionParam() { }

    public CollectionParam(PagingParam page, SortSpec sort, AttributeView view, String filter,
            boolean inline) {
        // The free text query is left null.
        this(page, sort, view, filter, null, inline);
    }

    /**
     * A null page, sort or view keeps the field default, but a null filter or q is stored as null.
     */
    public CollectionParam(PagingParam page, SortSpec sort, AttributeView view, String filter,
            String q, boolean inline) {
        if (page != null) {
            this.pagingParam = page;
        }
        if (sort != null) {
            this.sortSpec = sort;
        }
        if (view != null) {
            this.attributeView = view;
        }
        this.filter = filter;
        this.q = q;

        this.inline = inline;
    }

    public boolean isInline() {
        return inline;
    }

    public void setInline(boolean inline) {
        this.inline = inline;
    }

    public String getFilterQualification() {
        // Translates the raw filter into a DQL qualification with a new translator on every call.
        return new DqlWhereClauseTranslator().translate(filter);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public PagingParam getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(PagingParam pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setSortSpec(SortSpec spec) {
        this.sortSpec = spec;
    }

    public SortSpec getSortSpec() {
        return sortSpec;
    }

    /**
     * Unlike the constructor, a null is stored as given.
     */
    public void setAttributeView(AttributeView view) {
        this.attributeView = view;
    }

    public AttributeView getAttributeView() {
        // Without inline, NONE is returned whatever view was set.
        return this.inline ? attributeView : AttributeView.NONE;
    }

    public boolean isLinks() {
        // Links are reported only when inline is true, e.g. links=true and inline=false gives
        // false.
        return inline && links;
    }

    public void setLinks(boolean links) {
        this.links = links;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

}

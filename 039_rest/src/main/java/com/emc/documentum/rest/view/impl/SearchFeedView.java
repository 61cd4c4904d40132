/*
 * Renders a page of repository search results as an Atom search feed, adding a search-template
 * link and any facets to it. The binding annotation pairs it with SearchResultItemView for entries
 * and with SearchAtomFeed as the feed type. This class supplies the feed-level title, update time
 * and links, and customizeFeed attaches the facets found under the page-facets key of the extra
 * parameters, each wrapped in a FacetView and turned into an entry by FacetViewFactory.
 */
package com.emc.documentum.rest.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.RepositorySearchResult;
import com.emc.documentum.rest.model.SearchAtomFeed;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.search.results.FacetResult;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;
import com.emc.documentum.rest.view.factory.FacetViewFactory;

import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
@FeedViewBinding(value = SearchResultItemView.class, feedType = SearchAtomFeed.class)
public class SearchFeedView extends FeedableView {

    public SearchFeedView(Page<RepositorySearchResult> page, UriInfo uriInfo, String repositoryName,
                          Boolean returnLinks, Map<String, Object> others) {
        super(page, uriInfo, repositoryName, returnLinks, others);
    }

    @Override
    public String feedTitle() {
        return null;
    }

    @Override
    public Date feedUpdated() {
        // The update time is the moment the feed is rendered, not a time taken from the results,
        // so it changes on every request.
        return new Date();
    }

    @Override
    public List<Link> feedLinks() {
        List<Link> linkList = super.feedLinks();
        // The search link is appended after the inherited links and points at the URI factory's
        // search template.
        linkList.add(new Link(LinkRelation.SEARCH.rel(),
                this.getUriFactory().searchTemplate(), true));
        return linkList;
    }

    protected void customizeFeed(AtomFeed feed) {
       // The cast relies on the feed being a SearchAtomFeed, the feed type named in the binding
       // annotation.
       SearchAtomFeed searchAtomFeed = (SearchAtomFeed)feed;
       List<FacetResult> facetList = ((List<FacetResult>)this.getOtherParams().get("page-facets"));

       // When there is no page-facets entry, no facet results are added and the feed stays as
       // built.
       if (null != facetList){
           for(FacetResult facetResult : facetList){
               FacetView facetView = new FacetView(facetResult, this.getUriInfo(),
                                                   this.getRepositoryName(), this.getOtherParams());
               searchAtomFeed.getFacetResults().add(new FacetViewFactory().entry(facetView));
           }
       }

    }

}

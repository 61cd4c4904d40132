/*
 * Abstract base for views that render a Page of items as an Atom feed. The constructor stores the
 * request context, replaces a null parameter map with an empty one, and builds a UriFactory and an
 * AtomFeedFactory that is handed this view. feed() gets the feed from that factory and then passes
 * it to customizeFeed. The feed* methods supply id, authors, paging numbers and links from the
 * page and request URI, and subclasses supply the title and update date.
 */
package com.emc.documentum.rest.view;

import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.controller.AbstractController;
import com.emc.documentum.rest.http.UriFactory;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PageUri;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.view.factory.AtomFeedFactory;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The view that handles {@link com.emc.documentum.rest.paging.Page} data.
 * Both page data and feed meta data (author/title/etc) will be processed here,
 * the paged model data could be exposed easily by {@link #pageItems()} method.
 * Customization could be made by overriding {@link #customizeFeed(com.emc.documentum.rest.model.AtomFeed)}.
 */
public abstract class FeedableView<T extends Linkable> {

    public FeedableView(Page<T> page, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
        this.page = page;
        this.uriInfo = uriInfo;
        this.repositoryName = repositoryName;
        // Unboxed from the Boolean argument, so passing null throws NullPointerException here.
        this.returnLinks = returnLinks;
        this.otherParams = others;

        // Ensures that getOtherParams and getWorkingController never see a null map.
        if (this.otherParams == null) {
            this.otherParams = Maps.newHashMap();
        }

        // Must follow the field assignments above because it reads uriInfo and repositoryName.
        this.uriFactory = new UriFactory(this.uriInfo.getBaseUri(), this.repositoryName, this.uriInfo.getFormatExtension());
        // Receives this view while the constructor is still running, before any subclass fields
        // are set.
        this.feedFactory = new AtomFeedFactory<T>(this);
    }

    private Page<T> page;
    protected UriInfo uriInfo;
    protected String repositoryName;
    protected boolean returnLinks;
    protected Map<String, Object> otherParams;

    public UriInfo getUriInfo() {
        return uriInfo;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public boolean returnLinks() {
        return returnLinks;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    /**
     * Returns null when the key is absent; a stored value that is not a Class fails the cast with
     * ClassCastException.
     */
    public Class<? extends AbstractController> getWorkingController() {
        return otherParams.containsKey("controller_class") ?
                (Class<? extends AbstractController>) otherParams.get("controller_class")
                : null;
    }

    public String feedId() {
        return getAtomId();
    }

    /**
     * Feed title
     */
    public abstract String feedTitle();

    public abstract Date feedUpdated();

    public List<AtomAuthor> feedAuthors() {
        return Arrays.asList(new AtomAuthor("Example Content Server"));
    }

    public Integer feedPageNumber() {
        return page.page();
    }

    public Integer feedItemsPerPage() {
        return page.itemsPerPage();
    }

    /**
     * Null means the total is unknown, so a known total of 0 is still reported as 0.
     */
    public Integer feedTotalNumber() {
        return page.isTotalKnown() ? page.total() : null;
    }


    /**
     * The self link is the full request URI made relative to the base URI. Prev and next are added
     * whenever PageUri provides them, while first and last are also skipped when the page reports
     * that there is only one page.
     */
    public List<Link> feedLinks() {
        PageUri pageUri = new PageUri(page, uriInfo);
        List<Link> links = new ArrayList<Link>();
        links.add(new Link(LinkRelation.SELF.rel(), UriHelper.makeRelative(uriInfo.getBaseUri(), uriInfo.getFullUri(), false)));
        if (pageUri.prev() != null) {
            links.add(new Link(LinkRelation.PAGING_PREV.rel(), pageUri.prev()));
        }
        if (pageUri.next() != null) {
            links.add(new Link(LinkRelation.PAGING_NEXT.rel(), pageUri.next()));
        }
        if (pageUri.first() != null && !page.isOnePageOnly()) {
            links.add(new Link(LinkRelation.PAGING_FIRST.rel(), pageUri.first()));
        }
        if (pageUri.last() != null && !page.isOnePageOnly()) {
            links.add(new Link(LinkRelation.PAGING_LAST.rel(), pageUri.last()));
        }
        return links;
    }

    public List<T> pageItems() {
        return page.items();
    }

    // factory related
    private AtomFeedFactory<T> feedFactory;
    private UriFactory uriFactory;

    public <E extends AtomEntry> AtomFeed<E> feed(boolean inline) {
        AtomFeed<E> feed = feedFactory.feed(inline);
        customizeFeed(feed);
        return feed;
    }

    protected void customizeFeed(AtomFeed feed) {

    }

    /**
     * Strips the format extension before making the URI relative, so the same feed requested with
     * different extensions gets one id.
     */
    protected String getAtomId() {
        String id = uriInfo.getRequestUri();
        id = UriHelper.removeExtension(id, uriInfo.getFormatExtension());
        return UriHelper.makeRelative(uriInfo.getBaseUri(), id, false);
    }

    /**
     * Temporarily for backward compatible
     */
    @Deprecated
    protected UriFactory getUriFactory() {
        // Returns the factory built in the constructor from the request base URI, repository and
        // format extension.
        return uriFactory;
    }

    /**
     * Builds URIs for another resource, scoped to this request's URI info and repository.
     */
    protected ResourceUriBuilder uriBuilder(String resource) {
        return ResourceUriBuilder.onResource(resource).uriInfo(uriInfo).repository(repositoryName);
    }

}

/*
 * Renders a page of items as a collection through the PagedCollectionViewBuilder registered for
 * the media type. render runs the two extension hooks around renderCollection, which sets id,
 * title, updated time and authors, then paging counts, then links and entries. Links and entries
 * are handed over as SubView callbacks, so the builder decides when they run. Subclasses supply
 * entryView to turn each item into an EntryView and may override the hooks and paging URI getters.
 * The data map must hold a Page under PAGE and a UriInfo under URI_INFO for links.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PageUri;
import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.representation.builder.PagedCollectionViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.emc.documentum.rest.representation.builder.ViewBuilderRegistry;
import com.google.common.base.Strings;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

import static com.emc.documentum.rest.representation.view.Params.*;

public abstract class PagedCollectionView<T> extends AbstractView {

    public PagedCollectionView(Map<String, Object> dataMap) {
        super(dataMap);
    }

    /**
     * Called once per page item while the entries SubView renders; the returned view is rendered
     * with the same media type.
     */
    protected abstract EntryView entryView(T content, MediaType mediaType);

    /**
     * Empty hook run before any collection data is added to the builder.
     */
    protected void renderBeforeCollectionExt(MediaType mediaType, PagedCollectionViewBuilder builder) {
    }

    protected void renderAfterCollectionExt(MediaType mediaType, PagedCollectionViewBuilder builder) {
    }

    public void renderLinksExt(PagedCollectionViewBuilder builder, UriInfo uriInfo) {
    }


    protected PagedCollectionViewBuilder getBuilderInRegistry(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        return ViewBuilderRegistry.INSTANCE.lookup(mediaType, PagedCollectionViewBuilder.class);
    }

    @Override
    public Object render(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        PagedCollectionViewBuilder builder = getBuilderInRegistry(mediaType);
        renderBeforeCollectionExt(mediaType, builder);
        renderCollection(mediaType, builder);
        renderAfterCollectionExt(mediaType, builder);
        return builder.build();
    }

    private PagedCollectionViewBuilder renderCollection(final MediaType mediaType, final PagedCollectionViewBuilder builder) throws HttpMediaTypeNotAcceptableException {
        setCollectionInfo(builder);

        // Raw cast: the stored Page is assumed to hold items of type T.
        final Page<T> page = (Page) get(PAGE);

        addPagingParams(builder, page);
        addLinks(builder);
        builder.entries(createSubView(mediaType, page));

        return builder;
    }

    /**
     * A null total is skipped; page number and page size are written only when pagination applies.
     */
    private void addPagingParams(PagedCollectionViewBuilder builder, Page<T> page) {
        if (page.total() != null) {
            builder.total(page.total());
        }

        if (isPaginationNeeded(page)) {
            builder.page(page.page());
            builder.itemsPerPage(page.itemsPerPage());
        }
    }

    private SubView<PagedCollectionViewBuilder> createSubView(final MediaType mediaType, final Page<T> page) {
        return new SubView<PagedCollectionViewBuilder>() {
            public void render(PagedCollectionViewBuilder viewBuilder) {
                for (T content : page.items()) {
                    EntryView entryView = entryView(content, mediaType);
                    try {
                        // A media type failure for an entry is rethrown unchecked, since this
                        // render method declares no checked exception.
                        Object entryViewObject = entryView.render(mediaType);
                        viewBuilder.entry(entryViewObject);
                    } catch (HttpMediaTypeNotAcceptableException e) {
                        // content should be always renderable
                        throw new IllegalStateException(e);
                    }
                }
            }
        };
    }

    /**
     * When FEED_ID is absent or null the request URI becomes the id, so UriInfo must be present in
     * that case.
     */
    private void setCollectionInfo(PagedCollectionViewBuilder viewBuilder) {
        UriInfo uriInfo = (UriInfo) get(URI_INFO);
        if (has(FEED_ID)) {
            viewBuilder.id((String) get(FEED_ID));
        } else {
            String uri = uriInfo.getRequestUri();
            // Strips the format extension from the end of the URI: with a 20-character request URI
            // and a 5-character extension, the id keeps the first 15 characters.
            if (uriInfo.getFormatExtension() != null) {
                uri = uri.substring(0, uri.length() - uriInfo.getFormatExtension().length());
            }
            viewBuilder.id(uri);
        }

        if (has(FEED_TITLE)) {
            viewBuilder.title((String) get(FEED_TITLE));
        }

        // An absent key defaults to now, while a key explicitly mapped to null leaves the updated
        // time unset.
        Date updatedAt = hasKey(FEED_UPDATED) ? (Date) get(FEED_UPDATED) : new Date();
        if (updatedAt != null) {
            viewBuilder.updated(updatedAt);
        }

        // Authors come as one Author or a List; with no non-null value a default author name is
        // added instead.
        if (hasKey(FEED_AUTHOR) && get(FEED_AUTHOR) != null) {
            Object feedAuthor = get(FEED_AUTHOR);
            if (feedAuthor != null) {
                if (feedAuthor instanceof List) {
                    for (Author author : (List<Author>) feedAuthor) {
                        viewBuilder.author(author);
                    }
                } else {
                    viewBuilder.author((Author) feedAuthor);
                }
            }
        } else {
            viewBuilder.author(new Author("EMC Documentum"));
        }
    }

    private void addLinks(final PagedCollectionViewBuilder builder) {
        final Page<T> page = (Page) get(PAGE);
        final UriInfo uriInfo = (UriInfo) get(URI_INFO);
        final PageUri<T> pageUri = new PageUri<T>(page, uriInfo);
        // Links are added in the order self link, paging links, then any from renderLinksExt.
        builder.links(new SubView<PagedCollectionViewBuilder>() {
            public void render(PagedCollectionViewBuilder viewBuilder) {
                renderSelfLink(builder, pageUri);
                renderPaginationLinks(builder, pageUri, page);
                renderLinksExt(builder, uriInfo);
            }
        });
    }

    private void renderPaginationLinks(PagedCollectionViewBuilder builder, PageUri<T> pageUri, Page<T> page) {
        if (isPaginationNeeded(page)) {
            // Each paging link is added only when its URI is neither null nor empty; each getter
            // is called twice, once for the link and once for that check.
            addLink(builder, new Link(LinkRelation.PAGING_PREV.rel(), getPrevUri(pageUri)), getPrevUri(pageUri));
            addLink(builder, new Link(LinkRelation.PAGING_NEXT.rel(), getNextUri(pageUri)), getNextUri(pageUri));
            addLink(builder, new Link(LinkRelation.PAGING_FIRST.rel(), getFirstUri(pageUri)), getFirstUri(pageUri));
            addLink(builder, new Link(LinkRelation.PAGING_LAST.rel(), getLastUri(pageUri)), getLastUri(pageUri));
        }
    }

    private void renderSelfLink(PagedCollectionViewBuilder builder, PageUri<T> pageUri) {
        builder.link(selfLink());

    }

    /**
     * Pagination applies unless DISABLE_PAGINATION holds any non-null value, even false, or the
     * page reports it is the only page.
     */
    private boolean isPaginationNeeded(Page<T> page) {
        return !has(DISABLE_PAGINATION) && !page.isOnePageOnly();
    }

    /**
     * Subclasses may override these getters to supply other paging URIs.
     */
    protected String getLastUri(PageUri<T> pageUri) {
        return pageUri.last();
    }

    protected String getFirstUri(PageUri<T> pageUri) {
        return pageUri.first();
    }

    protected String getNextUri(PageUri<T> pageUri) {
        return pageUri.next();
    }

    protected String getPrevUri(PageUri<T> pageUri) {
        return pageUri.prev();
    }

    private void addLink(PagedCollectionViewBuilder builder, Link link, String uri) {
        if (!Strings.isNullOrEmpty(uri)) {
            builder.link(link);
        }
    }


}

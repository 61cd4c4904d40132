package com.emc.documentum.rest.parser;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Link;

import java.util.Arrays;
import java.util.Date;

/**
 * A builder for {@link AtomFeed} instances.  Internally maintains one atom feed instance and fills in various
 * properties via methods.  Call the {@link #build()} method to get the completed feed object.
 */
public class AtomFeedBuilder extends AtomBuilderBase {

    /**
     * The feed representation that we will build.
     */
    private AtomFeed feed;

    /**
     * Constructor.
     *
     * @param uriInfo
     * @param repositoryName
     */
    public AtomFeedBuilder(final UriInfo uriInfo, final String repositoryName) {
        super(uriInfo, repositoryName);
        // Each builder owns exactly one feed, and every method below mutates that same instance.
        this.feed = new AtomFeed();
    }

    /**
     * Return the completed {@link AtomFeed}.
     *
     * @return
     */
    public AtomFeed build() {
        // Returns the live instance, so later builder calls still change the returned feed.
        return feed;
    }

    /**
     * Set the <b>id</b> value for the feed, based on the request URI of the current request.
     * @return this builder
     */
    public AtomFeedBuilder id() {
        // The id is derived from the current request URI with its format extension removed, never
        // from caller input.
        String feedId = getAtomId();
        feed.setId(feedId);
        return this;
    }

    /**
     * Set the <b>title</b> value for the feed.
     *
     * @param title
     * @return this builder
     */
    public AtomFeedBuilder title(final String title) {
        feed.setTitle(title);
        return this;
    }

    /**
     * Set the <b>updated</b> value for the feed.
     *
     * @param updatedAt
     * @return this builder
     */
    public AtomFeedBuilder updated(final Date updatedAt) {
        feed.setUpdated(updatedAt);
        return this;
    }

    /**
     * Set the <b>author</b> value for the feed.
     *
     * @param name
     * @param email
     * @param generateUrl
     * @return this builder
     */
    public AtomFeedBuilder author(final String name, final String email, final boolean generateUrl) {
        // Authors accumulate, so repeated calls add one author each, in call order.
        String url = generateUrl ? authorUri(name) : null;
        AtomAuthor author = new AtomAuthor(name, url, email);
        feed.getAuthors().add(author);
        return this;
    }

    /**
     * Set the <b>total</b> value for the feed.
     *
     * @param total
     * @return this builder
     */
    public AtomFeedBuilder total(final Integer total) {
        // Stored as given, so null leaves the feed without a total; page and itemsPerPage behave
        // the same.
        feed.setTotal(total);
        return this;
    }

    /**
     * Set the <b>page</b> value for the feed.
     *
     * @param page
     * @return this builder
     */
    public AtomFeedBuilder page(final Integer page) {
        feed.setPage(page);
        return this;
    }

    /**
     * Set the <b>itemsPerPage</b> value for the feed.
     *
     * @param itemsPerPage
     * @return this builder
     */
    public AtomFeedBuilder itemsPerPage(final Integer itemsPerPage) {
        feed.setItemsPerPage(itemsPerPage);
        return this;
    }

    /**
     * Add the <b>link</b> values to the feed.
     * @param links
     * @return this builder
     */
    public AtomFeedBuilder links(final Link... links) {
        // Only the first element is tested for null: an array starting with null adds nothing,
        // while a null at a later position is added as is.
        if (links != null && links.length > 0 && links[0] != null) {
            feed.getLinks().addAll(Arrays.asList(links));
        }
        return this;
    }

    /**
     * Add entries to the feed.
     * @param entries
     * @return this builder
     */
    public AtomFeedBuilder entries(final AtomEntry... entries) {
        // Only the first element is tested for null: an array starting with null adds nothing,
        // while a null at a later position is added as is.
        if (entries != null && entries.length > 0 && entries[0] != null) {
            feed.getEntries().addAll(Arrays.asList(entries));
        }
        return this;
    }


}

package com.emc.documentum.rest.parser;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AtomContent;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Link;

import java.util.Date;

/**
 * A builder for {@link AtomEntry} instances.  Internally maintains one atom entry instance and fills in various
 * properties via methods.  Call the {@link #build()} method to get the completed entry object.
 */
public class AtomEntryBuilder extends AtomBuilderBase {

    /**
     * The entry representation that we will build.
     */
    private AtomEntry entry;

    /**
     * Constructor.
     *
     * @param uriInfo
     * @param repositoryName
     */
    public AtomEntryBuilder(final UriInfo uriInfo, final String repositoryName) {
        super(uriInfo, repositoryName);
        // Each builder owns exactly one entry, and every method below mutates that same instance.
        this.entry = new AtomEntry();
    }

    /**
     * Return the completed {@link AtomEntry}.
     *
     * @return
     */
    public AtomEntry build() {
        // Returns the live instance, not a copy, so builder calls made after build() still change
        // the returned entry.
        return entry;
    }

    /**
     * Set the <b>id</b> value for the entry.
     *
     * @param id
     * @return this builder
     */
    public AtomEntryBuilder id(final String id) {
        // Setters like this one overwrite any earlier value; only the last call counts.
        entry.setId(id);
        return this;
    }

    /**
     * Set the <b>title</b> value for the entry.
     *
     * @param title
     * @return this builder
     */
    public AtomEntryBuilder title(final String title) {
        entry.setTitle(title);
        return this;
    }

    /**
     * Set the <b>summary</b> value for the entry.
     *
     * @param summary
     * @return this builder
     */
    public AtomEntryBuilder summary(final String summary) {
        entry.setSummary(summary);
        return this;
    }

    /**
     * Set the <b>updated</b> value for the entry.
     *
     * @param updatedAt
     * @return this builder
     */
    public AtomEntryBuilder updated(final Date updatedAt) {
        entry.setUpdated(updatedAt);
        return this;
    }

    /**
     * Set the <b>published</b> value for the entry.
     *
     * @param publishedAt
     * @return this builder
     */
    public AtomEntryBuilder published(final Date publishedAt) {
        entry.setPublished(publishedAt);
        return this;
    }

    /**
     * Set the <b>author</b> value for the entry.  The boolean flag decides whether the author's link URI is
     * generated.
     *
     * @param name
     * @param email
     * @param generateUrl
     * @return this builder
     */
    public AtomEntryBuilder author(final String name, final String email, final boolean generateUrl) {
        // With generateUrl false the author has no URI; with true the URI is derived from the name
        // through the user URI of this repository.
        String url = generateUrl ? authorUri(name) : null;
        AtomAuthor author = new AtomAuthor(name, url, email);
        // Authors accumulate, so calling author() twice yields two authors in call order.
        entry.getAuthors().add(author);
        return this;
    }

    /**
     * Add the <b>link</b> value for the entry.
     *
     * @param link
     * @return this builder
     */
    public AtomEntryBuilder link(final Link link) {
        // Links are appended in call order and never replaced or de-duplicated.
        entry.getLinks().add(link);
        return this;
    }

    /**
     * Set the <b>content</b> value for the entry.
     *
     * @param content
     * @return this builder
     */
    public AtomEntryBuilder content(final Object content) {
        // Replaces any content set earlier, including one set by the type/src overload.
        entry.setContent(new AtomContent(content));
        return this;
    }

    /**
     * Set the <b>content</b> value for the entry using a custom type and src value.
     *
     * @param type
     * @param src
     * @return this builder
     */
    public AtomEntryBuilder content(final String type, final String src) {
        // Replaces any content set earlier, including one set by the object overload.
        entry.setContent(new AtomContent(type, src));
        return this;
    }


}

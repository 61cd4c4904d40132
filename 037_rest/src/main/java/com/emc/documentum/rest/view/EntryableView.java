package com.emc.documentum.rest.view;

import com.emc.documentum.rest.http.BaseUriFactory;
import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.AtomAuthor;
import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.view.factory.AtomEntryFactory;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This view prepares data to render as an Atom {@link com.emc.documentum.rest.model.AtomEntry} with predefined entry renderer.
 *
 * Basically, {@link com.emc.documentum.rest.model.AtomEntry} requires a bunch of speficic data,
 * what the view should do is to encapsulates those data processing logic, giving a clear as well as neat interface to the
 * renderer. See the methods below with entry prefix. They are the basic requirement for creating an entry.
 *
 * Besides, at certain occasions, like linking an entry to a resource, both the atom link and entry need to be populated,
 * there are generic atom link processing methods below, which shares some logic into a common place to reduces verbose.
 *
 * @param <T> The linkable model
 */
public abstract class EntryableView<T extends Linkable> extends LinkableView<T> {

    private static final Log LOGGER = LogFactory.getLog(EntryableView.class);

    public EntryableView(T serializableData, UriInfo uriInfo, String repositoryName, Boolean returnLinks, Map<String, Object> others) {
        super(serializableData, uriInfo, repositoryName, returnLinks, others);
    }

    /**
     * Id of the atom entry, based on the canonical resource uri
     *
     * @return URI
     */
    public String entryId() {
        return getAtomId();
    }

    /**
     * Entry title
     *
     * @return title, cannot be null
     */
    public abstract String entryTitle();

    /**
     * Entry summary, a short text
     *
     * @return summary
     */
    public abstract String entrySummary();

    /**
     * The entry update date
     *
     * @return date
     */
    public abstract Date entryUpdated();

    /**
     * The entry published date
     *
     * @return date
     */
    public abstract Date entryPublished();

    /**
     * Entry authors, cannot be null
     *
     * @return List of authors, could be empty if null specified
     */
    public abstract List<AtomAuthor> entryAuthors();

    /**
     * link with rel=related
     *
     * @return List of links, could be empty if null specified
     */
    public abstract List<Link> entryLinks();

    /**
     * Entry content
     *
     * @return content
     */
    public T entryContent() {
        return data();
    }

    /**
     * Content link, the canonical resource uri if it is active, otherwise null
     *
     * @return URI
     */
    public String entrySrc() {
        String canonicalUri = canonicalResourceUri(true);
        // Returns null when there is no canonical URI or it is not active, so no content link
        // points at an inactive resource.
        if (!Strings.isNullOrEmpty(canonicalUri) && BaseUriFactory.isActiveUrl(canonicalUri)) {
            return canonicalUri;
        }
        return null;
    }

    public AtomEntry entry(boolean inline) {
        // customizeEntry runs after the factory has built the whole entry, so subclasses can
        // change or add to finished data.
        AtomEntry entry = new AtomEntryFactory(this).entry(inline);
        customizeEntry(entry);
        return entry;
    }

    protected String getAtomId() {
        String id = canonicalResourceUri(false);
        // The format extension is stripped, so a resource has the same atom id whatever format was
        // requested.
        return UriHelper.removeExtension(id, uriInfo.getFormatExtension());
    }


    protected AtomAuthor getAtomAuthor(String author) {
        String authorLink = nameUriBuilder("user", author).validate(true).build();
        // An inactive user link is dropped, and the author then carries only its name.
        String validatedOwnerLink = BaseUriFactory.isActiveUrl(authorLink) ? authorLink : null;
        return new AtomAuthor(author, validatedOwnerLink, null);
    }

    protected List<Link> getDefaultEntryLinks() {
        String canonicalResourceUri = canonicalResourceUri(true);
        // An edit link is offered only for an active canonical URI. Otherwise the entry gets no
        // links.
        if (canonicalResourceUri != null && BaseUriFactory.isActiveUrl(canonicalResourceUri)) {
            return Lists.newArrayList(new Link(LinkRelation.EDIT.rel(), canonicalResourceUri));
        }

        if (!BaseUriFactory.isActiveUrl(canonicalResourceUri)) {
            LogHelper.debugWithCode(LOGGER, "L_DISABLE_TO_EDIT_LINK_RELATION_ON_INACTIVE_RESOURCE_VIEW", this.getClass());
        }
        return Collections.emptyList();
    }
    /**
     * Empty by default. Subclasses override it to adjust the built entry.
     */
    protected void customizeEntry(AtomEntry atomEntry) {
    }
}

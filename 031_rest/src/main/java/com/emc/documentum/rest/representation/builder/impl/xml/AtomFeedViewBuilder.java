package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.XMLNamespace;
import com.emc.documentum.rest.representation.builder.PagedCollectionViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.ReplayXmlEventReader;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;

import java.util.Date;
import java.util.Queue;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.stax.StAXSource;

/**
 * Builds an Atom feed as a queue of XML events, returned wrapped in a StAXSource for replay.
 * Output follows call order, so calls must come in the order the feed should have.
 */
public class AtomFeedViewBuilder implements PagedCollectionViewBuilder {
    private StaxXmlBuilder xmlBuilder = new StaxXmlBuilder();

    public AtomFeedViewBuilder() {
        // The hook runs before any event is written. A subclass override runs before that
        // subclass's own field initializers.
        registerNamespace();
        xmlBuilder.start().e("feed");
    }

    /**
     * A hook for subclasses that does nothing here.
     */
    protected void registerNamespace() { }

    /**
     * Returns the XMLBuilder used by this ViewBuilder
     *
     * @return the XMLBuilder used by this ViewBuilder
     */
    public StaxXmlBuilder getXmlBuilder() {
        // Exposes the builder itself, so events written through it land in this feed at the
        // current position.
        return xmlBuilder;
    }

    /**
     * Returns the built view Object
     *
     * @return The built view Object
     */
    @Override
    public StAXSource build() {
        // Call this after all other builder calls.
        xmlBuilder.e().end();

        Queue<XMLEvent> xmlEvents = xmlBuilder.build();

        try {
            return new StAXSource(new ReplayXmlEventReader(xmlEvents));
        } catch (XMLStreamException e) {
            // The checked stream exception is rethrown unchecked so that build() declares none.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a Total to the feed view
     *
     * @param total The Total
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder total(int total) {
        // total, page and items-per-page are written in the DM namespace as decimal text, for
        // example 25 becomes "25".
        xmlBuilder.ens("total", Integer.toString(total), XMLNamespace.DM_NAMESPACE);
        return this;
    }

    /**
     * Adds a Page to the feed view
     *
     * @param page The Page
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder page(int page) {
        xmlBuilder.ens("page", Integer.toString(page), XMLNamespace.DM_NAMESPACE);
        return this;
    }

    /**
     * Adds the number of items per page to the feed view
     *
     * @param itemsPerPage The number of items per page
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder itemsPerPage(int itemsPerPage) {
        xmlBuilder.ens("items-per-page", Integer.toString(itemsPerPage), XMLNamespace.DM_NAMESPACE);
        return this;
    }

    /**
     * Adds a Link to this view
     *
     * @param link The Link
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder link(Link link) {
        XmlEvents.link(xmlBuilder, link);
        return this;
    }

    /**
     * Adds an Entry View Object to this view
     *
     * @param entryViewObject The Entry View Object
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @SuppressWarnings("unchecked")
    @Override
    public PagedCollectionViewBuilder entry(Object entryViewObject) {
        // Only a Queue, as XmlEntryViewBuilder.build() returns, is added. Any other object,
        // including null, is ignored without error.
        if (entryViewObject instanceof Queue) {
            xmlBuilder.addAll((Queue<XMLEvent>) entryViewObject);
        }
        return this;
    }

    /**
     * Adds an Atom Unique ID to the Atom view
     *
     * @param id The Atom Unique ID
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder id(String id) {
        xmlBuilder.eAny("id", id);
        return this;
    }

    /**
     * Adds an Atom Title to the Atom view
     *
     * @param title The Atom Title
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder title(String title) {
        xmlBuilder.eAny("title", title);
        return this;
    }

    public PagedCollectionViewBuilder summary(String summary) {
        xmlBuilder.eAny("summary", summary);
        return this;
    }

    /**
     * Category is accepted for the interface but writes nothing.
     */
    public PagedCollectionViewBuilder category(String category) {
        return this;
    }

    /**
     * Adds an Atom Update Date to the Atom view
     *
     * @param updatedAt The Atom Update Date
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public PagedCollectionViewBuilder updated(Date updatedAt) {
        xmlBuilder.e("updated", DateFormatter.print(updatedAt));
        return this;
    }

    @Override
    public PagedCollectionViewBuilder author(Author author) {
        // A null author writes nothing. Unlike the JSON builders, null or empty fields are passed
        // on rather than skipped.
        if (author != null) {
            xmlBuilder.e("author")
                    .e("name", author.getName())
                    .e("uri", author.getUri())
                    .e("email", author.getEmail())
                    .e();
        }
        return this;
    }

    @Override
    public PagedCollectionViewBuilder links(SubView<PagedCollectionViewBuilder> subView) {
        // The subview adds links by calling link() on this builder. Unlike the JSON feed, nothing
        // written earlier is reset.
        subView.render(this);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder entries(SubView<PagedCollectionViewBuilder> subView) {
        subView.render(this);
        return this;
    }
}

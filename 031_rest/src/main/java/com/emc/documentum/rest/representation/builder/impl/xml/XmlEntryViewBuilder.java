package com.emc.documentum.rest.representation.builder.impl.xml;

import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.builder.EntryViewBuilder;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.ReplayStaxSource;
import com.emc.documentum.rest.representation.builder.impl.xml.stax.StaxXmlBuilder;

import java.util.Queue;

import javax.xml.stream.events.XMLEvent;
import javax.xml.transform.stax.StAXSource;

/**
 * Builds one Atom entry as a queue of XML events, which AtomFeedViewBuilder.entry() splices into
 * its feed.
 */
public class XmlEntryViewBuilder implements EntryViewBuilder {
    /**
     * Protected so subclasses can write further events into the entry.
     */
    protected StaxXmlBuilder xmlBuilder = new StaxXmlBuilder();

    public XmlEntryViewBuilder() {
        // There is no start() call here because these events go into a feed builder that already
        // called it.
        registerNamespace();
        xmlBuilder.e("entry");
    }

    protected void registerNamespace() { }

    /**
     * Returns the built view Object
     *
     * @return The built view Object
     */
    @Override
    public Queue<XMLEvent> build () {
        // Call this last, after every other call on this builder.
        return xmlBuilder.e().build();
    }

    /**
     * Adds an Atom Unique ID to the Atom view
     *
     * @param id The Atom Unique ID
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder id(String id) {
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
    public EntryViewBuilder title(String title) {
        xmlBuilder.eAny("title", title);
        return this;
    }

    /**
     * Adds an Atom Update Date to the Atom view
     *
     * @param updated The Atom Update Date
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder updated(String updated) {
        // Written as the given string, whereas the feed builder formats a Date.
        xmlBuilder.e("updated", updated);
        return this;
    }

    /**
     * Adds an Atom Content to the Atom view
     *
     * @param content The Atom Content
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder content(Object content) {
        xmlBuilder.e("content");
        // Only a StAXSource is copied in. Any other object, including null, adds no events between
        // the two surrounding builder calls.
        if (content instanceof StAXSource) {
            // The source's events are parsed into a queue and copied into this entry's stream
            // here.
            Queue<XMLEvent> contentEvents = ReplayStaxSource.parse((StAXSource) content);
            xmlBuilder.addAll(contentEvents);
        }
        xmlBuilder.e();
        return this;
    }

    /**
     * Adds an Atom Content to the Atom view via a content source
     *
     * @param contentSrc The Atom Content source
     * @param type       The content type
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder content(String contentSrc, String type) {
        // The content is given by reference: a type attribute, then a src attribute.
        xmlBuilder.ea("content", "type", type, "src", contentSrc)
                .e();
        return this;
    }

    /**
     * Adds an Atom Link to the Atom view
     *
     * @param link The Atom Link
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder link(Link link) {
        XmlEvents.link(xmlBuilder, link);
        return this;
    }

    /**
     * Adds an Atom Summary to the Atom view
     *
     * @param summary The Atom Summary
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder summary(String summary) {
        xmlBuilder.eAny("summary", summary);
        return this;
    }

    /**
     * Adds an Atom Author to the Atom view
     *
     * @param author The Author
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @Override
    public EntryViewBuilder author(Author author) {
        // A null author writes nothing, and null or empty fields are passed on unfiltered.
        if (author != null) {
            xmlBuilder.e("author")
                    .e("name", author.getName())
                    .e("uri", author.getUri())
                    .e("email", author.getEmail())
                    .e();
        }
        return this;
    }
}

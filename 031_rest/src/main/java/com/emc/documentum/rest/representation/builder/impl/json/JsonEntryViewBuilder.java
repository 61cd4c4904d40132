package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.builder.EntryViewBuilder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one entry as an ordered map, which is the shape EdaaJsonFeedViewBuilder.entry() casts to.
 */
public class JsonEntryViewBuilder implements EntryViewBuilder {
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    /**
     * Returns the Map backing this EntryViewBuilder
     *
     * @return the Map backing this EntryViewBuilder
     */
    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Returns the built view Object
     *
     * @return The built view Object
     */
    @Override
    public Object build () {
        // Returns the live map itself, so later calls on this builder still change the returned
        // view.
        return map;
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
        // Putting a key again replaces its value but keeps the key's original position in the
        // output.
        map.put("id", id);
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
        map.put("title", title);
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
        // Stored as the given string, whereas the feed builder formats a Date.
        map.put("updated", updated);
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
        map.put("content", content);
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
        // Replaces any earlier content with a two-key map, content-type first. ImmutableMap.of
        // rejects nulls, so a null type or src throws NullPointerException.
        map.put("content", ImmutableMap.of("content-type", type, "src", contentSrc));
        return this;
    }

    /**
     * Adds an Atom Author to the Atom view
     *
     * @param author The Author
     *
     * @return The ViewBuilder instance on which this method was called
     */
    @SuppressWarnings("unchecked")
    @Override
    public EntryViewBuilder author(Author author) {
        if (author != null) {
            // The author list is created on first use, and each call appends one author in call
            // order.
            List<Map<String, String>> authors = (List<Map<String, String>>) map.get("author");
            if (authors == null) {
                authors = new ArrayList<Map<String, String>>();
                map.put("author", authors);
            }
            Map<String, String> authorMap = new HashMap<String, String>();
            // Null or empty fields are omitted, so an author with none set still adds an empty
            // map.
            if (!Strings.isNullOrEmpty(author.getName())) {
                authorMap.put("name", author.getName());
            }
            if (!Strings.isNullOrEmpty(author.getUri())) {
                authorMap.put("uri", author.getUri());
            }
            if (!Strings.isNullOrEmpty(author.getEmail())) {
                authorMap.put("email", author.getEmail());
            }
            authors.add(authorMap);
        }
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
        map.put("summary", summary);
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
        // Links go into a "links" list that is created on the first link.
        JsonMaps.addLink (map, link);
        return this;
    }
}

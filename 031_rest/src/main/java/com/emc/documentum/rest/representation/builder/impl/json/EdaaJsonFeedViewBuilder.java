/*
 * Builds a paged collection feed as a nested map that a JSON writer can serialise. The map's keys
 * keep the order in which the setters are first called. Feed-level values go straight into the
 * backing map as each fluent method is called. Entries gather in a separate list that is attached
 * under "entries" only when build() runs. Links and authors each accumulate in their own list
 * under a single key.
 */
package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.representation.Author;
import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.builder.PagedCollectionViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EdaaJsonFeedViewBuilder implements PagedCollectionViewBuilder {
    /**
     * Insertion-ordered, so the output keys follow call order. getMap() and build() return this
     * same live instance.
     */
    private Map<String, Object> map;
    /**
     * Kept outside the map until build(), so entries added through entries() in any order still
     * end up under one key.
     */
    private List<Map<String, Object>> entries = new LinkedList<Map<String, Object>>();

    public EdaaJsonFeedViewBuilder() {
        map = new LinkedHashMap<String, Object>();
    }

    /**
     * Returns the Map backing this FeedViewBuilder
     *
     * @return the Map backing this FeedViewBuilder
     */
    public Map<String, Object> getMap() {
        return map;
    }

    @Override
    public Map<String, Object> build() {
        // Re-puts the same list on every call, so a second build() also shows entries added after
        // the first.
        map.put("entries", entries);
        return map;
    }

    @Override
    public PagedCollectionViewBuilder total(int total) {
        map.put("total", total);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder page(int page) {
        map.put("page", page);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder itemsPerPage(int itemsPerPage) {
        map.put("items-per-page", itemsPerPage);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder link(Link link) {
        // Appends to the "links" list, creating that list on first use.
        JsonMaps.addLink(map, link);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public PagedCollectionViewBuilder entry(Object entryViewObject) {
        // Entries must be the maps built by a JSON entry builder; any other object fails here with
        // a ClassCastException.
        Map<String, Object> entryMap = (Map<String, Object>) entryViewObject;
        entries.add(entryMap);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder id(String id) {
        map.put("id", id);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder title(String title) {
        map.put("title", title);
        return this;
    }

    public PagedCollectionViewBuilder summary(String summary) {
        map.put("summary", summary);
        return this;
    }

    public PagedCollectionViewBuilder category(String category) {
        return this;
    }

    @Override
    public PagedCollectionViewBuilder updated(Date updatedAt) {
        map.put("updated", DateFormatter.print(updatedAt));
        return this;
    }

    @SuppressWarnings ("unchecked")
    @Override
    public PagedCollectionViewBuilder author(Author author) {
        if (author != null) {
            // Every author is added through this method, so the "author" value is always this list
            // type.
            List<Map<String, String>> authors = (List<Map<String, String>>) map.get("author");
            if (authors == null) {
                authors = new ArrayList<Map<String, String>>();
                map.put("author", authors);
            }
            // Null or empty name, uri and email are left out. For example, name "a" with a null
            // uri and an empty email gives {"name":"a"}.
            Map<String, String> authorMap = new HashMap<String, String>();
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

    @Override
    public PagedCollectionViewBuilder links(SubView<PagedCollectionViewBuilder> subView) {
        // Replaces any "links" list already in the map, so links added before this call are
        // dropped and the subview's link() calls fill the new list.
        map.put("links", new ArrayList<Map<String, String>>());
        subView.render(this);
        return this;
    }

    @Override
    public PagedCollectionViewBuilder entries(SubView<PagedCollectionViewBuilder> subView) {
        subView.render(this);
        return this;
    }
}

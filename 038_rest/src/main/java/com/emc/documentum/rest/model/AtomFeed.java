/*
 * Models an Atom feed page: feed metadata, OpenSearch paging numbers, links from AbstractLinkable
 * and the list of entries, serialized in the fieldOrder sequence. The type parameter only changes
 * how callers see the entries. The field itself is stored as a list of AtomEntry, and the typed
 * getter and setter cast it.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SerializableType(value = "feed", fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "title", "author", "updated", "page", "items-per-page", "total", "links", "entries"},
        xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")
public class AtomFeed<E extends AtomEntry> extends AbstractLinkable {
    @SerializableField
    private String id;

    @SerializableField
    private String title;

    @SerializableField(value = "author", xmlListUnwrap = true, xmlListItemName = "author")
    private List<AtomAuthor> authors = new ArrayList<AtomAuthor>();

    @SerializableField
    private Date updated;

    // page, items-per-page and total go into the OpenSearch namespace rather than Atom. They are
    // boxed Integers, so each can be left null.
    @SerializableField(xmlNS = "http://a9.com/-/spec/opensearch/1.1/", xmlNSPrefix = "opensearch")
    private Integer page;

    @SerializableField(value = "items-per-page", xmlNS = "http://a9.com/-/spec/opensearch/1.1/", xmlNSPrefix = "opensearch")
    private Integer itemsPerPage;

    @SerializableField(xmlNS = "http://a9.com/-/spec/opensearch/1.1/", xmlNSPrefix = "opensearch")
    private Integer total;

    // declared with the bound of E: the serializers read the item type from the field's declaration
    @SerializableField(value = "entries", xmlListUnwrap = true, xmlListItemName = "entry")
    private List<AtomEntry> entries = new ArrayList<AtomEntry>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AtomAuthor> getAuthors() {
        return authors;
    }

    public void setAuthors(List<AtomAuthor> authors) {
        this.authors = authors;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    // Returns the stored list itself under the caller's type. The cast goes through List<?>
    // because Java does not cast List<AtomEntry> straight to List<E>. Nothing checks the elements,
    // so an entry of another subclass added elsewhere surfaces as a ClassCastException only when
    // it is read as E.
    @SuppressWarnings("unchecked")
    public List<E> getEntries() {
        return (List<E>) (List<?>) entries;
    }

    @SuppressWarnings("unchecked")
    public void setEntries(List<E> entries) {
        // Keeps the caller's list, not a copy, so later changes to that list show in the feed.
        this.entries = (List<AtomEntry>) (List<?>) entries;
    }
}

/*
 * Models one Atom entry as plain fields with getters and setters. Only the annotated fields are
 * serialized, because field visibility is NONE. They are written in the order fieldOrder gives,
 * with the links inherited from AbstractLinkable placed between published and content.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * fieldOrder uses serialized names, so "author" here refers to the authors field below.
 */
@SerializableType(value = "entry", fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "title", "author", "summary", "updated", "published", "links", "content"},
        xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")
public class AtomEntry extends AbstractLinkable {
    @SerializableField
    private String id;

    @SerializableField
    private String title;

    // Renamed to author and unwrapped, so each author is written as its own author element inside
    // the entry rather than inside a wrapper element.
    @SerializableField(value = "author", xmlListUnwrap = true, xmlListItemName = "author")
    private List<AtomAuthor> authors = new ArrayList<AtomAuthor>();

    @SerializableField
    private String summary;

    @SerializableField
    private Date updated;

    @SerializableField
    private Date published;

    @SerializableField
    private AtomContent content;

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

    // Replaces the list itself, so the preset empty list is lost, and null is accepted.
    public void setAuthors(List<AtomAuthor> authors) {
        this.authors = authors;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getPublished() {
        return published;
    }

    public void setPublished(Date published) {
        this.published = published;
    }

    public AtomContent getContent() {
        return content;
    }

    public void setContent(AtomContent content) {
        this.content = content;
    }
}

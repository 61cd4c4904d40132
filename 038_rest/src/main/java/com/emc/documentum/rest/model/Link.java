/*
 * Hyperlink model with a fixed relation and either a plain href or an href template, plus an
 * optional title and type, all written as XML attributes in the listed field order. Every
 * constructor chains to the five-argument one, which decides where href goes.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

@SerializableType(value = "link", fieldVisibility = SerializableType.FieldVisibility.ALL, fieldOrder = {"rel", "title", "type", "href", "hreftemplate"})
public class Link {

    @SerializableField(xmlAsAttribute = true, required = true)
    private final String rel;

    @SerializableField(xmlAsAttribute = true)
    private String hreftemplate;

    @SerializableField(xmlAsAttribute = true)
    private String href;

    @SerializableField(xmlAsAttribute = true)
    private String title;

    @SerializableField(xmlAsAttribute = true)
    private String type;

    public Link() {
        this(null, null);
    }

    public Link(final String rel, final String href) {
        this(rel, href, false);
    }

    public Link(final String rel, final String href, final boolean isTemplate) {
        this(rel, href, null, null, isTemplate);
    }

    public Link(final String rel, final String href, final String title) {
        this(rel, href, title, null, false);
    }

    // isTemplate routes href: new Link("edit", "/a", true) yields href null and hreftemplate "/a",
    // and with false the values swap, so a newly constructed link has at most one of them set.
    public Link(final String rel, final String href, final String title, final String type, boolean isTemplate) {
        this.rel = rel;
        if (isTemplate) {
            this.href = null;
            this.hreftemplate = href;
        } else {
            this.href = href;
            this.hreftemplate = null;
        }
        this.type = type;
        this.title = title;
    }

    // Only href changes; hreftemplate is left as it was, so isTemplate keeps reporting the earlier
    // template state.
    public void setHref(String href) {
        this.href = href;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getHreftemplate() {
        return hreftemplate;
    }

    // Derived from hreftemplate rather than stored, so it follows the isTemplate choice made in
    // the constructor.
    public boolean isTemplate() { return this.hreftemplate != null; }

    public String toString() {
        return Objects.toStringHelper(this).add("rel", rel).add("href", href).add("hreftemplate", hreftemplate).add("type", type).add("title", title).toString();
    }
}

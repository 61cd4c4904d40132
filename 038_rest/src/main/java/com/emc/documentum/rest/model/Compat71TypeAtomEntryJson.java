/*
 * Atom entry that converts any content passed to setContent into the content-type variant before
 * storing it.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * Atom entry whose content is wrapped in a {@link Compat71TypeAtomContentJson}.
 */
@Deprecated
@SerializableType(fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "title", "author", "summary", "updated", "published", "links", "content", "score", "terms"},
        inheritValue = true, xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")

public class Compat71TypeAtomEntryJson extends AtomEntry {
    @Override
    public void setContent(AtomContent atomContent) {
        // Content, src and type are copied into a new object, and setType here writes contentType;
        // a null argument throws NullPointerException on the first getter.
        Compat71TypeAtomContentJson atomContentJson = new Compat71TypeAtomContentJson(atomContent.getContent());
        atomContentJson.setSrc(atomContent.getSrc());
        atomContentJson.setType(atomContent.getType());

        super.setContent(atomContentJson);
    }
}

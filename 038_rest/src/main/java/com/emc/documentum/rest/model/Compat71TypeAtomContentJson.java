/*
 * Atom content variant that keeps its type in its own contentType field, written as content-type,
 * with getType and setType redirected to that field.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

/**
 * Atom content whose type is serialized under the field name 'content-type'.
 */
@Deprecated
@SerializableType(inheritValue = true, fieldOrder = {"content-type", "src", "content"},
        fieldVisibility = SerializableType.FieldVisibility.ALL,
        inlineField = "content", xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")
public class Compat71TypeAtomContentJson extends AtomContent {

    @SerializableField(value = "content-type", xmlAsAttribute = true)
    private String contentType;

    // super.setType bypasses the override and writes the inherited type field, keeping it null so
    // the type is held only in contentType.
    public Compat71TypeAtomContentJson() {
        super.setType(null);
    }

    public Compat71TypeAtomContentJson(Object content) {
        super(content);
        super.setType(null);
    }

    public Compat71TypeAtomContentJson(String type, String src) {
        this.contentType = type;
        super.setSrc(src);
        super.setType(null);
    }

    @Override
    public String getType() {
        return contentType;
    }

    @Override
    public void setType(String type) {
        this.contentType = type;
    }
}

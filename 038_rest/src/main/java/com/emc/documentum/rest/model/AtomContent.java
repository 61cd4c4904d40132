/*
 * Atom content element that carries either a type and a source reference or an inline content
 * object; the annotations write type and src as XML attributes and mark content as the inlined
 * field.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "content", fieldOrder = {"type", "src", "content"}, fieldVisibility = SerializableType.FieldVisibility.ALL,
        inlineField = "content", xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")
public class AtomContent {
    @SerializableField(value = "type", xmlAsAttribute = true)
    private String type;

    @SerializableField(xmlAsAttribute = true)
    private String src;

    @SerializableField(xmlWriteTypeRoot = true)
    private Object content;


    public AtomContent() {

    }

    public AtomContent(String type, String src) {
        this.type = type;
        this.src = src;
    }

    public AtomContent(Object content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    // True only when an inline object was set; the type-and-src constructor leaves content null,
    // so in that case this returns false.
    public boolean hasInlineObject() {
        return content != null;
    }
}

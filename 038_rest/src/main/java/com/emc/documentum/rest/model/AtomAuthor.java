/*
 * Holds one Atom author, a name with an optional uri and email, serialized in the Atom namespace
 * as an author element with its children in the order name, uri, email.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "author", fieldOrder = {"name", "uri", "email"}, xmlNS = "http://www.w3.org/2005/Atom", xmlNSPrefix = "atom")
public class AtomAuthor {
    @SerializableField
    private String name;

    @SerializableField
    private String uri;

    @SerializableField
    private String email;

    // Leaves every field null; the setters fill them in.
    public AtomAuthor() {
    }

    // Name only: uri and email stay null.
    public AtomAuthor(String name) {
        this(name, null, null);
    }

    public AtomAuthor(String name, String uri, String email) {
        this.name = name;
        this.uri = uri;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

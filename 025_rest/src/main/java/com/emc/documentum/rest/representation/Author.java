package com.emc.documentum.rest.representation;

/**
 * An Atom author: name, and optionally a URI and an e-mail address.
 */
public class Author {
    private final String name;
    private final String uri;
    private final String email;

    public Author(String name) {
        this(name, null, null);
    }

    public Author(String name, String uri, String email) {
        this.name = name;
        this.uri = uri;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getEmail() {
        return email;
    }
}

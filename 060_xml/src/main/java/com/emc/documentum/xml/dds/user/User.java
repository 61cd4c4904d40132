package com.emc.documentum.xml.dds.user;

/**
 * A user of the application, known by id.
 */
public class User {

    private final String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String toString() {
        return id;
    }
}

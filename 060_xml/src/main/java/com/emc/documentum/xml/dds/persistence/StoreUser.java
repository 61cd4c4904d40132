package com.emc.documentum.xml.dds.persistence;

/**
 * The account a store is used with: its user id and password in the store.
 */
public class StoreUser {

    private final String id;
    private final String password;

    public StoreUser(String id, String password) {
        this.id = id;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }
}

/*
 * Holds the users and groups named by a delegation; JAXB reads and writes the two fields directly,
 * users before groups.
 */
package org.example.ws_ht;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A set of users or groups, as human tasks name people.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TOrganizationalEntity", propOrder = {
    "users",
    "groups"
})
public class TOrganizationalEntity {

    protected List<String> users;
    protected List<String> groups;

    public List<String> getUsers() {
        // Created on first read, so an absent element gives an empty list that callers fill in
        // place.
        if (users == null) {
            users = new ArrayList<String>();
        }
        return users;
    }

    // Replaces the list outright; after setUsers(null), the next getUsers call starts a fresh
    // empty list.
    public void setUsers(List<String> value) {
        this.users = value;
    }

    public List<String> getGroups() {
        if (groups == null) {
            groups = new ArrayList<String>();
        }
        return groups;
    }

    public void setGroups(List<String> value) {
        this.groups = value;
    }

}

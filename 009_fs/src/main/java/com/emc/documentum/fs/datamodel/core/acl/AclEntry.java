/*
 * JAXB bean for one access control entry, bound by field in the order accessor, accessType,
 * permissions. Only the permissions list has any logic: it is created on demand.
 */
package com.emc.documentum.fs.datamodel.core.acl;

import com.emc.documentum.fs.datamodel.core.Permission;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The permissions an ACL grants or denies one accessor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AclEntry", propOrder = {
    "accessor",
    "accessType",
    "permissions"
})
public class AclEntry {

    protected String accessor;
    protected AccessType accessType;
    protected List<Permission> permissions;

    public String getAccessor() {
        return accessor;
    }

    public void setAccessor(String value) {
        this.accessor = value;
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public void setAccessType(AccessType value) {
        this.accessType = value;
    }

    // Never returns null. An absent permissions element yields a new empty list, which is kept and
    // returned live so callers can add to it.
    public List<Permission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<Permission>();
        }
        return permissions;
    }

    // Replaces the list outright, and passing null makes the next getPermissions start again from
    // an empty list.
    public void setPermissions(List<Permission> value) {
        this.permissions = value;
    }

}

/*
 * Declares the operations on ACLs: fetch, create, update and delete an ACL by id, read or replace
 * an object's permission set, and look up one accessor's permission on an object. Every method may
 * throw DfException.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.AccessorPermission;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.model.PermissionSetObject;

/**
 * Permission sets (ACLs) and the permissions they grant.
 */
public interface AclManager {

    AclObject getAclById(String aclId, AttributeView view) throws DfException;

    AclObject createAcl(AclObject acl, boolean returnCreated, AttributeView view) throws DfException;

    AclObject updateAcl(AclObject acl, boolean returnUpdated, boolean replaceAccessors) throws DfException;

    void deleteAcl(String aclId, boolean force) throws DfException;

    PermissionSetObject getPermissionSet(String objectId, AttributeView view) throws DfException;

    PermissionSetObject updatePermissionSet(String objectId, PermissionSetObject permissionSet) throws DfException;

    /**
     * The accessor is named rather than given by id, unlike the ACL and object arguments.
     */
    AccessorPermission getUserPermission(String objectId, String accessorName) throws DfException;
}

/*
 * Declares group operations keyed by id: fetching a group rendered through an attribute view, and
 * adding or removing a user as a member.
 */
package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.GroupObject;

/**
 * Group manager deals with group objects and operations
 *
 */
public interface GroupManager {

    GroupObject get(String id, AttributeView attributeView) throws DfException;

    void addMember(String groupId, String userId) throws DfException;

    void removeMember(String groupId, String userId) throws DfException;
}

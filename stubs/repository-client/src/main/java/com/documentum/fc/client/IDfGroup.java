// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.IDfId;

import com.documentum.fc.common.DfException;

public interface IDfGroup extends IDfPersistentObject {
    void addGroup(String name) throws DfException;
    void addUser(String name) throws DfException;
    IDfId getAliasSetId() throws DfException;
    String getDescription() throws DfException;
    boolean getDynamic() throws DfException;
    boolean getDynamicDefault() throws DfException;
    String getGroupAddress() throws DfException;
    String getGroupAdmin() throws DfException;
    String getGroupClass() throws DfException;
    IDfId getGroupDirectoryId() throws DfException;
    String getGroupDisplayName() throws DfException;
    String getGroupGlobalUniqueId() throws DfException;
    String getGroupName() throws DfException;
    IDfId getGroupNativeRoomId() throws DfException;
    String getGroupSource() throws DfException;
    String getOwnerName() throws DfException;
    boolean isGloballyManaged() throws DfException;
    boolean isPrivate() throws DfException;
    void removeGroup(String name) throws DfException;
    void removeUser(String name) throws DfException;
}

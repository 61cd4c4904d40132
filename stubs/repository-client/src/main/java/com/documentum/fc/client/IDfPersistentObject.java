// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;

public interface IDfPersistentObject extends IDfTypedObject {
    boolean fetch(String typeName) throws DfException;
    boolean fetchWithCaching(String typeName, boolean persistentCacheableOnly, boolean includeContent) throws DfException;
    void save() throws DfException;
    void revert() throws DfException;
    void destroy() throws DfException;
    void lock() throws DfException;
    void lockEx(boolean force) throws DfException;
    boolean isNew() throws DfException;
    boolean isDirty() throws DfException;
    boolean isDeleted() throws DfException;
    boolean isReplica() throws DfException;
    int getVStamp() throws DfException;
    IDfType getType() throws DfException;
    IDfValidator getValidator() throws DfException;
    void signoff(String user, String username, String password) throws DfException;
    IDfRelation addChildRelative(String associationName, IDfId childId, String parentRole, boolean permanentLink, String order) throws DfException;
    IDfRelation addParentRelative(String associationName, IDfId parentId, String childRole, boolean permanentLink, String order) throws DfException;
    IDfCollection getChildRelatives(String associationName) throws DfException;
    IDfCollection getParentRelatives(String associationName) throws DfException;
    void removeChildRelative(String associationName, IDfId childId, String parentRole) throws DfException;
    void removeParentRelative(String associationName, IDfId parentId, String childRole) throws DfException;
    String apiGet(String methodName, String parameters) throws DfException;
    boolean apiSet(String methodName, String attrName, String value) throws DfException;
    boolean apiExec(String methodName, String parameters) throws DfException;
    IDfList getAttrAssistance(String attrName) throws DfException;
    IDfList getAttrAssistanceWithValues(String attrName, IDfList attrNames, IDfList attrValues) throws DfException;
    IDfList getAttrAsstDependencies(String attrName) throws DfException;
    String getWidgetType(int type, String typeName) throws DfException;
    void validateAllRules(int type) throws DfException;
    void validateAttrRules(String attrRule, int rule) throws DfException;
    void validateAttrRulesWithValue(String attrRule, String value, int rule) throws DfException;
    void validateAttrRulesWithValues(String attrRule, IDfList value, int rule) throws DfException;
    void validateObjRules(int rule) throws DfException;
    void validateObjRulesWithValues(IDfList attrRules, IDfList values, int rule) throws DfException;
    void setPartition(int type) throws DfException;
    int getPartition() throws DfException;
    boolean isInstanceOf(String typeName) throws DfException;
    void registerEvent(String message, String event, int priority, boolean sendMail) throws DfException;
    void unRegisterEvent(String event) throws DfException;
    void unRegisterEventEx(String event, String userName) throws DfException;
}

package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.relationship.IDfRelatable;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.RelationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A utility class that wraps a DfC PersistentObject and its related Relationship objects.
 */
public class RelatablePackage {

    /**
     * @param persistentObject the wrapped persistent object
     * @param session the session of the persistent object
     * @param relationships the relationships of the persistent object
     * @param shouldSaveObject whether the object is part of a save operation
     */
    public RelatablePackage(IDfPersistentObject persistentObject, IDfSession session, List<Relationship> relationships, boolean shouldSaveObject) {
        m_persistentObject = persistentObject;
        // The list is kept by reference, so later changes made by the caller show here.
        this.relationships = relationships;
        m_shouldSaveObject = shouldSaveObject;
        m_session = session;
    }

    /**
     * The IDfPersistentObject encapsulated by this package.
     */
    IDfPersistentObject m_persistentObject;

    /**
     * @return the persistentObject
     */
    public IDfPersistentObject getPersistentObject() {
        return m_persistentObject;
    }

    /**
     * @return the relationships
     */
    public List<Relationship> getRelationships() {
        return relationships;
    }

    /**
     * The list of Relationship objects associated with the <b>persistentObject</b>.
     */
    List<Relationship> relationships = new ArrayList<Relationship>();

    /**
     * @return the shouldSaveObject
     */
    public boolean isShouldSaveObject() {
        return m_shouldSaveObject;
    }

    /**
     * @param m_shouldSaveObject the shouldSaveObject to set
     */
    public void setShouldSaveObject(boolean m_shouldSaveObject) {
        this.m_shouldSaveObject = m_shouldSaveObject;
    }

    /**
     * @param m_shouldForceSaveObject the shouldForceSaveObject to set
     */
    public void setShouldForceSaveObject(boolean m_shouldForceSaveObject) {
        this.m_shouldForceSaveObject = m_shouldForceSaveObject;
    }

    /**
     * @return the shouldForceSaveObject
     */
    public boolean isShouldForceSaveObject() {
        return m_shouldForceSaveObject;
    }

    /**
     * True if the persistentObject is marked as being part of a save operation.
     */
    private boolean m_shouldSaveObject;

    /**
     * Set when a folder or virtual_document relationship marks the object dirty.
     */
    private boolean m_shouldForceSaveObject;

    /**
     * Applies updates on all child PersistentObjects.
     *
     * @throws DfException
     */
    public void save() throws DfException { 
        // Only the child objects collected by setDirty are updated here, not the wrapped object;
        // applyUpdates covers that. Each must implement IDfRelatable.
        for (IDfPersistentObject persistentObject : m_map.values()) {
            ((IDfRelatable) persistentObject).applyUpdates();
        }
    }

    /**
     * Applies updates
     *
     * @throws DfException
     */
    public void applyUpdates() throws DfException {
        ((IDfRelatable) m_persistentObject).applyUpdates();
    }

    /**
     * Marks the object for saving and registers the target of a child relationship.
     *
     * @param relationship the relationship that changed
     */
    public void setDirty(Relationship relationship) throws DfcOperationException {
        // Every relationship marks the object for saving; "folder" and "virtual_document" also
        // force it.
        setShouldSaveObject(true);
        if ("folder".equals(relationship.getName()) || "virtual_document".equals(relationship.getName())) {
            setShouldForceSaveObject(true);
        }
        // Only child-role targets are collected, keyed by id string, so each target is fetched
        // once even when several relationships name it.
        if ("child".equals(relationship.getTargetRole())) {
            RelationUtil utils = RelationUtil.getInstance();
            // The session passed to the constructor resolves the target.
            IDfId id = utils.getTargetId(relationship, m_session);
            if (m_map.containsKey(id.getId())) {
                return;
            }
            m_map.put(id.getId(), GetIdUtil.getPersistentObject(utils.getTargetIdentity(relationship), m_session));
        }
    }

    /**
     * @return the session associated with this relatable package.
     */
    public IDfSession getSession() {
        return m_session;
    }

    private IDfSession m_session;
    /**
     * Target id string to its persistent object; filled only by setDirty and read by save.
     */
    Map<String, IDfPersistentObject> m_map = new HashMap<String, IDfPersistentObject>(); 
}

package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.model.FolderObject;
import com.emc.documentum.rest.model.PersistentObject;

import java.util.List;

/**
 * <code>ObjectManager</code> deals with persistent object processing
 * such as get/create/delete etc
 *
 */
public interface ObjectManager {

    /**
     * Get by object id
     *
     * @param id
     * @param attributeView
     * @param types
     * @return the object
     */
    <T extends PersistentObject> T getObjectById(String id, AttributeView attributeView, boolean ignoreIsDeleted, Class<T> modelType, BasicType... types) throws DfException;

    /**
     * Get by object id
     *
     * @param id
     * @param attributeView
     * @param types
     * @return the object
     */
    PersistentObject getObjectById(String id, AttributeView attributeView, boolean ignoreIsDeleted, BasicType... types) throws DfException;

    /**
     * Get by object qualification
     *
     * @param qualification
     * @param attributeView
     * @param modelType
     * @return the object
     */
    <T extends PersistentObject> T getObjectByQualification(String qualification, AttributeView attributeView, Class<T> modelType) throws DfException;

    /**
     * Get by object qualification
     *
     * @param qualification
     * @param attributeView
     * @return the object
     */
    PersistentObject getObjectByQualification(String qualification, AttributeView attributeView) throws DfException;

    /**
     * Get basic type given the object id
     *
     * @param objectId
     * @return the basic type
     */
    BasicType getBasicObjectTypeById(String objectId) throws DfException;

    /**
     * Get ancestor objects of object by id
     *
     * @param objectId
     * @param view
     * @return the ancestor objects
     */
    <T extends PersistentObject> List<T> getFolderAncestorsById(String objectId, AttributeView view, boolean ignoreIsDeleted, Class<T> returnType) throws DfException;

    /**
     * Get folder ancestors by id
     *
     * @param objectId
     * @param view
     * @return the ancestor folders
     */
    List<FolderObject> getFolderAncestorsById(String objectId, AttributeView view, boolean ignoreIsDeleted) throws DfException;

    /**
     * Get folder by folder path
     *
     * @param folderPath
     * @param view
     * @return the folder
     */
    FolderObject getFolderByPath(String folderPath, AttributeView view, boolean ignoreIsDeleted) throws DfException;

    /**
     * Create PO object
     *
     * @param object
     * @return the created object
     */
    <T extends PersistentObject> T createObject(T object, boolean newShouldBeHidden, AttributeView view) throws DfException;

    /**
     * Update
     *
     * @param item
     * @param ignoreIfUnmodified
     * @return the updated object
     */
    <T extends PersistentObject> T updateObject(T item, boolean ignoreIfUnmodified, boolean loadLatest, BasicType... restrictedBasicTypes) throws DfException;

    <T extends PersistentObject> T updateObjectByQualification(String qualification, T object, boolean ignoreIfUnmodified, boolean loadLatest, BasicType... basicObjectTypes) throws DfException;

    /**
     * Delete
     *
     * @param objectId
     */
    void deleteObject(String objectId) throws DfException;

    /**
     * Check object existence
     *
     * @param objectId
     * @param types
     */
    void checkObjectExistence(String objectId, BasicType... types) throws DfException;
}

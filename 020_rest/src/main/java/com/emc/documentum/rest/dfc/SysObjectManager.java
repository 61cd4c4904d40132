package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;
import com.emc.documentum.rest.dfc.util.CopyOptions;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.model.SysObject;

import java.io.InputStream;

/**
 * Repository operations on sysobjects addressed by object id. Most operations come in pairs. One
 * returns the base model type; the other takes a Class so the caller gets the concrete subtype
 * without a cast. Every method reports repository failures as DfException.
 */
public interface SysObjectManager extends ObjectManager {

    /**
     * Untyped counterpart of the generic lookup below. The result is a PersistentObject, so a
     * caller that needs a subtype must cast or use the Class overload. The types varargs may be
     * passed empty.
     */
    PersistentObject getObjectById(String objectId, AttributeView view, boolean compatible,
                                   boolean ignoreTypeNotFound, BasicType... types)
            throws DfException;

    /**
     * 
     * check object type and retrieve an object by object id. Suppress type removed system attributes.
     * 
     * @param objectId
     * @param view
     * @param compatible
     * @param ignoreTypeNotFound
     * @param objectClass
     * @param types 
     * @return SysObject
     * @throws com.documentum.fc.common.DfException
     */
    <T extends PersistentObject> T getObjectById(String objectId, AttributeView view, boolean compatible,
                                                 boolean ignoreTypeNotFound, Class<T> objectClass,
                                                 BasicType... types)
            throws DfException;

    /**
     * 
     * @param <T>
     * @param object
     * @param folderPath
     * @param checkedin
     * @param view
     * @return sysobject
     * @throws DfException
     */
    <T extends SysObject> T createSysObjectUnderParentFolder(T object, String folderPath, boolean checkedin,
                                                             AttributeView view)
            throws DfException;

    /**
     * Unlike the Tx variants, this one takes a force flag and has neither a deleteContent flag nor
     * a type restriction. Apart from DfException, the boolean result is the only outcome reported
     * to the caller.
     */
    boolean deleteSysObject(String objectId, boolean deleteAllVersions, boolean force,
                            DeleteVersionPolicy deleteVersionPolicy)
            throws DfException;

    /**
     * 
     *@param objectId
     *@param deleteAllVersions
     *@param deleteContent
     *@param deleteVersionPolicy
     *@param types
     *@return result
     *@throws DfException
     * 
     */
    boolean deleteSysObjectTx(String objectId, boolean deleteAllVersions, boolean deleteContent,
                              DeleteVersionPolicy deleteVersionPolicy, BasicType... types)
            throws DfException;

    /**
     * 
     *@param objectId
     *@param deleteAllVersions
     *@param deleteContent
     *@param deleteVersionPolicy
     *@param types
     *@return result
     *@throws DfException
     * 
     */
    boolean deleteSysObjectTxByQua(String objectId, boolean deleteAllVersions, boolean deleteContent,
                                   DeleteVersionPolicy deleteVersionPolicy, BasicType... types)
            throws DfException;

    /**
     * Returns the checked-out object as SysObject. Use the Class overload when a subtype is needed
     * without casting.
     */
    SysObject checkOut(String objectId)
            throws DfException;

    /**
     * checkout a sysobject by objectId.
     * 
     * @param objectId
     * @param objectClass
     * @return SysObject
     * @throws com.documentum.fc.common.DfException
     */
    <T extends SysObject> T checkOut(String objectId, Class<T> objectClass)
            throws DfException;

    /**
     * Returns the object as SysObject. Use the Class overload for a concrete subtype.
     */
    SysObject cancelCheckOut(String objectId)
            throws DfException;

    /**
     * cancel check out of a sysobject by objectId
     * 
     * @param objectId
     * @param objectClass
     * @return SysObject
     * @throws com.documentum.fc.common.DfException
     */
    <T extends SysObject> T cancelCheckOut(String objectId, Class<T> objectClass)
            throws DfException;

    /**
     * 
     *@param <T>
     *@param objectId
     *@param object
     * @param versionLabel 
     *@param checkinPolicy
     *@param keepChecked
     *@param pageNumber
     *@param format 
     *@param ownerOnly
     *@param comment
     *@throws DfException
     *@return
     */
    <T extends ContentfulObject> T checkIn(String objectId, T object,String versionLabel, CheckinPolicy checkinPolicy, boolean keepChecked,
                                           int pageNumber, String format, boolean ownerOnly, String comment)
            throws DfException;

    <T extends SysObject> T checkIn(String objectId, T object, String versionLabel, CheckinPolicy checkinPolicy,
                                    boolean keepChecked, boolean ownerOnly, String comment)
            throws DfException;

    /**
     * 
     * @param objectId
     * @param fileName
     * @param versionLabel
     * @param checkinPolicy
     * @param keepChecked
     * @param content
     * @param pageNumber
     * @param format
     * @param ownerOnly
     * @param comment
     * @return sysobject
     * @throws DfException
     * @deprecated
     */
    @Deprecated
    SysObject checkIn(String objectId,
                      String fileName,
                      String versionLabel,
                      CheckinPolicy checkinPolicy,
                      boolean keepChecked,
                      InputStream content,
                      int pageNumber,
                      String format,
                      boolean ownerOnly,
                      String comment)
            throws DfException;

    /**
     * 
     * @param objectId
     * @param fileName
     * @param versionLabel
     * @param checkinPolicy
     * @param keepChecked
     * @param content
     * @param pageNumber
     * @param format
     * @param contentLength
     * @param ownerOnly
     * @param comment
     * @return sysobject
     * @throws DfException
     */
    SysObject checkIn(String objectId,
                      String fileName,
                      String versionLabel,
                      CheckinPolicy checkinPolicy,
                      boolean keepChecked,
                      InputStream content,
                      int pageNumber,
                      String format,
                      long contentLength,
                      boolean ownerOnly,
                      String comment)
            throws DfException;
    
    <T extends SysObject> T checkIn(String objectId,
                                    String fileName,
                                    String versionLabel,
                                    CheckinPolicy checkinPolicy,
                                    boolean keepChecked,
                                    InputStream content,
                                    int pageNumber,
                                    String format,
                                    boolean ownerOnly,
                                    String comment,
                                    Class<T> objectClass)
            throws DfException;
    
    /**
     * folderPath is a path string, not a folder id. autoRename and autoBranch decide what happens
     * when the target already holds an object of the same name.
     */
    SysObject copy(String objectId, String folderPath, boolean autoRename, boolean autoBranch)
            throws DfException;

    /**
     * copy SysObject from source folder to one or more target folders.
     * 
     * @param objectId source object id
     * @param folderPath target folder path to copy.
     * @param autoRename auto rename if the name of the target is duplicated
     * @param autoBranch auto branch in the same target folder path
     * @param objectClass
     * @return SysObject
     * @throws DfException
     */
    <T extends SysObject> T copy(String objectId, String folderPath, boolean autoRename, boolean autoBranch,
                                 Class<T> objectClass)
            throws DfException;

    /**
     * Result type is fixed to SysObject. The overload below returns the caller's class.
     */
    SysObject getCurrentVersion(String objectId) throws DfException;

    <T extends SysObject> T getCurrentVersion(String objectId, Class<T> objectClass) throws DfException;

    /**
     * As deleteSysObjectTx; with deleteVdAll the descendants of a virtual document are deleted
     * first, by the same rules.
     */
    boolean deleteSysObjectTx(String objectId, boolean deleteAllVersions, boolean deleteContent, boolean deleteVdAll,
                              DeleteVersionPolicy deleteVersionPolicy, BasicType... types)
            throws DfException;

    /**
     * Copies the object into the folder, then applies the given properties to the copy.
     */
    SysObject copy(String objectId, String folderId, ContentfulObject object, CopyOptions options) throws DfException;

    /**
     * Whether the user may change the object's permissions (owner, or the CHANGE_PERMIT extended
     * permit).
     */
    boolean checkEnableChangePermit(String objectId) throws DfException;

    /**
     * Creates the object under the folder with its first content as primary content and the
     * others as renditions of it.
     */
    <T extends SysObject> T createSysObjectUnderParentFolderWithRenditions(T object, String folderId, boolean checkedin,
                                                                           AttributeView view)
            throws DfException;

    /**
     * Creates the object under the folder without content, for a distributed content write: the
     * returned object carries, for the format, the URL that completes the write with the content.
     */
    <T extends SysObject> T createSysObjectRequestingDcWrite(T object, String folderId, long contentLength, String format,
                                                             String networkLocation, boolean async, String completeUriBase)
            throws DfException;

    /**
     * Completes a distributed content write: the stream becomes the primary content of the
     * object, in the format the write was requested for.
     */
    <T extends SysObject> T completeDcWrite(String objectId, InputStream content, Class<T> objectClass) throws DfException;
}

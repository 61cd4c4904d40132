/*
 * Runs Documentum DFC operations (delete, move, checkin, checkout, cancel checkout and copy), each
 * built from one shared static client factory. Every public method creates its operation, turns
 * off registry updates, applies its settings, adds the object or objects and hands the operation
 * to execute. execute turns a failed run with recorded errors into a thrown DfException. Methods
 * that return an object take the first one the operation reports after running.
 */
package com.emc.documentum.rest.dfc.util;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfException;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.impl.MessageHelper;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinNode;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfCopyOperation;
import com.documentum.operations.IDfDeleteOperation;
import com.documentum.operations.IDfMoveOperation;
import com.documentum.operations.IDfOperation;
import com.documentum.operations.IDfOperationError;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.constant.DeleteVersionPolicy;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DfcOperations {

    /**
     * Shared by every method; each call asks it for a new operation, so no operation settings
     * carry over between calls.
     */
    private static IDfClientX CLIENT_X = new DfClientX();

    public static boolean executeDeleteOperation(IDfPersistentObject object, boolean deleteFolderChildren,
                                                 boolean deleteMultiLinkedFolderChildren, DeleteVersionPolicy deleteVersionPolicy) throws DfException {
        // deleteFolderChildren drives deep folder deletion and deleteMultiLinkedFolderChildren the
        // deep deletion of folder children, while virtual documents inside folders are always
        // deep-deleted. The result is execute's: true on success, false only when the run fails
        // without recording any error.
        IDfDeleteOperation deleteOpt = CLIENT_X.getDeleteOperation();
        deleteOpt.disableRegistryUpdates(true);
        deleteOpt.setDeepFolders(deleteFolderChildren);
        deleteOpt.enableDeepDeleteFolderChildren(deleteMultiLinkedFolderChildren);
        deleteOpt.setVersionDeletionPolicy(deleteVersionPolicy.value());
        deleteOpt.enableDeepDeleteVirtualDocumentsInFolders(true);
        deleteOpt.add(object);
        return execute(deleteOpt);
    }

    /**
     * Every object in the list is moved with the same source and destination folder; an empty list
     * adds nothing before execute runs.
     */
    public static boolean executeMoveOperation(List<IDfPersistentObject> objects, String sourceFolderId, String destinationFolderId) throws DfException {
        IDfMoveOperation moveOp = CLIENT_X.getMoveOperation();
        moveOp.disableRegistryUpdates(true);
        moveOp.setSourceFolderId(new DfId(sourceFolderId));
        moveOp.setDestinationFolderId(new DfId(destinationFolderId));
        for (IDfPersistentObject object : objects) {
            moveOp.add(object);
        }
        return execute(moveOp);
    }

    public static IDfSysObject executeCheckinOperation(IDfPersistentObject dfcObject, String versionLabels, CheckinPolicy versionPolicy,
                                                       File contentFile, Integer pageNumber, String format,
                                                       boolean retainLock, String comment) throws DfException {
        IDfCheckinOperation checkinOpt = CLIENT_X.getCheckinOperation();
        checkinOpt.disableRegistryUpdates(true);

        IDfCheckinNode node = (IDfCheckinNode) checkinOpt.add(dfcObject);
        // CheckinPolicy.NONE skips setting a checkin version, leaving the operation's default; the
        // null checks below likewise leave each node setting at its default when the argument is
        // absent.
        if (versionPolicy != CheckinPolicy.NONE) {
            node.setCheckinVersion(versionPolicy.value());
        }
        if (contentFile != null) {
            node.setFilePath(contentFile.getAbsolutePath());
        }
        if (pageNumber != null) {
            node.setContentPageNumber(pageNumber);
        }
        if (format != null) {
            node.setFormat(format);
        }
        if (versionLabels != null) {
            node.setVersionLabels(versionLabels);
        }

        // The comment goes onto the object itself as log_entry before execute, so it is saved with
        // the checkin; a null or empty comment leaves the attribute untouched.
        if(!StringUtils.isEmpty(comment)) {
            dfcObject.setString("log_entry", comment);
        }

        // One flag drives both settings: keeping the lock also keeps the local content file.
        node.setKeepLocalFile(retainLock);
        node.setRetainLock(retainLock);
        execute(checkinOpt);
        // Only this one node was added, so the first object the operation returns is the
        // checked-in result.
        return (IDfSysObject) checkinOpt.getObjects().get(0);
    }

    public static IDfPersistentObject executeCheckOutOperation(IDfPersistentObject dfcObject) throws DfException {
        IDfCheckoutOperation checkoutOperation = CLIENT_X.getCheckoutOperation();
        checkoutOperation.disableRegistryUpdates(true);
        checkoutOperation.add(dfcObject);
        // Checkout here only locks the object; its content is not downloaded.
        checkoutOperation.setDownloadContent(false);
        execute(checkoutOperation);
        return (IDfPersistentObject) checkoutOperation.getObjects().get(0);
    }

    public static IDfPersistentObject executeCancelCheckOutOperation(IDfPersistentObject dfcObject) throws DfException {
        IDfCancelCheckoutOperation cancelCheckoutOperation = CLIENT_X.getCancelCheckoutOperation();
        cancelCheckoutOperation.disableRegistryUpdates(true);
        cancelCheckoutOperation.add(dfcObject);
        execute(cancelCheckoutOperation);
        return (IDfPersistentObject) cancelCheckoutOperation.getObjects().get(0);
    }

    public static IDfPersistentObject executeCopyOperation(IDfPersistentObject object, String to, boolean deepCopy, boolean replicateChildren) throws DfException {
        IDfCopyOperation copyOperation = CLIENT_X.getCopyOperation();
        copyOperation.disableRegistryUpdates(true);
        copyOperation.setDestinationFolderId(new DfId(to));
        copyOperation.setDeepFolders(deepCopy);
        // The copy preference value is chosen by replicateChildren, while deepCopy decides whether
        // folder contents are copied too.
        copyOperation.setCopyPreference(replicateChildren ? 2 : 1);
        copyOperation.add(object);
        execute(copyOperation);
        return (IDfPersistentObject) copyOperation.getObjects().get(0);
    }



    /**
     * Only the first recorded error is reported. Without an attached exception, a new DfException
     * carries the text "[code]message", so code 5 with message "x" gives "[5]x". A DfException is
     * rethrown as is, and any other exception is wrapped with its message id. A null or empty
     * error list throws nothing.
     */
    private static void handleOperationErrors(IDfOperation operation) throws DfException {
        IDfList errors = operation.getErrors();
        if ((errors != null) && (errors.getCount() > 0)) {
            IDfOperationError error = (IDfOperationError) errors.get(0);
            IDfException exp = error.getException();
            if (exp == null) {
                MessageHelper mh = new MessageHelper(String.format("[%d]%s", error.getErrorCode(), error.getMessage()), null);
                throw new DfException(mh);
            } else if (DfException.class.isAssignableFrom(exp.getClass())) {
                throw (DfException) exp;
            } else {
                throw new DfException(exp.getMessageId(), (Throwable) exp);
            }
        }
    }

    /**
     * Returns false only when the run fails and handleOperationErrors finds no error to throw.
     */
    private static boolean execute(IDfOperation operation) throws DfException {
        if (!operation.execute()) {
            handleOperationErrors(operation);
            return false;
        }
        return true;
    }
}

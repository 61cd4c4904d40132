/*
 * Cancels the checkout of one repository object through a DFC cancel-checkout operation. The
 * object goes into a cancel-checkout package, either as a whole virtual document or by its object
 * id, depending on the checkout profile. When the call is remote and uses UCF content transfer, a
 * UCF package processor runs around the operation; otherwise the operation runs directly with
 * registry updates turned off. Failures are logged as events and wrapped under a single error id,
 * and once a session is obtained it is released whether the operation succeeds or fails.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.DfException;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Returns ObjectUtils.NULL as its response, since there is no result to hand back.
 */
public class CancelCheckoutAction implements IServiceAction<ObjectUtils.Null, ObjectIdentity, DfcOperationException> {

    /**
     * The options must carry a checkout profile, because it is read here at construction.
     */
    public CancelCheckoutAction(OperationOptions options) {
        setCheckoutOnlyVDMRoot(options);
    }

    @Override
    public ObjectUtils.Null execute(ObjectIdentity parameter) throws DfcOperationException {
        final long startTime = System.currentTimeMillis();

        // The session is taken before the try block, and the finally below releases it on both
        // success and failure.
        IDfSession session = GetIdUtil.getSession(parameter);
        try {
            IDfCancelCheckoutOperation cancelCheckoutOperation = CLIENT_X.getCancelCheckoutOperation();
            IDfContentPackageFactory packageFactory = CLIENT_X.getContentPackageFactory();
            IDfCancelCheckoutPackage checkoutPackage = packageFactory.newCancelCheckoutPackage();

            IDfSysObject sysObject = (IDfSysObject) GetIdUtil.getPersistentObject(parameter, session);

            // The package gets its item before either execution path adds the package to the
            // operation.
            setItem(sysObject, checkoutPackage);

            cancelCheckoutOperation.setSession(session);
            // The UCF path executes the operation itself; the direct path runs only when it did
            // not, so the operation runs once.
            if (!handleUCF(cancelCheckoutOperation, checkoutPackage)) {
                cancelCheckoutOperation.disableRegistryUpdates(true);

                cancelCheckoutOperation.add(checkoutPackage);

                ActionsFacade.executeVoidResultOperation(cancelCheckoutOperation);
            }
            DfsEventLogger.logDebugEvent("CancelCheckoutAction",
                    DfsUtil.getEventData(EventData.State.SUCCESS), null,
                    DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
        } catch (ResourceLookupException e) {
            // Both catch blocks log a failure event with its duration and rethrow under the same
            // message id, keeping the cause.
            DfsEventLogger.logErrorEvent("CancelCheckoutAction",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null, DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(
                    "E_CANCELCHECKOUT_ACTION_FAILED", e);
        } catch (DfException e) {
            DfsEventLogger.logErrorEvent("CancelCheckoutAction",
                    DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null, DfsUtil.getSessionId(session),
                    DfsUtil.getRepositoryName(session),
                    DfsUtil.getDuration(startTime));
            throw new DfcOperationException(
                    "E_CANCELCHECKOUT_ACTION_FAILED", e);
        } finally {
            GetIdUtil.releaseSession(session);
        }

        return ObjectUtils.NULL;
    }

    private IDfCancelCheckoutPackageItem setItem(IDfSysObject data, IDfCancelCheckoutPackage cPackage) throws DfException {
        IDfCancelCheckoutPackageItem item;
        // A virtual document is added as a whole tree, resolved by its resolution label, unless
        // the profile asks for the root only; plain objects and root-only requests add just the
        // object id.
        if (data.isVirtualDocument() && !m_checkoutOnlyVDMRoot) {
            IDfVirtualDocument virtualDocument = data.asVirtualDocument(data.getResolutionLabel(), false);
            item = (IDfCancelCheckoutPackageItem) cPackage.add(virtualDocument);
        } else {
            item = cPackage.add(data.getObjectId());
        }
        return item;
    }

    private boolean handleUCF(IDfCancelCheckoutOperation cancelCheckoutOperation,
                              IDfCancelCheckoutPackage cancelCheckoutPackage) throws ResourceLookupException, DfException, DfcOperationException {
        // Both conditions must hold; a local call or a non-UCF transfer returns false and leaves
        // the work to the direct path.
        if (m_serviceContext.isRemoteInvocation() && ContentTransferModeUtil.isUcfTransfer(m_serviceContext)) {
            // Unlike the direct path, the UCF path keeps registry updates on and does not keep the
            // local file.
            cancelCheckoutOperation.disableRegistryUpdates(false);
            cancelCheckoutOperation.setKeepLocalFile(false);

            IUcfPackageProcessor packageProcessor = UcfPackageProcessorFactory.getInstance(m_serviceContext)
                    .newCancelCheckoutPackageProcessor(cancelCheckoutOperation, cancelCheckoutPackage);
            // preProcess runs before the package is added and the operation executed, and
            // postProcess runs only after the operation completes.
            packageProcessor.preProcess();

            cancelCheckoutOperation.add(cancelCheckoutPackage);

            ActionsFacade.executeVoidResultOperation(cancelCheckoutOperation);

            packageProcessor.postProcess();
            return true;
        }
        return false;
    }

    private void setCheckoutOnlyVDMRoot(OperationOptions options) {
        this.m_checkoutOnlyVDMRoot = options.getCheckoutProfile().isCheckoutOnlyVDMRoot();
    }

    private final static DfClientX CLIENT_X = new DfClientX();
    /**
     * The thread-local context is captured when the action is created, so the action must be
     * constructed on the thread that carries the request's service context.
     */
    private ServiceContextAdapter m_serviceContext = (ServiceContextAdapter) ThreadLocalContextStorage.get();
    private boolean m_checkoutOnlyVDMRoot;

}

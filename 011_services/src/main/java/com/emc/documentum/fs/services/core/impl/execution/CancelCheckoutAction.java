/*
 * Cancels the checkout of repository objects, one object per process call, and produces no result.
 * The constructor wraps each identity as action data, captures the thread's service context and
 * reads the VDM-root flag from the checkout profile. For each item, process opens a session for
 * the identity's repository and builds a cancel-checkout package holding that single object. It
 * then either hands the operation to a UCF package processor, for remote calls using UCF transfer,
 * or runs it directly with registry updates disabled. The session is released in the finally block
 * whichever path ran.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.GetIdUtil;

import java.util.ArrayList;
import java.util.List;

public class CancelCheckoutAction implements IServiceAction<Object> {

    public CancelCheckoutAction(ObjectIdentitySet objectIdentitySet, OperationOptions options) {
        for (ObjectIdentity identity : objectIdentitySet.getIdentities()) {
            m_data.add(new ActionDataAdapter(identity));
        }
        // The context is read from thread-local storage at construction time, so the action must
        // be built on the thread that carries the service context; handleUCF relies on this
        // captured value later.
        m_serviceContext = (ServiceContextAdapter) ThreadLocalContextStorage.get();
        // The options and their checkout profile are dereferenced without a null check, so both
        // must be present when the action is constructed.
        setCheckoutOnlyVDMRoot(options);
    }

    public void process(IActionData actionData) throws CoreServiceException, ServiceInvocationException {
        DataObject data = actionData.getDataObject();
        IDfSessionManager manager = null;
        IDfSession session = null;
        try {
            manager = DfcSessionManager.getSessionManager();
            // The session is looked up by the identity's repository name and held only for the
            // duration of this call.
            session = manager.getSession(data.getIdentity().getRepositoryName());

            IDfCancelCheckoutOperation cancelCheckoutOperation = CLIENT_X.getCancelCheckoutOperation();
            IDfContentPackageFactory packageFactory = CLIENT_X.getContentPackageFactory();
            IDfCancelCheckoutPackage checkoutPackage = packageFactory.newCancelCheckoutPackage();
            // The returned package item is not used here; the package itself now carries the
            // object.
            setItem(data, checkoutPackage);

            // associate session with operation
            cancelCheckoutOperation.setSession(session);

            // When handleUCF returns true it has already added the package and executed the
            // operation, so this branch runs only on the non-UCF path and the operation executes
            // once either way.
            if (!handleUCF(cancelCheckoutOperation, checkoutPackage)) {
                // The direct path disables registry updates, while the UCF path explicitly enables
                // them before running.
                cancelCheckoutOperation.disableRegistryUpdates(true);
                cancelCheckoutOperation.add(checkoutPackage);
                // execute operation
                ActionsFacade.executeVoidResultOperation(cancelCheckoutOperation);
            }
        } catch (ResourceLookupException e) {
            throw new CoreServiceException("E_CANCELCHECKOUT_ACTION_FAILED", e);
        } catch (DfException e) {
            throw new CoreServiceException("E_CANCELCHECKOUT_ACTION_FAILED", e);
        } finally {
            // Both references are checked because getSession may have thrown, leaving the session
            // null.
            if (manager != null && session != null) {
                manager.release(session);
            }
        }
    }

    private IDfCancelCheckoutPackageItem setItem(DataObject data, IDfCancelCheckoutPackage cPackage)
        throws CoreServiceException, DfException, ServiceInvocationException {
        IDfCancelCheckoutPackageItem item;
        // The cast assumes the identity resolves to a sysobject; any other persistent type fails
        // here with a ClassCastException.
        IDfSysObject sysObject = (IDfSysObject)GetIdUtil.getPersistentObject(data.getIdentity());
        // A virtual document is added whole, resolved by its own resolution label, only when the
        // profile does not restrict the cancel to the root. For example, with
        // isCheckoutOnlyVDMRoot false the virtual document branch runs, and with true only the
        // root object is added by id.
        if (sysObject.isVirtualDocument() && !m_checkoutOnlyVDMRoot) {
            IDfVirtualDocument virtualDocument = sysObject.asVirtualDocument(sysObject.getResolutionLabel(), false);
            item = (IDfCancelCheckoutPackageItem) cPackage.add(virtualDocument);
        } else {
            IDfId id = GetIdUtil.getId(data.getIdentity());
            item = cPackage.add(id);
        }
        return item;
    }

    private boolean handleUCF(IDfCancelCheckoutOperation cancelCheckoutOperation, IDfCancelCheckoutPackage cancelCheckoutPackage)
        throws ResourceLookupException, DfException, CoreServiceException {
        // Both conditions must hold. A local invocation, or a remote one using another transfer
        // mode, returns false without touching the operation.
        if (m_serviceContext.isRemoteInvocation() && ContentTransferModeUtil.isUcfTransfer(m_serviceContext)) {
            // enable registry updates for UCF transfer
            cancelCheckoutOperation.disableRegistryUpdates(false);
            // request to delete local content files
            cancelCheckoutOperation.setKeepLocalFile(false);
            IUcfPackageProcessor packageProcessor =
                UcfPackageProcessorFactory.getInstance(m_serviceContext).newCancelCheckoutPackageProcessor(cancelCheckoutOperation,
                    cancelCheckoutPackage);
            // preProcess runs before the package is added and the operation executed, and
            // postProcess runs after; this order frames the execution.
            packageProcessor.preProcess();

            cancelCheckoutOperation.add(cancelCheckoutPackage);
            // execute operation
            ActionsFacade.executeVoidResultOperation(cancelCheckoutOperation);

            packageProcessor.postProcess();

            return true;
        }

        return false;
    }

    @Override
    public List<IActionData> getActionData() {
        return m_data;
    }

    @Override
    public IActionContext getContext() {
        // No action context is kept, because processing writes nothing for a later step to read.
        return null;
    }

    @Override
    public Object getActionResult() throws CoreServiceException {
        // A cancel checkout yields no value.
        return null;
    }

    private void setCheckoutOnlyVDMRoot(OperationOptions options) {
        m_checkoutOnlyVDMRoot = 
            options.getCheckoutProfile().isCheckoutOnlyVDMRoot();    	
    }
    
    private final List<IActionData> m_data = new ArrayList<IActionData>();
    private final static DfClientX CLIENT_X = new DfClientX();
    private ServiceContextAdapter m_serviceContext;
    /**
     * When true, a virtual document is cancelled only at its root object.
     */
    private boolean m_checkoutOnlyVDMRoot;
}

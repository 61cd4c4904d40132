/*
 * Updates a virtual document and its child hierarchy inside one checkout and checkin cycle.
 * execute first creates the root when it has no identity. If the root is not already checked out,
 * execute checks it out and records that it did so. It then hands the child actions to
 * UpdateVDocAction, checks the root back in using the caller's VDM update profile, and resyncs the
 * new version. All check operations use a separate clean OperationOptions, while the caller's
 * options only supply the checkout and VDM update profiles. On a DfcOperationException, a checkout
 * made by this action is cancelled before the error is rethrown.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.DfException;
import com.documentum.operations.IDfCheckoutOperation;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.CheckoutProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.profiles.ContentTransferProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PermissionProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.profiles.VdmUpdateProfile;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.VersionControlService;
import com.emc.documentum.fs.services.core.impl.execution.proto.IPayloadAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.adapters.dfc.PersistentObjectAdapter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A payload action, that updates a Virtual Document and its descendants
 * 
 * The action includes logic required for managing Virtual Document, e.g. it
 * behaves depending on whether virtual document is checked out or not.
 * 
 * Performs the update of each virtual document descendant. Creates the root
 * virtual document first if it has no identity yet.
 * The behavior of this action depends on whether Virtual Document is checked
 * out or not.
 * 
 * In case root Virtual Document is not checked out, this action will:
 * <ul>
 * <li>create new clean {@link OperationOptions} object, which will be used for
 * any check-in / checkout-out / cancel-checkout operations</li>
 * <li>check out the root object;</li>
 * <li>perform the update of VDM Hierarchy. New VDM content may be created;</li>
 * <li>check in the updated Virtual Document.</li>
 * </ul>
 * 
 * In case root Virtual Document is already checked out, this
 * action will do the following steps:
 * <ul>
 * <li>create new clean {@link OperationOptions} object, which will be used for
 * any check-in / checkout-out / cancel-checkout operations</li>
 * <li>construct instance of {@link UpdateVDocAction}, which will be responsible
 * for updating the VDM hierarchy;</li>
 * <li>check in the updated Virtual Document.</li>
 * </ul>
 * 
 * 
 */
public class PrepareVDocUpdateAction implements
        IPayloadAction<DataObject, List<VdmChildrenActionInfo>, DfcOperationException> {

    /**
     * The parent is the root virtual document to update. The options are the caller's and are read
     * only for their checkout and VDM update profiles.
     */
    public PrepareVDocUpdateAction(final DataObject parent,
                                   final OperationOptions options) {
        m_parent = parent;
        m_options = options;
    }

    @Override
    public DataObject execute(final List<VdmChildrenActionInfo> children) throws DfcOperationException {
        long startTime = System.currentTimeMillis();
        // Records whether this call made the checkout, so a failure only cancels a checkout it
        // owns and never releases a lock the caller already held.
        boolean isRootNewlyCheckedout = false;
        // The clean options are built once and shared by create, checkout, update, checkin and
        // rollback, so all of these steps see the same profiles.
        final OperationOptions options = createCleanOperationOptions();
        // After this call parentVDM has an identity even when m_parent arrived without one.
        DataObject parentVDM = rootCheck(options, m_parent);

        // The session is taken from the repository named in m_parent's identity and is always
        // released in the finally block.
        IDfSession session = GetIdUtil.getSession(m_parent.getIdentity().getRepositoryName());
        try {
            
            // An already checked-out root is updated in place. Otherwise the root is checked out
            // here and the DataObject's i_vstamp is refreshed from the checked-out object before
            // the update runs.
            if (!isCheckedOut(parentVDM, session)) {

                IDfPersistentObject parentObject = new PersistentObjectAdapter(parentVDM, session)
                        .getInternalPersistentObject();

                parentObject = checkout(parentObject, session, options);
                parentVDM = updateIVstamp(parentVDM, parentObject);
                isRootNewlyCheckedout = true;
            }

            // Applies the child actions to the hierarchy while the root is held checked out.
            new UpdateVDocAction(parentVDM, options).execute(children);

            // The checked-in DataObject, not parentVDM, is what gets resynced and returned,
            // because checkin produces the new version.
            final DataObject newVD = checkin(parentVDM, options);
            resyncObject(newVD, session);
            DfsEventLogger.logDebugEvent("PrepareVDocUpdateAction", DfsUtil.getEventData(EventData.State.SUCCESS), DfsUtil.getObjectId(newVD), DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
            return newVD;

        } catch (final DfcOperationException e) {
	            // Cancels a checkout only if this call made it, then wraps the failure with
	            // m_parent as the message argument. Rollback errors are swallowed, so the original
	            // failure is the one that propagates.
	            final ObjectIdentitySet parentIdentity = new ObjectIdentitySet(parentVDM.getIdentity());
	            rollbackDocState(parentIdentity, isRootNewlyCheckedout, options);
	            DfsEventLogger.logErrorEvent("PrepareVDocUpdateAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
	            throw new DfcOperationException("E_FAILED_TO_UPDATE_VIRTUAL_DOCUMENT", e, m_parent);

        } catch (final DfException de) {
            // Raw DFC errors are logged and wrapped but trigger no rollback, unlike
            // DfcOperationException.
            DfsEventLogger.logErrorEvent("PrepareVDocUpdateAction", DfsUtil.getEventData(EventData.State.FAIL, de.getMessage()), null, DfsUtil.getSessionId(session), DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
            throw new DfcOperationException("E_FAILED_TO_UPDATE_VIRTUAL_DOCUMENT", de, m_parent);
        } finally {
            // Runs on success and on both failure paths, so the session obtained above is always
            // released.
            GetIdUtil.releaseSession(session);
        }

    }

    /**
     * Reads the lock state from the repository object, not from the DataObject, so a checkout made
     * outside this request is also detected.
     */
    private boolean isCheckedOut(final DataObject parentVDM, final IDfSession session) throws DfcOperationException, DfException {
        final IDfSysObject parentObject = (IDfSysObject) GetIdUtil.getPersistentObject(parentVDM.getIdentity(), session);
        return parentObject.isCheckedOut();

    }

    private DataObject checkin(final DataObject parentVDM, final OperationOptions options) throws DfcOperationException {
        // Version strategy, lock retention and labels come from the caller's VDM update profile,
        // while the checkin itself runs with the clean options.
        final VdmUpdateProfile vdProfile = m_options.getVdmUpdateProfile();
        final VersionControlService vcs = new VersionControlService();
        DataPackage newVD;
        try {
            newVD = vcs.checkin(new DataPackage(parentVDM), vdProfile.getVersionStrategy(),
                    vdProfile.isRetainLock(), vdProfile.getLabels(), options);
        } catch (final CoreServiceException e) {
            throw new DfcOperationException(e.getMessageId(), e, e.getMessageArgs());
        }

        // The package is built from a single DataObject, and its first entry is taken as the new
        // version.
        return newVD.getDataObjects().get(0);
    }

    /**
     * Property filter NONE and default permission, relationship, content and transfer profiles
     * limit what check operations return. The caller's checkout profile is kept when present,
     * otherwise one built with true is used.
     */
    private OperationOptions createCleanOperationOptions() {

        final OperationOptions cleanOptions = new OperationOptions();
        cleanOptions.setPropertyProfile(new PropertyProfile(PropertyFilterMode.NONE));
        cleanOptions.setPermissionProfile(new PermissionProfile());
        cleanOptions.setRelationshipProfile(new RelationshipProfile());
        cleanOptions.setContentProfile(new ContentProfile());
        cleanOptions.setContentTransferProfile(new ContentTransferProfile());
        CheckoutProfile profile = m_options.getProfile(CheckoutProfile.class);
        if (profile == null) {
            profile = new CheckoutProfile(true);
        }
        cleanOptions.setCheckoutProfile(profile);
        return cleanOptions;
    }

    private IDfPersistentObject checkout(final IDfPersistentObject parentObject, final IDfSession session, final OperationOptions cleanOptions) throws DfException, DfcOperationException {
        final IDfCheckoutOperation checkoutOperation = CLIENT_X.getCheckoutOperation();
        final IDfSysObject sysObject = (IDfSysObject) parentObject;

        // Either the root object alone or its virtual document view, resolved with the object's
        // resolution label, is added to the operation.
        final boolean isCheckoutOnlyVdmRoot = cleanOptions.getCheckoutProfile().isCheckoutOnlyVDMRoot();

        if (isCheckoutOnlyVdmRoot) {
            checkoutOperation.add(parentObject);
        } else {
            final IDfVirtualDocument virtualDoc = sysObject.asVirtualDocument(sysObject.getResolutionLabel(),
                    false);
            checkoutOperation.add(virtualDoc);
        }
        // No content is transferred to the client and the local registry is not updated, since
        // only the repository lock is needed here.
        checkoutOperation.setDownloadContent(false);
        checkoutOperation.disableRegistryUpdates(true);
        checkoutOperation.setSession(session);

        // The result of the executed operation is what execute uses as the checked-out root.
        return ActionsFacade.execute(checkoutOperation, cleanOptions);
    }

    /**
     * Copies i_vstamp from the checked-out object into the DataObject's existing property, so the
     * later checkin carries the stamp the repository holds after checkout. If the DataObject has
     * no i_vstamp property, it is returned unchanged.
     */
    private DataObject updateIVstamp(final DataObject parentVDM, final IDfPersistentObject checkedOutDocument) throws DfException {
        final NumberProperty ivstamp = (NumberProperty) parentVDM.getProperties().get("i_vstamp");
        if (ivstamp != null) {
            ivstamp.setValue(checkedOutDocument.getInt("i_vstamp"));
            parentVDM.getProperties().set(new Property[]{ivstamp});
        }
        return parentVDM;
    }

    /**
     * Does nothing when this call did not make the checkout. Cancel errors are ignored so that
     * they cannot mask the failure that caused the rollback.
     */
    private void rollbackDocState(final ObjectIdentitySet identitySet, final boolean shouldCancelCheckout, final OperationOptions options) {
        if (shouldCancelCheckout) {
            try {
                final VersionControlService vcs = new VersionControlService();
                vcs.cancelCheckout(identitySet, options);
            } catch (final CoreServiceException e1) {
                // Ignore rollback problems
            }
        }
    }

    /**
     * An identity whose value is null, empty or whitespace counts as new, and the root is created
     * with the clean options. Any other identity is returned as it is.
     */
    private DataObject rootCheck(final OperationOptions revisedOptions, final DataObject root) throws DfcOperationException {
        if (StringUtils.isBlank(root.getIdentity().getValueAsString())) {
            return new CreateAction(revisedOptions).execute(root);
        } else {
            return root;
       	}
    }

	/**
	 * Non-virtual documents are skipped. For a virtual document, resync runs on the repository
	 * copy fetched by identity, and DFC errors are wrapped as DfcOperationException.
	 */
	private void resyncObject(DataObject dataObject, IDfSession session) throws DfcOperationException {
		try {
			IDfSysObject object = (IDfSysObject) GetIdUtil.getPersistentObject(dataObject.getIdentity(), session);
			if (object.isVirtualDocument()) {
				IDfVirtualDocument vdoc = object.asVirtualDocument("", false);
				vdoc.resync(session, object.getObjectId(), 1);
			}
		} catch (DfException e) {
			throw new DfcOperationException(e);
		}
	}

	/**
	 * One DfClientX is shared by all instances and is used to obtain checkout operations.
	 */
	private static final DfClientX CLIENT_X = new DfClientX();

	/**
	 * Set once in the constructor. m_parent also names the repository and serves as the error
	 * argument on failure.
	 */
	private DataObject m_parent;
	private OperationOptions m_options;

}

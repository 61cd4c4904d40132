/*
 * Creates a repository object from a DataObject and returns that same DataObject carrying the new
 * object's identity. execute rejects objects from external repositories and hands objects that
 * already have an identity to UpdateAction. Otherwise createObject validates the input, takes a
 * session and builds the object in one of two ways. Objects with contents go through a DFC import
 * operation driven by a UCF package processor. Objects without contents are built through
 * PersistentObjectAdapter. Both paths then apply relationships via RelateAction, save only when
 * dirty, optionally check the document out and release the session in a finally block.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfLightObject;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfValue;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.contentpackage.IDfImportPackage;
import com.documentum.operations.contentpackage.IDfImportPackageItem;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.RelationshipIntentModifier;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.profiles.CreateProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData.State;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessorFactory;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.services.core.ContentHandlingException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.AcsTransferPreferencesBuilder;
import com.emc.documentum.fs.services.core.impl.execution.DataObjectHelper;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.RelatablePackage;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.ContentUtil;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DfcValueVisitor;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfValueAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.InboundPackageItemAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.PersistentObjectAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CreateAction implements IServiceAction<DataObject, DataObject, DfcOperationException>{
	
	/**
	 * The Mac resource fork option is computed once here and reused by every import package and
	 * every additional content page this instance adds.
	 */
	public CreateAction(OperationOptions options){
		m_options = options;
		setForkOptions(options);
	}

	@Override
	public DataObject execute(DataObject parameter) throws DfcOperationException {
		long startTime = System.currentTimeMillis();
		// This check runs before the identity check, so an object from an external repository is
		// rejected even when it already has an identity and would otherwise go to UpdateAction.
		if (DataObjectUtil.isExternalRepository(parameter.getIdentity())) {
			UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
			DfsEventLogger.logInfoEvent("CreateAction", 
					DfsUtil.getEventData(State.FAIL, unsupportedOperationException.getMessage()),DfsUtil.getObjectId(parameter), 
					null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
			throw unsupportedOperationException;
		}
		// An identity that already exists makes this an update, so the action works as an upsert:
		// only objects without an identity are created.
		if (GetIdUtil.hasIdentity(parameter.getIdentity())) {
			UpdateAction updateAction = new UpdateAction(m_options);
			return updateAction.execute(parameter);
		}
		DataObject data = createObject(parameter);
		DfsEventLogger.logInfoEvent("CreateAction",DfsUtil.getEventData(State.SUCCESS), DfsUtil.getObjectId(data), 
				null, DfsUtil.getRepositoryName(data), DfsUtil.getDuration(startTime));
		return data;
	}
	
	/**
	 * Contents that are either null or an empty list send the object down the contentless path.
	 */
	private boolean hasContent(DataObject data){
		if (data.getContents() != null && !data.getContents().isEmpty()){
			return true;
		}
		return false;
	}
	
	private DataObject createObject(DataObject dataObject) throws DfcOperationException {	
		long startTime = System.currentTimeMillis();
		boolean hasContents = hasContent(dataObject);
		
		String errorMsg = hasContents ? "E_CREATE_CONTENTLESS_ACTION_FAILED" : "E_CREATE_CONTENTFUL_ACTION_FAILED";
		// Validation runs before a session is acquired, so a blank repository name or invalid
		// contents fails without opening or borrowing a session.
		validate(dataObject, hasContents);
		
		IDfPersistentObject result = null;
		// The setting is read on every call and defaults to false, so a shared session is used
		// unless the runtime configuration turns this on.
		boolean usePriviteSession = ConfigurationBuilder.RUNTIME.getBoolean("dfs.dfc.use_privite_sessions_for_critical_operations", Boolean.FALSE);
		
		// Both kinds of session go to releaseSession in the finally block below, so the session is
		// handed back on success and on failure alike.
		IDfSession session = usePriviteSession ? GetIdUtil.newSession(dataObject) : GetIdUtil.getSession(dataObject);
		
		try {
			result = (hasContents) ? createContentfulWithoutSaving(dataObject, session):
				     createContentlessWithoutSaving(dataObject, session);
			// Lightweight property values are patched before the save, so they are persisted by
			// the same save as the rest of the object.
			updateUnmaterializedLightweightObject(result, dataObject);
			
			// The object is saved only if something is still unsaved, which avoids a redundant
			// save after the import operation has already written the object.
			if (result.isDirty()){
				result.save();
				DfsEventLogger.logDebugEvent("SaveObject", DfsUtil.getEventData(State.SUCCESS), result.getObjectId().getId(), 
						session.getSessionId(), session.getDocbaseName(), DfsUtil.getDuration(startTime));
			}
			
			// Checkout needs a saved object, so it comes after the save, and it applies only to
			// documents whose create profile requests checkout.
			if (result instanceof IDfDocument && isCheckOutOnCreate()){
				checkout((IDfDocument)result, session);
			}
			// The caller's DataObject is updated in place, keeping the repository name it
			// supplied, and that same instance is returned.
			ObjectIdentity<ObjectId> newIdentity = new ObjectIdentity<ObjectId>(new ObjectId(result.getObjectId().getId()),
					                               dataObject.getIdentity().getRepositoryName());
			dataObject.setIdentity(newIdentity);
		} catch (ResourceLookupException e) {
			DfsEventLogger.logErrorEvent("CreateObject", DfsUtil.getEventData(State.FAIL, e.getMessage()),
									DfsUtil.getObjectId(dataObject), null, DfsUtil.getRepositoryName(dataObject), 
									DfsUtil.getDuration(startTime));
			// DfcOperationException raised inside the try is not caught here and reaches the
			// caller unwrapped; only lookup and DFC failures are wrapped with the message chosen
			// above.
			throw new DfcOperationException(errorMsg, e, new Object[0]);
		} catch (DfException e) {
			DfsEventLogger.logErrorEvent("CreateObject", DfsUtil.getEventData(State.FAIL, e.getMessage()),
									DfsUtil.getObjectId(dataObject), null, DfsUtil.getRepositoryName(dataObject), 
									DfsUtil.getDuration(startTime));
			throw new DfcOperationException(errorMsg, e, new Object[0]);
		} finally{
			GetIdUtil.releaseSession(session);
		}
		DfsEventLogger.logDebugEvent("CreateObject", DfsUtil.getEventData(State.SUCCESS),  DfsUtil.getDuration(startTime));
		return dataObject;
	}
	
	private IDfPersistentObject createContentlessWithoutSaving(DataObject dataObject, IDfSession session) throws DfException, DfcOperationException {
		long startTime = System.currentTimeMillis();
		// The adapter builds the object from the DataObject's type and properties in the given
		// session without saving it.
		IDfPersistentObject result = new PersistentObjectAdapter(dataObject, session).getInternalPersistentObject();
		if (result instanceof IDfDocument){
			// Create-profile labels are marked directly on documents here, while the contentful
			// path passes the same labels to the import item as version labels.
			markAdditionalLabelsForDocument((IDfDocument)result);
		}
		RelateAction relateAction = new RelateAction();   
		RelatablePackage relatablePackage = new RelatablePackage(result, session, dataObject.getRelationships(), false);
		DfsEventLogger.logDebugEvent("CreateContentlessObject", DfsUtil.getEventData(State.SUCCESS), DfsUtil.getDuration(startTime));
		// The relationships are applied to the unsaved object, and the object RelateAction returns
		// is the one that createObject goes on to save.
		return relateAction.execute(relatablePackage).getPersistentObject();
	}
	
	private IDfPersistentObject createContentfulWithoutSaving(DataObject dataObject, IDfSession session) throws DfException, DfcOperationException,
			ResourceLookupException {
		long startTime = System.currentTimeMillis();
		// A shared DfClientX supplies both the package and the operation, and both are set up
		// fully before anything is added or run.
		IDfImportPackage importPackage = CLIENT_X.getContentPackageFactory().newImportPackage();
		importPackage.setMacResourceForkOption(getForkOption());
		IDfImportOperation importOperation = CLIENT_X.getImportOperation();
		OperationsUtil.copyProperties(m_options.getProperties(), importOperation.getProperties());
		importOperation.disableRegistryUpdates(true);
		importOperation.setAcsTransferPreferences(AcsTransferPreferencesBuilder.constructPreferences());
		importOperation.setSession(session);
		importOperation.setKeepLocalFile(true);
		// The first folder relationship becomes the import destination and is removed from the
		// DataObject, so the RelateAction call further down does not link that folder a second
		// time.
		IDfId parentFolderId = popFirstParentFolderId(dataObject,session);
		if (parentFolderId != null) {
			importPackage.setDestinationFolderId(parentFolderId);
		}

		// Page 0 of the primary content selects the UCF processor and sets the root item's format,
		// and the remaining pages are added only after the import.
		Content primaryContentPage0 = ContentUtil.getPrimaryContentPage0(dataObject.getContents());
		
		IUcfPackageProcessor<IDfImportPackageItem> packageProcessor = initPackageProcessor(importPackage, importOperation,
				primaryContentPage0);
		IDfImportPackageItem item = (IDfImportPackageItem) packageProcessor.getRootItem();
		item.setObjectName(DataObjectHelper.getName(dataObject));
		item.setObjectType(dataObject.getType());
		item.setFormat(primaryContentPage0.getFormat());
		item.setProcessOLELinks(m_options.getContentTransferProfile().isProcessOLELinks());
		item.setVersionLabels(getSymbolicLabelsOnCreateAsDfList());

		String xmlApplicationname = m_options.getContentTransferProfile().getXMLApplicationName();
		if (StringUtils.isNotEmpty(xmlApplicationname)) {
			item.setXMLApplicationName(xmlApplicationname);
		}

		// The adapter is built only for what its constructor does to the package item; no
		// reference to it is kept.
		new PersistentObjectAdapter(dataObject, new InboundPackageItemAdapter(item), null);
		IDfPersistentObject result;
		try {
			// The order matters: preProcess runs before the package is added and the import runs,
			// and postProcess runs only if the import succeeded.
			packageProcessor.preProcess();
			importOperation.add(importPackage);
			result = (IDfPersistentObject) ActionsFacade.execute(importOperation);
			packageProcessor.postProcess();
		} catch (Exception e) {
			DfsEventLogger.logErrorEvent("CreateContentfulObject", DfsUtil.getEventData(State.FAIL,e.getMessage()), DfsUtil.getObjectId(dataObject), 
					session.getSessionId(), DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));
			throw new DfcOperationException("E_CREATE_CONTENTFUL_ACTION_FAILED", e, new Object[] { dataObject.toString() });
		}
		
		// The contents are copied so that removing the primary page leaves the DataObject's own
		// list untouched; the copy then holds only the extra pages.
		List<Content> contents = new ArrayList<Content>(dataObject.getContents());
		contents.remove(primaryContentPage0);
		
		RelateAction relateAction = new RelateAction();   
		RelatablePackage relatablePackage = new RelatablePackage(result, session, dataObject.getRelationships(), false);
		result = relateAction.execute(relatablePackage).getPersistentObject();
		
		// The extra pages are attached to the imported object with the same fork option; the cast
		// assumes the imported object is a sysobject.
		ContentUtil.addContents(contents, (IDfSysObject) result, getForkOption(), false);
		DfsEventLogger.logDebugEvent("CreateContentfulObject", DfsUtil.getEventData(State.SUCCESS), DfsUtil.getObjectId(dataObject),
				session.getSessionId(), DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));
		return result;
	}
	
    private IUcfPackageProcessor<IDfImportPackageItem> initPackageProcessor(IDfImportPackage importPackage,
            IDfImportOperation importOperation, Content primaryContentPage0) throws ResourceLookupException,
            ContentHandlingException {
        try {
            // Any ServiceInvocationException from choosing or building the processor is rethrown
            // as ContentHandlingException with the same message id.
            IUcfPackageProcessorFactory ucfProcessor = UcfPackageProcessorFactory
                    .getInstance(primaryContentPage0);

            return ucfProcessor.newImportPackageProcessor(primaryContentPage0, importOperation,
                    importPackage);

        } catch (ServiceInvocationException e) {
            throw new ContentHandlingException(e.getMessageId(), e);
        }
    }
    
	/**
	 * Creating a new object requires that all properties are supplied in case
	 * the repository uses the lightweight object scenario.
	 * When an object is loaded, the getUnderlyingProperty methods return the
	 * objects physical data types only; thus the property's class is of no use.
	 * 
	 * @param document
	 * @param data
	 * @throws DfcOperationException
	 */
	private void updateUnmaterializedLightweightObject(IDfPersistentObject document, DataObject data) throws DfcOperationException {
		long startTime = System.currentTimeMillis();
		// Only lightweight objects are patched; for any other object this returns before the
		// property loop runs.
		if (! (document instanceof IDfLightObject)) 
			return;
		try {
			for (Property property : data.getProperties()) {
				// Supplied properties that the object has no attribute for are skipped, so an
				// unknown property name does not fail the create.
				if (!document.hasAttr(property.getName())){
					continue;
				}
				IDfValue dfvalue = document.getValue(property.getName());
				IDfValueAdapter adapter = new IDfValueAdapter(property.getName(), dfvalue, dfvalue.getDataType());
				// The stored value is rebuilt as a Property and compared with the supplied one,
				// and only properties that differ are converted through DfcValueVisitor and
				// written back.
				if (!adapter.getUnderlyingProperty().equals(property)){
					DfcValueVisitor value = new DfcValueVisitor();
					property.accept(value);
					document.setValue(property.getName(), value.getResultAsIdfValue());
					continue;
				}
			}
		} catch (DfException e) {
			DfsEventLogger.logErrorEvent("UpdateLightweigthObject", DfsUtil.getEventData(State.FAIL, e.getMessage()), 
									DfsUtil.getObjectId(data), null, DfsUtil.getRepositoryName(data), DfsUtil.getDuration(startTime));
			throw new DfcOperationException("E_CREATE_CONTENTFUL_ACTION_FAILED", e, new Object[] { data.toString()});
		}
		DfsEventLogger.logDebugEvent("UpdateLightweigthObject", DfsUtil.getEventData(State.SUCCESS), DfsUtil.getObjectId(data), 
									null, DfsUtil.getRepositoryName(data), DfsUtil.getDuration(startTime));
	}
	
	/**
	 * The list is iterated as a copy so the matching entry can be removed from the DataObject's
	 * own list without breaking the loop. Only the first folder relationship whose intent is not
	 * REMOVE is taken, and null means no destination folder is set.
	 */
	private IDfId popFirstParentFolderId(DataObject dataObject, IDfSession session) throws DfcOperationException, DfException {
		List<Relationship> parentRelations = new ArrayList<Relationship>(dataObject.getRelationships());
		for (Relationship relation : parentRelations) {
			if ("folder".equals(relation.getName()) && !RelationshipIntentModifier.REMOVE.equals(relation.getIntentModifier())) {
				dataObject.getRelationships().remove(relation);
				return GetIdUtil.getId(relation, session);
			}
		}
		return null;
	}
	
	private void validate(DataObject data, boolean hasContent) throws InputValidationException, ContentHandlingException {
		long startTime = System.currentTimeMillis();
		// A repository name that is null, empty or only whitespace is rejected, because the new
		// identity is later built from this name.
		if (StringUtils.isBlank(data.getIdentity().getRepositoryName())) {
			throw new InputValidationException("E_OBJECT_REPOSITORY_NAME_IS_BLANK", data);
		}
		if (hasContent){
			ContentUtil.validateContents(data.getContents());
		}
		DfsEventLogger.logDebugEvent("Validate", DfsUtil.getEventData(State.SUCCESS), DfsUtil.getObjectId(data), null,
				DfsUtil.getRepositoryName(data), DfsUtil.getDuration(startTime));
	}
	
	private void checkout(IDfDocument object, IDfSession session) throws DfException, DfcOperationException{
		long startTime = System.currentTimeMillis();
		IDfCheckoutOperation checkoutOperation = CLIENT_X.getCheckoutOperation();
		checkoutOperation.setSession(session);
		checkoutOperation.add(object);
		// The checkout runs before the _NEW_ label is marked, and saveLock then stores the label
		// while keeping the document locked.
		ActionsFacade.execute(checkoutOperation);
		object.mark(NEW_LABEL);
		object.saveLock();
		DfsEventLogger.logDebugEvent("Checkout", DfsUtil.getEventData(State.SUCCESS), null, DfsUtil.getSessionId(session), 
				DfsUtil.getRepositoryName(session), DfsUtil.getDuration(startTime));
	}
	
	
	private void markAdditionalLabelsForDocument(IDfDocument object) throws DfException{
		for (String label : getSymbolicLabelsOnCreate()) {
			object.mark(label);
		}
	}
	
	/**
	 * A missing create profile means no checkout.
	 */
	private boolean isCheckOutOnCreate() {
		CreateProfile profile = m_options.getCreateProfile();
		if (profile != null && profile.isDocumentCheckout()) {
			return true;
		}
		return false;
	}
	
	/**
	 * A missing create profile yields an empty list, so both label paths apply no labels.
	 */
	private List<String> getSymbolicLabelsOnCreate() {
		CreateProfile profile = m_options.getCreateProfile();
		return (profile == null) ? 
				(new ArrayList<String>()) : 
					profile.getDocumentLabels();
	}
	
	/**
	 * DFC needs the labels as an IDfList for the import item, so they are copied over in their
	 * original order.
	 */
	private IDfList getSymbolicLabelsOnCreateAsDfList() throws DfException {
		List<String> symbolicLabels = getSymbolicLabelsOnCreate();
		IDfList labelList = new DfList();
		for (String label : symbolicLabels) {
			labelList.appendString(label);
		}
		return labelList;
	}
	
	private int getForkOption() {
		return m_forkOption;
	}
	
	private void setForkOptions(OperationOptions options) {
		m_forkOption = OperationOptionsUtil.retrieveMacResourceForkOption(options);
	}

	/**
	 * One DfClientX is shared by every instance and supplies the import, package and checkout
	 * factories.
	 */
	private static final DfClientX CLIENT_X = new DfClientX();

	private int m_forkOption;
	private OperationOptions m_options;
	
	/**
	 * Marked on a document right after it is checked out on create.
	 */
	private static final String NEW_LABEL = "_NEW_";
	private static final String CREATE_CONTENTLESS_ERROR = "E_CREATE_CONTENTFUL_ACTION_FAILED";
	private static final String CREATE_CONTENTFUL_ERROR  = "E_CREATE_CONTENTLESS_ACTION_FAILED";

}

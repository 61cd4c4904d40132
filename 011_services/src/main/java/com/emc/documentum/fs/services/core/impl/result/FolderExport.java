/*
 * Exports a folder through a DFC export operation wrapped in UCF package processing and attaches
 * the exported files as UcfContent to matching DataObjects. The constructor indexes the given
 * objects by identity string. process opens a session for one folder object, builds an export
 * package holding that folder and calls handleFolderExport, which runs the operation and then
 * walks the package items. Each item with a client-side file adds a content entry to the
 * DataObject whose identity string equals the item's object id. The session is released on every
 * path, and DFC or lookup failures become a DfcOperationException keyed E_FAILED_TO_EXPORT_FOLDER
 * with the folder's identity.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfExportPackageItem;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.content.RenditionType;
import com.emc.documentum.fs.datamodel.core.content.UcfContent;
import com.emc.documentum.fs.rt.context.impl.IUcfSessionManager;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessor;
import com.emc.documentum.fs.rt.impl.ucf.IUcfPackageProcessorFactory;
import com.emc.documentum.fs.rt.impl.ucf.UcfPackageProcessorFactory;
import com.emc.documentum.fs.services.core.impl.execution.AcsTransferPreferencesBuilder;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderExport {

	public FolderExport(List<DataObject> dataObjects) {
		for (DataObject object : dataObjects) {
			// A later object with the same identity string replaces an earlier one, so only the
			// last such object receives content.
			m_dataMap.put(object.getIdentity().getValueAsString(), object);
		}
	}

	public DataObject process(DataObject dataObject) throws DfcOperationException {
		IDfSession session = GetIdUtil.getSession(dataObject);
		try {
			// Create a client instance that returns a content package factory
			DfClientX clientX = new DfClientX();
			// Get an instance of an operation
			IDfExportOperation operation = clientX.getExportOperation();

			// Optional
			operation.setAcsTransferPreferences(AcsTransferPreferencesBuilder
					.constructPreferences());
			// Set the source session
			operation.setSession(session);
			// Users must get an instance of the factory from a client
			IDfContentPackageFactory pfactory = clientX
					.getContentPackageFactory();
			// Create a new package
			IDfExportPackage pack = pfactory.newExportPackage();

			// The current thread's service context supplies the Mac resource fork option for the
			// package.
			ServiceContextAdapter context = (ServiceContextAdapter) ThreadLocalContextStorage
					.get();
			pack.setMacResourceForkOption(OperationOptionsUtil
					.retrieveMacResourceForkOption(context));

			// The cast requires the identity to resolve to a folder object.
			pack.add((IDfFolder) GetIdUtil.getPersistentObject(
					dataObject.getIdentity(), session));

			handleFolderExport(operation, pack);

			// Returns the object it was given; the exported contents land on the objects held in
			// the constructor's map.
			return dataObject;
		} catch (ResourceLookupException e) {
			throw new DfcOperationException("E_FAILED_TO_EXPORT_FOLDER", e,
					new Object[] { dataObject.getIdentity() });
		} catch (DfException e) {
			throw new DfcOperationException("E_FAILED_TO_EXPORT_FOLDER", e,
					new Object[] { dataObject.getIdentity() });
		} finally {
			GetIdUtil.releaseSession(session);
		}
	}

	public void handleFolderExport(IDfExportOperation operation,
			IDfExportPackage pack) throws DfException, ResourceLookupException,
			DfcOperationException {
		// Package elements must have write access for exports
		pack.setReadOnly(false);
		// Set up the Registry parameters
		operation.getProperties().put("record_to_registry_property", 1);
		operation.disableRegistryUpdates(false);

		IUcfPackageProcessorFactory factory = UcfPackageProcessorFactory
				.getInstance(ThreadLocalContextStorage.get());
		IUcfPackageProcessor packageProcessor = factory
				.newExportPackageProcessor(operation, pack);

		// preProcess must run before the package is added and executed, and postProcess after, so
		// the UCF processor surrounds the whole export.
		packageProcessor.preProcess();

		// Add the newly created package to the operation
		operation.add(pack);
		ActionsFacade.execute(operation);

		packageProcessor.postProcess();

		IDfEnumeration dfEnumeration = pack.getItems();
		while (dfEnumeration.hasMoreElements()) {
			IDfExportPackageItem item = (IDfExportPackageItem) dfEnumeration
					.nextElement();

			// Items lacking a file or a client file contribute no content.
			if (item.getFile() != null && item.getFile().getClientFile() != null) {
				DataObject target = m_dataMap.get(item.getObjectId().getId());
				// Contents are appended, not replaced, so one object can receive several entries,
				// one per qualifying item.
				target.getContents().add(getContentData(item));
			}
		}

	}

	private UcfContent getContentData(IDfExportPackageItem item) throws ResourceLookupException {
		// The content points at the client-side full path and the current UCF activity and is
		// always marked as the primary rendition.
		return new UcfContent(item.getFile().getClientFile().getFullPath(),
				m_ucfSessionManager.getCurrentActivityInfo(),
				item.getFormat(), item.getContentPageNumber(),
				item.getPageModifier(), RenditionType.PRIMARY);
	}

	private IUcfSessionManager m_ucfSessionManager = UcfSessionManager
			.getInstance();
	private Map<String, DataObject> m_dataMap = new HashMap<String, DataObject>();
}

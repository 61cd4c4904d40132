/*
 * Loads content into the result object that an earlier step stored in the shared action context
 * for a processed data object. The constructor reads the content profile from the operation
 * options, puts a root-handled property on those options and looks up the DFC session manager.
 * process finds the context result and hands it to a ContentsLoader built from the same options
 * when the object lives in an external repository or its typed object is a sysobject. Null data, a
 * missing result or a result without identity returns with nothing changed.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IActionDataProcessor;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.ContentsLoader;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;
import com.emc.documentum.fs.services.impl.DataObjectUtil;

class ContentObjectResultPolicy implements IActionDataProcessor {
	
	private final IDfsLogger LOG = DfsLogger
			.getLogger(ContentObjectResultPolicy.class);

	private final IActionContext operationContext;
	private final ContentProfile contentProfile;
	private final OperationOptions m_options;

	public IDfSessionManager m_sessionManager;

	public ContentObjectResultPolicy(OperationOptions operationOptions,
			IActionContext operationContext) {
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("init: operationOptions->" + operationOptions);
			LOG.debug("init: operationContext->" + operationContext);
		}
		
		this.m_options = operationOptions;
		// The property is set on the options before they are stored, so every ContentsLoader
		// created in process receives options carrying it.
		this.m_options.getProperties().set("DeepGetAction_root_object_is_handled", true);
		this.operationContext = operationContext;
		this.contentProfile = operationOptions.getContentProfile();
		
		if (LOG.isDebugEnabled()) {
			LOG.debug("init: contentProfile->" + contentProfile);
		}
		
		// A failed session manager lookup aborts construction with the unchecked
		// ServiceInvocationRuntimeException instead of a checked exception.
		try {
			m_sessionManager = DfcSessionManager.getSessionManager();
		} catch (ResourceLookupException e) {
			throw new ServiceInvocationRuntimeException(e);
		}
	}

	@Override
	public void process(IActionData data) throws CoreServiceException {
		
		// Logging runs before the null checks below, and debugVariables tolerates null data.
		debugVariables(data);
		debugContentProfile();
		
		if (data == null) {
			return;
		}

		DataObject ro = data.getDataObject();
		if (ro == null) {
			return;
		}

		// Content goes into the result set earlier by another policy, not into the incoming
		// object; with no result or no identity there is nothing to fill.
		DataObject objectForContentLoad = operationContext.getResult(ro);
		if (objectForContentLoad == null
				|| objectForContentLoad.getIdentity() == null) {
			return;
		}

		try {
			// Objects in an external repository skip the typed-object check and go straight to the
			// loader.
			boolean isExternalRepository = DataObjectUtil.isExternalRepository(objectForContentLoad.getIdentity());
			if(isExternalRepository){
				ContentsLoader cl = new ContentsLoader(null, null, m_options);
				cl.execute(objectForContentLoad);
				return;
			}
			
			IDfTypedObject typedObject = operationContext
					.getTypedObject(objectForContentLoad);
			// When the result has no typed object of its own, the one registered under the
			// original data object is used.
			if (typedObject == null) {
				typedObject = operationContext.getTypedObject(data
						.getDataObject());
			}
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("process: typedObject->" + typedObject);
			}

			// A null or non-sysobject typed object fails this test, so the method falls through
			// and leaves the result without loaded content.
			if (typedObject instanceof IDfSysObject) {
				ContentsLoader cl = new ContentsLoader(null, null, m_options);
				cl.execute(objectForContentLoad);
				return;
			}
		}catch (DfcOperationException e) {
			throw new CoreServiceException(e);
		}

		return;

	}

	private void debugVariables(IActionData data) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("process: started");
			
			LOG.debug("process: data->" + data);
			if (data != null) {
				LOG.debug("process: data->" + data.getDataObject());
			}

			LOG.debug("process: operationContext->" + operationContext);
			LOG.debug("process: contentProfile->" + contentProfile);

		}
	}
	
	private void debugContentProfile() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("process: contentProfile.formatFilter->"
					+ contentProfile.getFormatFilter());
			LOG.debug("process: contentProfile.format->"
					+ contentProfile.getFormat());
			LOG.debug("process: contentProfile.pageFilter->"
					+ contentProfile.getPageFilter());
			LOG.debug("process: contentProfile.pageNumber->"
					+ contentProfile.getPageNumber());
			LOG.debug("process: contentProfile.pageModifierFilter->"
					+ contentProfile.getPageModifierFilter());
			LOG.debug("process: contentProfile.formatModifier->"
					+ contentProfile.getPageModifier());
		}
	}

}

package com.emc.documentum.fs.services.core.vdm.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.VdmRetrieveProfile;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.ObjectService;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CreateSnapshot;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DeepGetAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DisassemblyAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.PrepareVDocUpdateAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

import java.util.List;

/**
 * Implementation for the VirtualDocumentService provides methods to update the structure of virtual documents.
 */
@DfsPojoService(targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class VirtualDocumentService {

    /**
     * Applies the given child actions to the virtual document parent and returns the parent retrieved again.
     * 
     * @param parent The virtual document parent.
     * @param children Change to be performed for each child of the vdm.
     * @param options Operation options
     * @return DataObject The retrieved parent document.
     * @throws CoreServiceException Failure to update the vdm structure.
     */
    public DataObject update(final DataObject parent, 
    final java.util.List<VdmChildrenActionInfo> children, 
    OperationOptions options) throws CoreServiceException {
        // The category is set before the start event so that the start, end and failure events of
        // this operation all use it.
        DfsEventLogger.setEventCategory(DfsEventCategory.VIRTUAL_DOCUMENT);
        DfsEventLogger.logInfoEvent("UpdateDocumentOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        // The duration in the end and failure events is measured from here, after the start event
        // has been logged.
        final long startTime = System.currentTimeMillis();

        try {
        
            // A missing options object is replaced so that the filter mode can be set on it. The
            // same object is later passed to retrieve.
            if (options == null) {
                options = new OperationOptionsAdapter();
            }

            // This sets NONE only if the caller chose no filter mode. Because it runs first, the
            // ALL_NON_SYSTEM default in retrieve never applies to the parent read back here.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.NONE);
        
            CoreServiceExceptionAdapter<DataObject, List<VdmChildrenActionInfo>> action
                = new CoreServiceExceptionAdapter<DataObject, List<VdmChildrenActionInfo>>(new PrepareVDocUpdateAction(parent, options));

            // Only the identity of the returned parent is used; the parent data returned to the
            // caller comes from the retrieve below.
            final DataObject resultParent = action.execute(children);

            // A failure here logs a failure event for RetrieveSnapshotOperation and then another
            // for UpdateDocumentOperation.
            final DataObject result = retrieve(resultParent.getIdentity(), options);
            
            DfsEventLogger.logInfoEvent("UpdateDocumentOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            
            return result;
        
        } catch (CoreServiceException ex) {
            // Only CoreServiceException is logged; any other exception propagates with no failure
            // event.
            DfsEventLogger.logErrorEvent("UpdateDocumentOperation", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), null, null, null, DfsUtil.getDuration(startTime));        
            throw ex;
        }
    }    
    
    /**
     * Retrieves the virtual document rooted by the object specified within "parent".
     *
     * @param parent The root object of the virtual document.
     * @param options Operation options; VDM retrieve options are ensured on them.
     * @return DataObject The retrieved hierarchy below the specified root object.
     * @throws CoreServiceException Failure to retrieve
     */
    public DataObject retrieve(final ObjectIdentity parent, OperationOptions options) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VIRTUAL_DOCUMENT);
        DfsEventLogger.logInfoEvent("RetrieveSnapshotOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        
        try {
            // The returned options object is used from here on, so the reassignment must stay.
            options = OperationOptionsUtil.ensureVdmRetrieveOptions(options);
            
            // ALL_NON_SYSTEM is only a default. Calls from update and createSnapshot keep the mode
            // already set on their options.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.ALL_NON_SYSTEM);

            // The identity is wrapped in a new DataObject because the deep-get action takes a
            // DataObject. Failures carry the key E_FAILED_TO_RETRIEVE_VIRTUAL_DOCUMENT.
            final DataObject result =  new CoreServiceExceptionContext<DataObject, DataObject>(
                new CoreServiceExceptionAdapter<DataObject, DataObject>(
                        new DeepGetAction(DeepGetAction.ActionTypeEnum.GET, options)),
                        "E_FAILED_TO_RETRIEVE_VIRTUAL_DOCUMENT")
                .execute(new DataObject(parent));
            
            DfsEventLogger.logInfoEvent("RetrieveSnapshotOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        
            
            return result;                
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("RetrieveSnapshotOperation", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            
            throw ex;
        }        
    }

    /**
     * Creates the assembly object described by associate, creates a snapshot of parent on it and returns the
     * retrieved assembly.
     *
     * @param parent The document the snapshot is created for.
     * @param associate The assembly object to create.
     * @param options Options used to retrieve the created assembly; a VdmRetrieveProfile is added if missing.
     * @return DataObject The retrieved assembly.
     * @throws CoreServiceException Failure to create
     */
    public DataObject createSnapshot(
            final ObjectIdentity parent, 
            final DataObject associate, 
            OperationOptions options)
    throws CoreServiceException {

        DfsEventLogger.setEventCategory(DfsEventCategory.VIRTUAL_DOCUMENT);
        DfsEventLogger.logInfoEvent("CreateSnapshotOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        
        try {    
            // The caller's options are not used to create the assembly or the snapshot. They only
            // shape the final retrieve.
            OperationOptions cleanOptions = new OperationOptions();
            
            OperationOptionsUtil.setFilterModeIfUndefined(cleanOptions, PropertyFilterMode.NONE);
            
            final ObjectService cos = new ObjectService();
            
            // Create the assembly object
            final DataObject createdAssembly = cos.create(new DataPackage(associate), cleanOptions).getDataObjects().get(0);
         
            final CreateSnapshot proto = new CreateSnapshot(parent, cleanOptions);
            
            // The snapshot must follow the create, because it needs the identity of the stored
            // assembly.
            new CoreServiceExceptionContext<>(proto, "E_FAILED_TO_CREATE_SNAPSHOT").execute(createdAssembly.getIdentity());
            
            if (options == null) {
                options = new OperationOptionsAdapter();
            }
            // The profile is added only when missing, so a caller's own VdmRetrieveProfile is
            // kept. A non-null caller object is changed in place.
            if (options.getProfile(VdmRetrieveProfile.class) == null) {
                options.setProfile(new VdmRetrieveProfile(true, "CURRENT"));
            }

            // Return the created assembly with its virtual document tree
            DataObject result = retrieve(
                createdAssembly.getIdentity(), 
                options);
            
            DfsEventLogger.logInfoEvent("CreateSnapshotOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        
            return result;
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("CreateSnapshotOperation", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw ex;
        }
    }

    /**
     * Removes the snapshot referenced by associate by disassembling it.
     *
     * @param associate The snapshot to remove.
     * @param options Operation options
     * @throws CoreServiceException Failure to remove
     */
    public void removeSnapshot(final ObjectIdentity associate, final OperationOptions options) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VIRTUAL_DOCUMENT);
        DfsEventLogger.logInfoEvent("RemoveSnapshotOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        
        try {
            // The options are passed through as given, including null; no default is filled in
            // here.
            final DisassemblyAction action = new DisassemblyAction(options);

            // No error key is given here, unlike in retrieve and createSnapshot.
            new CoreServiceExceptionAdapter<>(action).execute(associate);
            
            DfsEventLogger.logInfoEvent("RemoveSnapshotOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("RemoveSnapshotOperation", DfsUtil.getEventData(EventData.State.FAIL, ex.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw ex;
        }
    }
}

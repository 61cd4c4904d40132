/*
 * Copies one repository object into a target folder and returns the new copy. The copy settings
 * come from the CopyProfile in the OperationOptions and are read once in the constructor. execute
 * adds timing and event logging around process, which does the work. process opens a session for
 * the identity, builds and runs the DFC copy operation, and then, if the DataPackage holds a
 * DataObject for the source, applies it to the copy with UpdateAction. The session is released in
 * a finally block on every path.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import com.documentum.operations.IDfCopyOperation;
import com.documentum.operations.IDfCopyOperationInternal;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.CopyProfile;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.VersionedObjectException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.GetIdUtil;
import com.emc.documentum.fs.services.impl.ActionsFacade;
import com.emc.documentum.fs.services.impl.DataObjectUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.DataObjectAdapter;

public class CopyAction implements IServiceAction<DataObject, ObjectIdentity, DfcOperationException>
{   
   /**
    * A single static DfClientX is shared by every instance, so each copy operation built in
    * initCopyOperation comes from this same factory.
    */
   private static final DfClientX CLIENT_X = new DfClientX();
   
   
   private final ObjectLocation   m_targetLocation;  //target folder 
   /**
    * After the copy, this package is searched for a DataObject whose identity matches the source
    * object. Its values are then applied to the new copy.
    */
   private final DataPackage      m_modify;          
   /**
    * These flags are fixed at construction. With no CopyProfile, leave-assemblies,
    * leave-relationships, children-as-references and copy-only-VDM-root are false, while deep
    * folder copy and non-current objects default to true.
    */
   private final boolean          m_isLeaveAssemblies;
   private final boolean          m_isLeaveRelationships;
   private final boolean          m_isCopyChildrenAsReference;
   private final boolean          m_isNonCurrentObjectAllowed;
   private final boolean          m_isCopyDeepFolders;
   private final boolean          m_isCopyOnlyVdmRoot;
   private       OperationOptions m_operationOptions = null;
   
   
   /**
    * operationOptions is dereferenced with no null check, so callers must pass one. Changing the
    * profile after construction has no effect on this action.
    */
   public CopyAction(ObjectLocation targetLocation, 
         DataPackage modify,
         OperationOptions operationOptions)
   {      
      this.m_targetLocation    = targetLocation;
      this.m_modify            = modify;
      this.m_operationOptions  = operationOptions;
      
      CopyProfile copyProfile  = (CopyProfile)operationOptions.getProfile(CopyProfile.class);
      if(copyProfile != null)
      {
         this.m_isLeaveAssemblies = copyProfile.isLeaveAssemblies();
         this.m_isLeaveRelationships = copyProfile.isLeaveRelationships();
         this.m_isCopyChildrenAsReference = copyProfile.isCopyChildrenAsReferences();
      }
      else
      {
         m_isCopyChildrenAsReference = false;
         m_isLeaveRelationships = false;
         m_isLeaveAssemblies = false;
      }
      
      this.m_isCopyDeepFolders      = setCopyDeepFolders(operationOptions);
      this.m_isNonCurrentObjectAllowed = setNoncurrentObjectAllowed(operationOptions);
      this.m_isCopyOnlyVdmRoot      = setCopyOnlyVDMRoot(operationOptions);
   }
   
   /**
    * Checked DfException and VersionedObjectException from process are logged and rethrown as
    * DfcOperationException with the same message. A DfcOperationException thrown by process passes
    * through without this logging.
    */
   public DataObject execute(ObjectIdentity parameter)throws DfcOperationException
   {
      long startTime		= System.currentTimeMillis();
      
      // Objects in external repositories are rejected before any session is opened. The unchecked
      // exception is logged as a failure event first.
      if(DataObjectUtil.isExternalRepository(parameter))
      {
    	  UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("E_OPERATION_NOT_SUPPORTED_ON_EXTERNAL_OBJECTS");
    	  DfsEventLogger.logErrorEvent("CopyAction", DfsUtil.getEventData(EventData.State.FAIL, unsupportedOperationException.getMessage()),
      		     DfsUtil.getObjectId(parameter), null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
    	  throw unsupportedOperationException;
      }
      
      try
      {
         DataObject dataObject = process(parameter);
         DfsEventLogger.logDebugEvent("CopyAction", DfsUtil.getEventData(EventData.State.SUCCESS),
      		     DfsUtil.getObjectId(dataObject), null, DfsUtil.getRepositoryName(dataObject), DfsUtil.getDuration(startTime));
         return dataObject;
      }
      catch(DfException e)
      {
         DfsEventLogger.logErrorEvent("CopyAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
      		     DfsUtil.getObjectId(parameter), null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
          
         throw new DfcOperationException(e.getMessage(), e);
      }
      catch(VersionedObjectException e)
      {
         DfsEventLogger.logErrorEvent("CopyAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
      		     DfsUtil.getObjectId(parameter), null, DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
         
         throw new DfcOperationException(e.getMessage(), e);
      }
      
   }

   /**
    * The session comes from the identity itself and is released in the finally block, including
    * when the version check or the copy throws.
    */
   public DataObject process(ObjectIdentity parameter) throws DfcOperationException, VersionedObjectException, DfException
   {	  
      long startTime		= System.currentTimeMillis();
      IDfSession session    = GetIdUtil.getSession(parameter);
      
      try
      {
         // Handle non current objects.
         if(!GetIdUtil.isCurrentVersion(parameter, session) && !m_isNonCurrentObjectAllowed)
            throw new VersionedObjectException("E_COPY_FAILED_OBJECT_IS_NOT_CURRENT_VERSION",parameter.getValueAsString());
         
         IDfSysObject peristentObj = (IDfSysObject)GetIdUtil.getPersistentObject(parameter, session);

         // The target folder identity is resolved through this same session, so it must be
         // resolvable in the source object's repository.
         IDfCopyOperation copyOp = initCopyOperation(session);
         
         // Handle VDM.
         if(peristentObj.isVirtualDocument() && !m_isCopyOnlyVdmRoot)
         {
            IDfCopyOperationInternal copyIntOp = (IDfCopyOperationInternal)copyOp;
                      
            // The profile flags are negated here: leaving assemblies true turns assembly copying
            // off, and leaving relationships true turns relationship fixup off.
            copyIntOp.enableCopyAssemblies(!m_isLeaveAssemblies);
            copyIntOp.enableFixupRelationships(!m_isLeaveRelationships);
            
            String resLabel = peristentObj.getResolutionLabel();
            
            // If the root has no resolution label, use the current version label.
            resLabel = (resLabel != null && resLabel.length() > 0) ? resLabel : "CURRENT";
                        
            copyOp.add(peristentObj.asVirtualDocument(resLabel, false));
         }
         else
         {
            copyOp.add(peristentObj);
         }
                  
         // Execution is delegated to ActionsFacade, which returns the new copy, not the source.
         IDfPersistentObject resultObj = ActionsFacade.execute(copyOp);
         // The lookup uses the source id. Before updating, the identity is rewritten to the copy's
         // id in the same repository, so UpdateAction modifies the copy and leaves the original
         // untouched.
         DataObject dataObject = GetIdUtil.findDataObjectById(this.m_modify, peristentObj.getObjectId(),session);
         if(dataObject != null)
         {
        	final ObjectId oId = new ObjectId(resultObj.getObjectId().getId());
        	dataObject.setIdentity(new ObjectIdentity(oId, parameter.getRepositoryName()));
         	UpdateAction updateOperation = new UpdateAction(m_operationOptions);
         	updateOperation.execute(dataObject);
         }
 	    DfsEventLogger.logDebugEvent("CopyProcess", DfsUtil.getEventData(EventData.State.SUCCESS),
		     DfsUtil.getObjectId(parameter), session.getSessionId(), DfsUtil.getRepositoryName(parameter), DfsUtil.getDuration(startTime));
         
         return new DataObjectAdapter(parameter.getRepositoryName(), resultObj);
      }
      finally
      {
         GetIdUtil.releaseSession(session);
      }
   }

   /**
    * A new operation is built on each call, so options set here never carry over to a later copy.
    */
   private IDfCopyOperation initCopyOperation(IDfSession session) throws DfException, DfcOperationException
   {               
      IDfCopyOperation copyOp = CLIENT_X.getCopyOperation();
                  
      final IDfId folderId = GetIdUtil.getId(m_targetLocation.getObjectIdentity(), session);
      
      // set destination folder
      copyOp.setDestinationFolderId(folderId);
      copyOp.disableRegistryUpdates(true);
      copyOp.setDeepFolders(m_isCopyDeepFolders);
      // The profile flag maps to a preference code: true gives 1 and false gives 2.
      copyOp.setCopyPreference(isReferenceCopyAdapter(m_isCopyChildrenAsReference));
           
      return copyOp;
   }
       
   private int isReferenceCopyAdapter(boolean referenceCopyChild)
   {
      return referenceCopyChild ? 1 : 2;
   }
   
   /**
    * Returns true only when a profile is present and asks for root-only copying. With no profile
    * the whole virtual document is copied.
    */
   private boolean setCopyOnlyVDMRoot(OperationOptions operationOptions)
   {
      CopyProfile profile = operationOptions.getCopyProfile();
      
      if(profile != null)
      {
         if(profile.isCopyOnlyVDMRoot())
            return true;
      }
      
      return false;
      
   }
   
   /**
    * The default is permissive: the result is false only when a profile exists and forbids
    * non-current objects.
    */
   private boolean setNoncurrentObjectAllowed(OperationOptions operationOptions)
   {
      CopyProfile profile = operationOptions.getCopyProfile();
      
      if(profile != null)
      {
         if(!profile.isNonCurrentObjectAllowed())
            return false;
      }
      
      return true;
   }
   
   /**
    * Deep folder copying is on unless a profile exists and switches it off.
    */
   private boolean setCopyDeepFolders(OperationOptions operationOptions)
   {
      CopyProfile profile = (CopyProfile)operationOptions.getProfile(CopyProfile.class);
      
      if(profile != null)
      {
         if(!profile.isDeepCopyFolders())
            return false;
      }
      
      return true;
   }
      
}

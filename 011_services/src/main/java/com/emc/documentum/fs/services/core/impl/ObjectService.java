package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectContentSet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.ObjectPath;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.ValidationInfoSet;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.ExecutionStrategy;
import com.emc.documentum.fs.services.core.impl.execution.GetContentUrlAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CopyAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CreateAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DeepGetAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DeleteAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetLinkedRepeatingStringAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetPermissionAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.HasAttributesAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.MarkVersionAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.MoveAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.RegisterEventAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.RemoveRenditionAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.SaveAsNewAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.UnRegisterEventAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.UpdateAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.UpdateNonCurrentVersionAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.UpdateValidateAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.ValidateAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.payload.PayloadPolicy;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.DataObjectToObjectIdentityAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.DataPackageToDataPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.DataPackageToValidationInfoSetPayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.ObjectIdentitySetToDataPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.ObjectIdentitySetToListPayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.ObjectPathToDataObjectAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.ActionChain;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.ParentToChildRecursion;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.SymmetricActionChain;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

import java.util.List;

/**
 * @documentation Service to provide operations to manage Documentum
 * objects. There are a set of operations defined by this service to manage
 * objects like create, update, delete, etc.. all operations with wide range of
 * varied objects can be achieved by this service.
 * 
 */
@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/", useDeprecatedExceptionModel=true)
public class ObjectService {

	/**
	 * @documentation create a new object. operation would create the object
	 *                using properties specified on it as well as defaults from
	 *                the back-end system. The input to create a new object is
	 *                DataObject which requires both ObjectIdentity and
	 *                PropertySet. This gives the flexibility to create the new
	 *                object in a specified location(by setting ObjectLocation in
	 *                the ObjectIdentity) or relies on the back-end system
	 *                default.
	 * @param dataPackage
	 *            describing the set of data to create.
	 * @param options
	 *            for the operation specifying the parameters of the operation,
	 *            like returned content type, filter mode, etc..
	 * @returns DataPackage describing the set of data created.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the creation.
	 */
	public DataPackage create(DataPackage dataPackage, OperationOptions options)
			throws CoreServiceException {
	    
	      // The event category is set before anything is logged in this call. The START event is
	      // logged with duration 0, and startTime is taken after it, so the logging itself is not
	      // counted.
	      DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_CREATE);
          DfsEventLogger.logInfoEvent("CreateOperation", DfsUtil.getEventData(EventData.State.START), 0);
          long startTime = System.currentTimeMillis();
	    
		// A null options is replaced with a fresh OperationOptionsAdapter, so the filter-mode
		// helper below always has an object to modify.
		if (options == null) {
			options = new OperationOptionsAdapter();
		}
		// setFilterModeIfUndefined keeps a filter mode the caller chose and only falls back to
		// NONE. In this method the call sits outside the try block, whereas update makes it
		// inside.
		OperationOptionsUtil.setFilterModeIfUndefined(options,
				PropertyFilterMode.NONE);
		DataPackage retPackage = null;
		try {
        	// The chain reads from the inside out. CreateAction runs through
        	// ParentToChildRecursion, and its exceptions pass through CoreServiceExceptionAdapter.
        	// SymmetricActionChain then pairs it with an UPDATE-type DeepGetAction, which has its
        	// own context and error code. The outer context carries the create error code, and the
        	// payload adapter's result is cast to DataPackage.
        	retPackage =  (DataPackage) (new DataPackageToDataPackagePayloadAdapter<CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
        	   new SymmetricActionChain(new CoreServiceExceptionAdapter(new ParentToChildRecursion(new CreateAction(
        			options))), new CoreServiceExceptionContext(new DeepGetAction(
        			DeepGetAction.ActionTypeEnum.UPDATE, options),
        			"E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")),
        			"E_CREATING_OBJECT_TREE_FAILED_WITH_TREE_DUMP")))).execute(
        			dataPackage);
        } catch(CoreServiceException coreServiceException) {
            // The failure is logged with the exception message and a duration taken from
            // startTime. The same exception object is then rethrown unchanged. Every method in
            // this class follows this pattern.
            DfsEventLogger.logErrorEvent("CreateOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }
        // END is logged only on the success path, so after a CoreServiceException the last event
        // for the call is FAIL.
        DfsEventLogger.logInfoEvent("CreateOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        return retPackage;
	}

	/**
	 * @documentation update existing Documentum objects. Multiple
	 *                features/operations can be performed in the same call like
	 *                add/update/remove properties, update/replace/append
	 *                content, add new renditions, update/replace renditions,
	 *                etc.. all should be prepared in one Dataobject and passed
	 *                along in DataPackage.
	 * @param dataPackage
	 *            describing the set of data to update.
	 * @param options
	 *            for the operation specifying the parameters of the operation.
	 * @returns DataPackage describing the set of data persisted.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the update operation.
	 */
	public DataPackage update(DataPackage dataPackage, OperationOptions options)
			throws CoreServiceException {
	    
	      DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_UPDATE);
          DfsEventLogger.logInfoEvent("UpdateOperation", DfsUtil.getEventData(EventData.State.START), 0);
          long startTime = System.currentTimeMillis();
	    
		// A null options is replaced so that the filter-mode helper has an object to modify.
		if (options == null) {
			options = new OperationOptionsAdapter();
		}
		DataPackage retPackage = null;
        try {
    		OperationOptionsUtil
    				.setFilterModeIfUndefined(options, PropertyFilterMode.NONE);
    		// This has the same shape as create, except that UpdateValidateAction wraps the
    		// recursion, so validation sits between the exception adapter and the per-node
    		// UpdateAction. Keep the DeepGetAction in its own context so that its error code stays
    		// separate from the update code.
    		retPackage = (DataPackage) (new DataPackageToDataPackagePayloadAdapter<CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
    				new SymmetricActionChain(new CoreServiceExceptionAdapter(new UpdateValidateAction(new ParentToChildRecursion(new UpdateAction(
    						options)))), new CoreServiceExceptionContext(
    						new DeepGetAction(DeepGetAction.ActionTypeEnum.UPDATE, options),
    						"E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")),
    				"E_UPDATING_OBJECT_TREE_FAILED_WITH_TREE_DUMP"))))
    				.execute(dataPackage);
    	} catch(CoreServiceException coreServiceException) {
    	    DfsEventLogger.logErrorEvent("UpdateOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
    		throw coreServiceException;
    	}
	    
    	DfsEventLogger.logInfoEvent("UpdateOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
    	return retPackage;
	}

	/**
	 * @documentation delete existing Documentum objects. operation would delete
	 *                the list of objects specified.
	 * @param objectsToDelete
	 *            set of objects to delete. the object identity of the object
	 *            has to specify only Id and/or path to identify the required
	 *            objects to delete, and the repository name if there is a need
	 *            to support multiple back-ends.
	 * @param options
	 *            for the operation specifying the parameters of the operation,
	 *            like version deletion support, etc..
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the delete operation.
	 */
	public void delete(ObjectIdentitySet objectsToDelete,
			OperationOptions options) throws CoreServiceException {
	    
	      DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_DELETE); 
	      DfsEventLogger.logInfoEvent("DeleteOperation", DfsUtil.getEventData(EventData.State.START), 0);
	      long startTime = System.currentTimeMillis();
	    
		// A null options is replaced before the filter mode is overridden below.
		if (options == null) {
			options = new OperationOptionsAdapter();
		}
        try {
    		// overrideFilterMode replaces any filter mode the caller set. Create, update, copy,
    		// move and get only fill in a missing mode, so deletion is the caller-facing operation
    		// that always runs with PropertyFilterMode.NONE whatever the caller passed.
    		OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);
    		// Nothing is returned. A failed delete is reported only through the rethrown
    		// CoreServiceException, which carries this context's error code.
    		new ObjectIdentitySetToListPayloadAdapter<Object, CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
    				new DeleteAction(options), "E_DELETEING_OBJECT_FAILED_WITH_ID_DUMP")))
    				.execute(objectsToDelete);
    	} catch(CoreServiceException coreServiceException) {
    	    DfsEventLogger.logErrorEvent("DeleteOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
    	    throw coreServiceException;
    	}
    	DfsEventLogger.logInfoEvent("DeleteOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
	}

	/**
	 * @documentation copy existing Documentum objects. operation would copy the
	 *                list of objects specified. the support would include
	 *                copying the child relations also( like renditions,
	 *                annotations, etc..). the operation would accept new
	 *                attributes/content for the new object.
	 * @param fromObjects
	 *            set of objects to copy. the object identity of the object has
	 *            to specify only Id/path to identify the required objects to
	 *            copy, and the repository name if there is a need to support
	 *            multiple back-ends.
	 * @param targetLocation
	 *            destination to place the created objects. source should be
	 *            described in the object identity
	 * @param modifyObjects
	 *            set of data describing the new properties for the copied
	 *            object as well as any new content. in case only content update
	 *            is required for some of the coped objects, the whole object
	 *            must be sent in the DataObject instance.
	 * @param options
	 *            for the operation specifying the parameters of the operation
	 *            like filter mode, specific format of the content, replace the
	 *            content of the the child relations, etc..
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the copy operation.
	 */

	public DataPackage copy(ObjectIdentitySet fromObjects,
			ObjectLocation targetLocation, DataPackage modifyObjects,
			OperationOptions options) throws CoreServiceException {
	    
	      DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_COPY);
          DfsEventLogger.logInfoEvent("CopyOperation", DfsUtil.getEventData(EventData.State.START), 0);
          long startTime = System.currentTimeMillis();
          
          // targetLocation must be non-null. toString() is called on it here, before the try
          // block, so a null location throws NullPointerException instead of a
          // CoreServiceException.
          String eventData = new StringBuilder("Target Location :").append(targetLocation.toString()).toString();
	    
		// A null options is replaced; a filter mode the caller set is kept by the helper below.
		if (options == null) {
			options = new OperationOptionsAdapter();
		}
		DataPackage retPackage = null;
        try {
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.NONE);
        	// Unlike create and update, copy is paired with the read through a plain ActionChain,
        	// and DeepGetAction gets a null action type. The input is an ObjectIdentitySet rather
        	// than a DataPackage, and the adapter's result is cast to DataPackage.
        	retPackage = (DataPackage) (new ObjectIdentitySetToDataPackagePayloadAdapter<CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
        			new ActionChain(new CoreServiceExceptionAdapter(new CopyAction(
        					targetLocation, modifyObjects, options)),
        					new CoreServiceExceptionContext(new DeepGetAction(null,
        							options),
        							"E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")),
        			"E_COPYING_OBJECT_FAILED_WITH_ID_DUMP")))).execute(fromObjects);
        } catch(CoreServiceException coreServiceException) {
            DfsEventLogger.logErrorEvent("CopyOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }
        
        // Only the END event carries the location text; the START and FAIL events do not.
        DfsEventLogger.logInfoEvent("CopyOperation", DfsUtil.getEventData(EventData.State.END, eventData), DfsUtil.getDuration(startTime));
        return retPackage;
	}

	/**
	 * @documentation move existing Documentum objects. operation would move the
	 *                list of objects specified. the support would include
	 *                moving the complete object structure( like child
	 *                relations, renditions, annotations, etc..). the operation
	 *                would accept new attributes/content for the new object.
	 * @param fromObjects
	 *            set of objects to move. the object identity of the object has
	 *            to specify only Id/path to identify the required objects to
	 *            move, and the repository name if there is a need to support
	 *            multiple back-ends.
	 * @param targetLocation
	 *            destination to place the moved objects. source should be
	 *            described in the object identity
	 * @param modifyObjects
	 *            set of data describing the new properties for the moved object
	 *            as well as any new content. in case only content update is
	 *            required for some of the moved objects, the whole object must
	 *            be sent in the DataObject instance.
	 * @param options
	 *            for the operation specifying the parameters of the operation
	 *            like filter mode, specific format of the content, replace the
	 *            content of the the child relations, etc..
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the move operation.
	 */

	public DataPackage move(ObjectIdentitySet fromObjects,
							ObjectLocation sourceLocation,
			                ObjectLocation targetLocation,
			                DataPackage modifyObjects,
			                OperationOptions options) throws CoreServiceException {

	      DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_MOVE);
          DfsEventLogger.logInfoEvent("MoveOperation", DfsUtil.getEventData(EventData.State.START), 0);
          long startTime = System.currentTimeMillis();
    
        // Both locations must be non-null. toString() is called on each one here, before the try
        // block, so a null location throws NullPointerException instead of a CoreServiceException.
        String eventData = new StringBuilder("Source Location :").append(sourceLocation.toString()).append(" And Target Location :").append(targetLocation.toString()).toString();
		// A null options is replaced; a filter mode the caller set is kept by the helper below.
		if (options == null) {
			options = new OperationOptionsAdapter();
		}
		DataPackage retPackage = null;
        try {
        	OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.NONE);
    		// This is the same chain as in copy; only the action, its arguments and the outer
    		// error code differ.
    		retPackage = (DataPackage) (new ObjectIdentitySetToDataPackagePayloadAdapter<CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
    				new ActionChain(new CoreServiceExceptionAdapter(new MoveAction(
            				targetLocation, sourceLocation, modifyObjects, options)),
    				new CoreServiceExceptionContext(new DeepGetAction(null,
    						options),
    						"E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")),
    				"E_MOVING_OBJECT_FAILED_WITH_ID_DUMP")))).execute(fromObjects);
    	} catch(CoreServiceException coreServiceException) {
    	    DfsEventLogger.logErrorEvent("MoveOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
    	    throw coreServiceException;
    	}
        
        // Only the END event carries the source and target location text.
        DfsEventLogger.logInfoEvent("MoveOperation", DfsUtil.getEventData(EventData.State.END, eventData), DfsUtil.getDuration(startTime));
        return retPackage;
	}

	/**
	 * @documentation validate list of Documentum objects. validation checks
	 *                include allowable values restrictions, is repeating
	 *                enforcement, mandatory indication checks. the result of
	 *                the validation would be error code for every property or
	 *                combination of properties in the data object and the error
	 *                number.
	 * @param dataPackage
	 *            set of data objects to be validated, which would include the
	 *            new properties with/without the new content if there is any.
	 * @return ValidationInfoSet describing set of errors/warnings for the base
	 *         object, or the property specified in the dataPackage sent in. Any
	 *         combination of properties also would have an error code if the
	 *         combination is not valid.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the validate operation.
	 */

	public ValidationInfoSet validate(DataPackage dataPackage)
			throws CoreServiceException {

	    DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_VALIDATE);  
        DfsEventLogger.logInfoEvent("ValidateOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        
        ValidationInfoSet validationInfoSet = null;
        try {
        	// Validation takes no options and has no CoreServiceExceptionContext around it, so no
        	// operation error code is attached. Only CoreServiceExceptionAdapter wraps
        	// ValidateAction.
        	validationInfoSet = (ValidationInfoSet) (new DataPackageToValidationInfoSetPayloadAdapter<CoreServiceException>(
    				new PayloadPolicy(new CoreServiceExceptionAdapter(
    						new ValidateAction())))).execute(dataPackage);
    	} catch(CoreServiceException coreServiceException) {
    	    DfsEventLogger.logErrorEvent("ValidateOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
    		throw coreServiceException;
    	}
    	DfsEventLogger.logInfoEvent("ValidateOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
    	return validationInfoSet;
	}

	/**
	 * @documentation retrieve contents for a set of objects.
	 * @param forObjects
	 *            set of objects to retrieve its contents. the object identity
	 *            of the object will specify only Id/path to identify the
	 *            required objects to retrieve, and the repository name if there
	 *            is a need to support multiple back-ends.
	 * @return list of ObjectContentSet where each ObjectContentSet describes the
	 *         content urls for each object in the forObjects set.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public List<ObjectContentSet> getObjectContentUrls(
			ObjectIdentitySet forObjects) throws CoreServiceException {
	    
          DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_GET_CONTENT_URLS);
          DfsEventLogger.logInfoEvent("GetContentUrlsOperation", DfsUtil.getEventData(EventData.State.START), 0);
          long startTime = System.currentTimeMillis();
	    
		List<ObjectContentSet> objectContentSetList = null;
		try {
			// Options are built inside the try block because this method accepts none from the
			// caller.
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options,
					PropertyFilterMode.NONE);
			// This operation takes no options from the caller. It builds its own, with the filter
			// mode forced to NONE, and runs through ExecutionStrategy.process instead of an
			// adapter chain. The cast to a raw List is unchecked, so the element type is not
			// verified here.
			objectContentSetList = (List) ExecutionStrategy.process(
					new GetContentUrlAction(forObjects), options);
		} catch(CoreServiceException coreServiceException) {
		    DfsEventLogger.logErrorEvent("GetContentUrlsOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
			throw coreServiceException;
		}
		DfsEventLogger.logInfoEvent("GetContentUrlsOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
		return objectContentSetList;
	}

	/**
	 * @documentation operation to retrieve the objects including their
	 *                properties.
	 * @param forObjects
	 *            set of object(s) to retrieve. these objects only Ids should
	 *            specified, and the repository name if there is a need to
	 *            support multiple back-ends..
	 * @param options
	 *            for the operation specifying the parameters of the operation
	 *            like filter mode, specific format of the content, etc..
	 * @return DataPackage describing the set of data requested.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public DataPackage get(ObjectIdentitySet forObjects, OperationOptions options)
			throws CoreServiceException {
        
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_GET);
        DfsEventLogger.logInfoEvent("GetOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
  	    
        // A null options is replaced so that the default filter mode can be applied.
        if (options == null) {
            options = new OperationOptionsAdapter();
        }
        
        DataPackage dataPackage = null;
        try {
            // An undefined filter mode becomes ALL_NON_SYSTEM here. This is the only default in
            // this class other than NONE. A filter mode the caller already set is kept.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.ALL_NON_SYSTEM);
            dataPackage = (DataPackage) (new ObjectIdentitySetToDataPackagePayloadAdapter<CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
                    new DataObjectToObjectIdentityAdapter(
                            new DeepGetAction(DeepGetAction.ActionTypeEnum.UPDATE, options)),
                            "E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")))).execute(forObjects);
        } catch(CoreServiceException coreServiceException) {
            DfsEventLogger.logErrorEvent("GetOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }

        DfsEventLogger.logInfoEvent("GetOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));

        return dataPackage;
	    
	}

	/**
	 * @documentation creates an object at the supplied path. All non-existing
	 *                folders in the path are created till the full path is
	 *                created in the backend. The object created at the path can
	 *                be a folder or document depending on the objectType
	 *                supplied in the ObjectPath specification.
	 * @param objectPath
	 *            object path containing the path and properties/content of the
	 *            object to be created.
	 * @param repositoryName
	 *            name of the repository where the path is to be created.
	 * @documentation.throws CoreServiceException if there was any failure
	 *                      during the creation of path.
	 */

	public ObjectIdentity createPath(ObjectPath objectPath,
			String repositoryName) throws CoreServiceException 
	{
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_CREATE_PATH); 
        DfsEventLogger.logInfoEvent("CreatePathOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
		ObjectIdentity objectIdentity = null;
		try
		{
			// Options are built here because createPath accepts none from the caller. The filter
			// mode is forced to NONE.
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);
			// The path is wrapped in an ObjectIdentity together with repositoryName, so that
			// ObjectPathToDataObjectAdapter can feed the same ParentToChildRecursion and
			// CreateAction pairing that create uses. The whole call is wrapped in a single error
			// context and has no PayloadPolicy layer.
			ObjectIdentity<ObjectPath> identity = new ObjectIdentity(objectPath, repositoryName);
			objectIdentity = (ObjectIdentity)(new CoreServiceExceptionContext(new ObjectPathToDataObjectAdapter(new ParentToChildRecursion(
					new CreateAction(options))), "E_CREATING_PATH_OBJECT_FAILED")).execute(identity);
		}
		catch(CoreServiceException coreServiceException)
		{
	        DfsEventLogger.logErrorEvent("CreatePathOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, repositoryName, DfsUtil.getDuration(startTime));
			throw coreServiceException;
		}
        // Unlike most operations here, the END event for this operation carries the repository
        // name.
        DfsEventLogger.logInfoEvent("CreatePathOperation", DfsUtil.getEventData(EventData.State.END), null, null, repositoryName, DfsUtil.getDuration(startTime));
		return objectIdentity;
	}

	/**
	 * @documentation register the objects with the repository via the event
	 *                name
	 * @param forObjects
	 *            set of object(s) to retrieve. these objects only Ids should
	 *            specified, and the repository name if there is a need to
	 *            support multiple back-ends..
	 * @param eventName
	 *            - name of the event to register for the object
	 * @param message
	 *            - Text that is sent to the inbox of the user who starts the
	 *            method.
	 * @param priority
	 * @param sendMail
	 *            - If value is true, a mail message is sent to the user's e-mail
	 *            address.
	 * @return true if success
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public Boolean registerEvent(ObjectIdentitySet forObjects, String eventName,
			String message, int priority, boolean sendMail)
			throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_REGISTER_EVENT); 
        DfsEventLogger.logInfoEvent("RegisterEventOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
		try
		{
			// The filter mode is forced to NONE on freshly built options. No caller-supplied
			// options exist for this operation.
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);

			// The chain's result is not read. Success is signalled only by returning true, and any
			// failure surfaces as the rethrown CoreServiceException, so this method never returns
			// false.
			new ObjectIdentitySetToListPayloadAdapter<Object, CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
					new RegisterEventAction(options, eventName, message, priority, sendMail), "E_REGISTERING_OBJECT_WITH_EVENT_FAILED_WITH_ID_DUMP")))
					.execute(forObjects);
		}
		catch(CoreServiceException coreServiceException)
		{
	        DfsEventLogger.logErrorEvent("RegisterEventOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
		    throw coreServiceException;
		}
        DfsEventLogger.logInfoEvent("RegisterEventOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
		return true;
	}

	/**
	 * @documentation unregister the objects with the repository via the event
	 *                name
	 * @param forObjects
	 *            set of object(s) to unregister an event. these objects only
	 *            Ids should specified, and the repository name if there is a
	 *            need to support multiple back-ends..
	 * @param eventName
	 *            - name of the event to unregister for the object
	 * @return true if success
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public Boolean unRegisterEvent(ObjectIdentitySet forObjects, String eventName)
			throws CoreServiceException
	{
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_UNREGISTER_EVENT);
        DfsEventLogger.logInfoEvent("UnRegisterEventOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        
        // A null eventName is written as "null" by StringBuilder.append. The text appears only in
        // the END event.
        String eventData = new StringBuilder("Event Name :").append(eventName).toString();
		try
		{
			// As in registerEvent, the options are built here and the filter mode is forced to
			// NONE.
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);
			new ObjectIdentitySetToListPayloadAdapter<Object, CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(new UnRegisterEventAction(options,
					eventName), "E_UNREGISTERING_OBJECT_WITH_EVENT_FAILED_WITH_ID_DUMP"))).execute(forObjects);
		}
		catch(CoreServiceException coreServiceException)
		{
		    DfsEventLogger.logErrorEvent("UnRegisterEventOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
			throw coreServiceException;
		}
		DfsEventLogger.logInfoEvent("UnRegisterEventOperation", DfsUtil.getEventData(EventData.State.END, eventData), DfsUtil.getDuration(startTime));
		return true;
	}

	/**
	 * @documentation save an object as new object. (Can be done only on
	 *                immutable objects).
	 * @param objectIdentity
	 *            reference to the object that needs to be saved as new
	 * @param withContent
	 *            true to perform save as new with content, false otherwise.
	 * @return ObjectId reference to the new object created as a result of save
	 *         as new operation on the incoming object.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public String saveAsNew(ObjectIdentity objectIdentity, Boolean withContent)
			throws CoreServiceException
	{
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_SAVE_AS_NEW); 
        DfsEventLogger.logInfoEvent("SaveAsNewOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        String result = null;
        try
		{
			// saveAsNew, getPermission and getLinkedRepeatingString pass a bare OperationOptions
			// with no filter mode set, while the other operations use OperationOptionsAdapter. The
			// String result is cast directly from the action's return value.
			result = (String) (new CoreServiceExceptionContext(new SaveAsNewAction(new OperationOptions(), withContent),
					"E_FAILED_TO_SAVE_OBJECT_AS_NEW")).execute(objectIdentity);
		}
		catch(CoreServiceException coreServiceException)
		{
		    // The FAIL event records the object id and repository name taken from objectIdentity.
		    // The END event below records the same values.
		    DfsEventLogger.logErrorEvent("SaveAsNewOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
			throw coreServiceException;
		}
		DfsEventLogger.logInfoEvent("SaveAsNewOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
		return result;
	}

	/**
	 * @documentation gets a permit string representing the assigned permit
	 *                for the logged in user.
	 * @param objectIdentity
	 *            reference to the object whose permission is to be obtained
	 *            from the user. the object identity could have either an ID or
	 *            a path and the the repository name.
	 * @return permit string indicating the assigned permit for the
	 *         logged in user.
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public String getPermission(ObjectIdentity objectIdentity)
			throws CoreServiceException
	{
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_GET_PERMISSION); 
        DfsEventLogger.logInfoEvent("GetPermissionOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
	    String result = null;
	    try
	    {
	        // As in saveAsNew, a bare OperationOptions is passed and no filter mode is applied.
	        result = (String) (new CoreServiceExceptionContext(new GetPermissionAction(
					new OperationOptions()), "E_FAILED_TO_GET_PERMISSION")).execute(objectIdentity);
	    }
	    catch(CoreServiceException coreServiceException)
	    {
	        DfsEventLogger.logErrorEvent("GetPermissionOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
	        throw coreServiceException;
	    }
	    DfsEventLogger.logInfoEvent("GetPermissionOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
	    return result;
	}

	/**
	 * @documentation retrieves the value of the target attribute in the object
	 *                with the matching source attribute name where the
	 *                repeating index is same as the matching repeating index
	 *                for the source attribute
	 * @param sourceAttributeName
	 *            Name of the source attribute name for example a_content_type.
	 * @param sourceAttributeValue
	 *            Value of the source attribute name, for which the index in the
	 *            repeating index is to be obtained.
	 * @param targetAttributeName
	 *            Name of the target attribute, for which the respective value
	 *            is required for the object with matching source attribute
	 *            name.
	 * @param objectIdentity
	 *            reference to the object that is being processed
	 * @return a string which is the value of the target attribute name.
	 * @documentation.throws Exception if there is a failure during the call.
	 */

	public String getLinkedRepeatingString(
			String sourceAttributeName, String sourceAttributeValue,
			String targetAttributeName, ObjectIdentity objectIdentity)
			throws Exception
	{
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_GET_LINK_REP_STR); 
        DfsEventLogger.logInfoEvent("GetLinkedRepeatingStringOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        // This text is built before the call and reaches only the END event. StringBuilder.append
        // writes a null argument as the text "null".
        String eventData = new StringBuilder("Source Attribute Name : ").append(sourceAttributeName).
        append(", Source Attribute Value : ").append(sourceAttributeValue).
        append(", Target Attribute Name : ").append(targetAttributeName).toString();
        String result = null;
        try
		{
			result = (String) (new CoreServiceExceptionContext(new GetLinkedRepeatingStringAction(
					new OperationOptions(), sourceAttributeName, sourceAttributeValue, targetAttributeName),
					"E_FAILED_TO_GET_LINKED_REPEATING_STRING")).execute(objectIdentity);
		}
		catch(CoreServiceException coreServiceException)
		{
		    DfsEventLogger.logErrorEvent("GetLinkedRepeatingStringOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
			throw coreServiceException;
		}
        // The target value is added only after success, and a null result is logged as "null".
        // concat returns a new string, which is why eventData is reassigned.
        eventData = eventData.concat(new StringBuilder(", Target Attribute Value : ").append(result).toString());
        DfsEventLogger.logInfoEvent("GetLinkedRepeatingStringOperation", DfsUtil.getEventData(EventData.State.END, eventData), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
		return result;
	}

	/**
	 * @documentation mark versions for the objects in a request. version here
	 *                can be 'Immutable'
	 * @param forObjects
	 *            set of ids of objects on which versions are to be marked
	 * @param version
	 *            mark version to be set ("Immutable")
	 * @return true on success
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public Boolean markVersion(ObjectIdentitySet forObjects, String version)
			throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_MARK_VERSION); 
        DfsEventLogger.logInfoEvent("MarkVersionOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        // A null version is written as "null". This text reaches only the END event.
        String eventData = new StringBuilder("Version : ").append(version).toString();
        try
		{
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);
			// Boolean.TRUE is returned whenever no exception is thrown; the action's result is not
			// inspected.
			new ObjectIdentitySetToListPayloadAdapter<Object, CoreServiceException>(new PayloadPolicy(
					new CoreServiceExceptionContext(new MarkVersionAction(options, version), "E_MARK_VERSION_FAILED_WITH_ID_DUMP")))
					.execute(forObjects);
		}
        catch(CoreServiceException coreServiceException)
        {
            DfsEventLogger.logErrorEvent("MarkVersionOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }
        DfsEventLogger.logInfoEvent("MarkVersionOperation", DfsUtil.getEventData(EventData.State.END, eventData), DfsUtil.getDuration(startTime));
        return Boolean.TRUE;
	}

	/**
	 * @documentation removes renditions of the given format from the objects.
	 * @param forObjects
	 *            set of ids of objects on which renditions are to be removed
	 * @param renditionFormat
	 *            format of the renditions to be removed
	 * @return true on success
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public Boolean removeRendition(ObjectIdentitySet forObjects,
			String renditionFormat) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_REMOVE_RENDITION); 
        DfsEventLogger.logInfoEvent("RemoveRenditionOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        
        // A null renditionFormat is written as "null". This text reaches only the END event.
        String eventData = new StringBuilder("Rendition Format :").append(renditionFormat).toString();
        try
		{
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);

			// As with the other identity-set operations, the chain's result is discarded, and the
			// outcome is reported only by exception or by returning Boolean.TRUE.
			new ObjectIdentitySetToListPayloadAdapter<Object, CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
					new RemoveRenditionAction(options, renditionFormat), "E_REMOVE_RENDITION_FROM_SYSOBJ_FAILED_WITH_ID_DUMP")))
					.execute(forObjects);

		}
        catch(CoreServiceException coreServiceException)
        {
        DfsEventLogger.logErrorEvent("RemoveRenditionOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
        throw coreServiceException;
    	}
        DfsEventLogger.logInfoEvent("RemoveRenditionOperation", DfsUtil.getEventData(EventData.State.END, eventData), DfsUtil.getDuration(startTime));
		return Boolean.TRUE;
	}

	/**
	 * @documentation update the corresponding non current versions with the
	 *                same set of properties supplied. In case of failure of
	 *                update operation(eg zero length strings), the whole update
	 *                operation is not executed in which case there is no update
	 *                to even the current version.
	 * @param forObjects
	 *            set of ids of objects whose versions are to be marked
	 * @param propSet
	 *            new property set of the objects with the version attributes
	 *            unchanged.
	 * @return true if success
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public Boolean updateNonCurrentVersion(ObjectIdentitySet forObjects,
			PropertySet propSet) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_UPDATE_NON_CURR_VERSION); 
        // The START, FAIL and END events in this method all share the name string
        // "UpdateNonCurrentVerionOperation". Change it in every place together, or the three
        // entries will no longer carry the same name.
        DfsEventLogger.logInfoEvent("UpdateNonCurrentVerionOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        try
		{
			// The caller cannot supply options, so the filter mode is always NONE for this
			// operation.
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);
			// This method adds no rollback of its own. Any all-or-nothing behaviour described
			// above has to come from the chain it runs.
			new ObjectIdentitySetToListPayloadAdapter<Object, CoreServiceException>(new PayloadPolicy(new CoreServiceExceptionContext(
					new UpdateNonCurrentVersionAction(options, propSet), "E_UPDATE_NON_CURRENT_VERSION_FAILED_WITH_ID_DUMP")))
					.execute(forObjects);
		}
        catch(CoreServiceException coreServiceException)
        {
            DfsEventLogger.logErrorEvent("UpdateNonCurrentVerionOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }
		DfsEventLogger.logInfoEvent("UpdateNonCurrentVerionOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
		return Boolean.TRUE;
	}

	/**
	 * @documentation Checks to see if the properties are present and if they
	 *                are will return then with values along with the ID.
	 * @param objectIdentity
	 *            reference to the object
	 * @param propSet
	 *            property set to be checked for presence.
	 * @return PropertySet which could contain the value of the attribute along
	 *         with identifier(like the parent kept index for repeating
	 *         attributes)
	 * @documentation.throws CoreServiceException if there is a failure during
	 *                      the call.
	 */

	public PropertySet hasAttributes(ObjectIdentity objectIdentity,
			PropertySet propSet) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.OBJECT_HAS_ATTRIBUTES); 
        DfsEventLogger.logInfoEvent("HasAttributesOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();
        PropertySet resPropertySet = null;
        try
		{
			// The options are built here with the filter mode forced to NONE; the caller cannot
			// change it.
			OperationOptions options = new OperationOptionsAdapter();
			OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);
			// propSet is passed through to HasAttributesAction unchanged, and the returned
			// PropertySet is cast directly from the action's result.
			resPropertySet = (PropertySet) (new CoreServiceExceptionContext(
					new HasAttributesAction(options, propSet), "E_HAS_ATTRIBUTES_FAILED_WITH_ID_DUMP")).execute(objectIdentity);
		}
        catch(CoreServiceException coreServiceException)
        {
            DfsEventLogger.logErrorEvent("HasAttributesOperation", DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity), DfsUtil.getDuration(startTime));
            throw coreServiceException;
        }
        // Unlike the FAIL event above, this END event carries no object id or repository name.
        DfsEventLogger.logInfoEvent("HasAttributesOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        return resPropertySet;
	}

}

/*
 * Runs DFC operations (export, checkout, checkin, copy, move, import, or any operation whose
 * result is not needed) and reduces each outcome to one returned persistent object or a
 * DfcOperationException. Each public method may first configure the operation, then calls
 * performExecution. performExecution attaches a progress monitor for remote UCF transfers,
 * executes the operation, turns the first recorded error into an exception and closes any monitor
 * it attached. validateResults then requires the first result to be an IDfSysObject before that
 * entry is returned. The service context comes from thread-local storage, so calls must run on a
 * thread where it has been set.
 */
package com.emc.documentum.fs.services.impl;

import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.fc.common.IDfList;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfCopyOperation;
import com.documentum.operations.IDfCopyOperationInternal;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.IDfExportOperationInternal;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.IDfMoveOperation;
import com.documentum.operations.IDfMoveOperationInternal;
import com.documentum.operations.IDfOperation;
import com.documentum.operations.impl.DfOperationError;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.rt.ExceptionGroup;
import com.emc.documentum.fs.rt.context.impl.ServiceContextAdapter;
import com.emc.documentum.fs.rt.context.impl.ThreadLocalContextStorage;
import com.emc.documentum.fs.rt.context.impl.UcfSessionManager;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.notification.DfcOperationMonitorAdapter;
import com.emc.documentum.fs.rt.impl.notification.NotificationManager;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

public class ActionsFacade
{
  /**
   * Key looked up in an export operation's properties; its int value becomes the registry-record
   * setting.
   */
  public static final String RECORD_TO_REGISTRY_PROPERTY = "record_to_registry_property";

  public static IDfPersistentObject execute(IDfExportOperation operation)
    throws DfcOperationException
  {
    try
    {

      // When the key is present its int value is passed to setRecordInRegistry; when absent, 0 is
      // set explicitly.
      if (operation.getProperties().containsProperty("record_to_registry_property")) {
        int bRecordToRegistry = operation.getProperties().getInt(RECORD_TO_REGISTRY_PROPERTY);
        operation.setRecordInRegistry(bRecordToRegistry);
      }
      else {
        operation.setRecordInRegistry(0);
      }

      // Only implementations of the internal interface can enable I18N-safe file names; other
      // implementations run without that setting.
      if ((operation instanceof IDfExportOperationInternal))
      {
        ((IDfExportOperationInternal)operation).enableI18NSafeFileName(true);
      }
    }
    catch (DfException ex)
    {
      // Setup failures get a different error key from result-retrieval failures, so the two can be
      // told apart.
      throw new DfcOperationException("E_FAILED_TO_INSTANTIATE_OPERATION", ex, new Object[0]);
    }
    try
    {
      performExecution(operation);
      validateResults(operation.getObjects());
      // Only the first object is returned; validateResults has already checked that entry.
      return (IDfPersistentObject)operation.getObjects().get(0);
    }
    catch (DfException ex)
    {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
  }

  /**
   * The options, not the service context, decide UCF transfer mode when the monitor is set up.
   */
  public static IDfPersistentObject execute(IDfCheckoutOperation operation, OperationOptions options)
    throws DfcOperationException
  {
    IDfPersistentObject iDfSysObject;
    try {
      performExecution(operation, options);

      validateResults(operation.getObjects());
      iDfSysObject = (IDfPersistentObject)operation.getObjects().get(0);
    }
    catch (DfException ex) {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
    return iDfSysObject;
  }

  public static IDfPersistentObject execute(IDfCheckoutOperation operation) throws DfcOperationException
  {
    IDfPersistentObject iDfSysObject;
    try {
      performExecution(operation);

      validateResults(operation.getObjects());
      iDfSysObject = (IDfPersistentObject)operation.getObjects().get(0);
    }
    catch (DfException ex) {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
    return iDfSysObject;
  }

  /**
   * For callers that need no result: results are not validated, but failed execution still throws.
   */
  public static void executeVoidResultOperation(IDfOperation operation)
    throws DfcOperationException
  {
    performExecution(operation);
  }

  public static IDfPersistentObject execute(IDfCheckinOperation operation)
    throws DfcOperationException
  {
    IDfPersistentObject retDfSysObject;
    try
    {
      performExecution(operation);

      validateResults(operation.getObjects());
      retDfSysObject = (IDfPersistentObject)operation.getObjects().get(0);
    }
    catch (RuntimeException ex)
    {
      // Besides DfException, this variant also wraps other runtime exceptions raised while
      // executing or reading results.
      throw new DfcOperationException(ex);
    }
    catch (DfException ex) {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
    return retDfSysObject;
  }

  public static IDfPersistentObject execute(IDfCopyOperation operation)
    throws DfcOperationException
  {
    // Internal copy implementations run in remote mode with lifecycle state 2; other
    // implementations run as given.
    if ((operation instanceof IDfCopyOperationInternal))
    {
      IDfCopyOperationInternal oopInternal = (IDfCopyOperationInternal)operation;
      oopInternal.enableRemoteMode(true);
      oopInternal.setLifecycleState(2);
    }
    try
    {
      performExecution(operation);
      validateResults(operation.getObjects());

      // Validation looks at getObjects, but the value returned is the first of getNewObjects.
      return (IDfPersistentObject)operation.getNewObjects().get(0);
    }
    catch (DfException ex) {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
  }

  public static IDfPersistentObject execute(IDfMoveOperation operation)
    throws DfcOperationException
  {
    if ((operation instanceof IDfMoveOperationInternal))
    {
      IDfMoveOperationInternal oopInternal = (IDfMoveOperationInternal)operation;
      oopInternal.enableRemoteMode(true);
    }

    try
    {
      performExecution(operation);

      validateResults(operation.getObjects());

      return (IDfPersistentObject)operation.getObjects().get(0);
    }
    catch (DfException ex) {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
  }

  public static IDfPersistentObject execute(IDfImportOperation operation)
    throws DfcOperationException
  {
    // Left outside the try because it already throws DfcOperationException; only reading the
    // results is wrapped.
    performExecution(operation);
    try {
      // Import returns the first newly created object, and that is also the list that gets
      // validated.
      IDfList resultList = operation.getNewObjects();
      validateResults(resultList);

      return (IDfPersistentObject)resultList.get(0);
    }
    catch (DfException ex) {
      throw new DfcOperationException("E_FAILED_TO_RETRIEVE_OBJECTS_FROM_OPERATION", ex, new Object[0]);
    }
  }

  private static void performExecution(IDfOperation operation)
    throws DfcOperationException
  {
    // Null options make initOperationMonitor read the transfer mode from the thread's service
    // context.
    performExecution(operation, null);
  }

  private static void performExecution(IDfOperation operation, OperationOptions options) throws DfcOperationException
  {
    DfcOperationMonitorAdapter operationMonitor = null;
    try {
      operationMonitor = initOperationMonitor(operation, options);
      // A false result means failure. processOperationErrors throws for the first recorded error;
      // if none was recorded, the method returns normally and the caller goes on to read results.
      if (!operation.execute()) {
        processOperationErrors(operation);
      }
    }
    catch (ResourceLookupException exc) {
      throw new DfcOperationException("E_ACTION_EXECUTION_FAILED", exc, new Object[0]);
    }
    catch (DfException exc) {
      // The DfException's message is passed as the message argument of the wrapping exception.
      throw new DfcOperationException("E_PERFORM_EXECUTION_FAILED", exc, new Object[] { exc.getMessage() });
    }
    catch (DfRuntimeException exc) {
      throw new DfcOperationException(exc);
    }
    finally {
      // Runs on success and on every exception path, including those thrown by
      // processOperationErrors, so an attached monitor is always closed.
      if (operationMonitor != null)
        operationMonitor.close();
    }
  }

  private static DfcOperationMonitorAdapter initOperationMonitor(IDfOperation operation, OperationOptions options)
    throws ResourceLookupException, DfException
  {
    // The cast assumes the thread-local context is a ServiceContextAdapter.
    ServiceContextAdapter context = (ServiceContextAdapter)ThreadLocalContextStorage.get();

    boolean isUcfTransfer = options == null ? ContentTransferModeUtil.isUcfTransfer(context) : ContentTransferModeUtil.isUcfTransfer(options);

    DfcOperationMonitorAdapter operationMonitor = null;
    // A monitor is attached only when both conditions hold. For example, a local call with UCF
    // options attaches none, returns null, and leaves nothing to close.
    if ((context.isRemoteInvocation()) && (isUcfTransfer)) {
      operationMonitor = new DfcOperationMonitorAdapter(NotificationManager.getInstance().getProgressListener(UcfSessionManager.getInstance().getCurrentActivityInfo()));

      operation.setOperationMonitor(operationMonitor);
    }

    return operationMonitor;
  }

  private static void processOperationErrors(IDfOperation operation)
    throws DfException, DfcOperationException
  {
    // Only the first error is reported; any later errors are ignored.
    if ((operation.getErrors() != null) && (operation.getErrors().getCount() > 0)) {
      DfOperationError error = (DfOperationError)operation.getErrors().get(0);

      String errorMsg = error.getMessage();
      // When the error carries an exception, that exception becomes the cause and the error
      // message becomes the message argument.
      if (error.getException() != null)
        throw new DfcOperationException("E_PERFORM_EXECUTION_FAILED", (Throwable)error.getException(), new Object[] { errorMsg });
      else {
        DfcOperationException opErrException = new DfcOperationException("E_PERFORM_EXECUTION_FAILED", errorMsg);
        // Error codes 1083 and 1034 mark the exception as part of the PERMISSION group; any other
        // code leaves the group unset.
        if ((error.getErrorCode() == 1083) || (error.getErrorCode() == 1034)) {
          opErrException.setExceptionGroup(ExceptionGroup.PERMISSION);
        }
        throw opErrException;
      }
    }
  }

  private static void validateResults(IDfList objects)
    throws DfcOperationException
  {
    try
    {
      // Only index 0 is checked, so later entries of any type pass.
      if (!(objects.get(0) instanceof IDfSysObject))
        throw new InputValidationException("E_OBJECT_IS_NOT", "IDfSysObject");
    }
    catch (DfException exc)
    {
      // A DfException thrown while reading the list is wrapped so callers see a single exception
      // type.
      throw new DfcOperationException(exc);
    }
  }
}

/*
 * Provides version-control operations as one service: check in, check out, cancel a checkout, read
 * checkout and version info, delete selected or all versions, and fetch the current version. Each
 * method follows the same shape. It sets the VERSION_CONTROL event category, logs a START event,
 * and builds a nested pipeline of payload adapter, PayloadPolicy, exception contexts and one or
 * more actions. It then runs that pipeline once with execute on the caller's input and logs END
 * with the elapsed time. A CoreServiceException from the pipeline is logged as a FAIL event with
 * its message and duration, then rethrown; the class holds no fields, so calls share no state.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.CheckoutInfo;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.VersionInfo;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;
import com.emc.documentum.fs.datamodel.core.profiles.DeleteVersionStrategy;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CancelCheckoutAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CheckinAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CheckoutAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CurrentVersionProvider;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DeepGetAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DeleteAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetCheckoutInfoAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetVersionInfoAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.payload.PayloadPolicy;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.DataPackageToDataPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.ObjectIdentitySetToDataPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.ObjectIdentitySetToListPayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.ActionChain;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

import java.util.List;

/**
 * The annotation marks this plain class as a POJO service under the given target namespace, with
 * useDeprecatedExceptionModel switched on; every public method declares only CoreServiceException.
 */
@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/", useDeprecatedExceptionModel = true)
public class VersionControlService {

    /**
     * Checks in the objects of the package and returns the package produced by the pipeline.
     * versionStrategy, isRetainLock and symbolicLabels go straight to CheckinAction, while the
     * same options instance feeds both CheckinAction and the DeepGetAction after it, so the filter
     * setting applied below shapes both steps.
     */
    public DataPackage checkin(DataPackage dataPackage, VersionStrategy versionStrategy, boolean isRetainLock, List<String> symbolicLabels,
                               OperationOptions options) throws CoreServiceException {

        // The category is set before any event of this call is logged.
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        // START carries a duration of 0; END and FAIL later report DfsUtil.getDuration(startTime).
        DfsEventLogger.logInfoEvent("CheckinOperation", DfsUtil.getEventData(EventData.State.START), 0);
        // startTime is taken after the START event is logged, so the reported duration does not
        // include that logging call.
        long startTime = System.currentTimeMillis();

        try {
            // A null options argument is replaced by a fresh OperationOptionsAdapter so later
            // steps never receive null; a non-null argument is passed on as the same instance the
            // caller supplied.
            if (options == null) {
                options = new OperationOptionsAdapter();
            }
            // NONE is filled in only when the caller left the filter mode undefined; a mode the
            // caller chose is kept. cancelCheckout, by contrast, overrides it.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.NONE);

            // Read from the inside out. The ActionChain is given CheckinAction, wrapped in
            // CoreServiceExceptionAdapter, followed by a DeepGetAction in UPDATE mode under the
            // key E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP. The whole chain sits in a context
            // keyed E_CHECKIN_OBJECT_FAILED_WITH_ID_DUMP, then PayloadPolicy, then the
            // DataPackage-to-DataPackage adapter; nothing runs until execute(dataPackage).
            DataPackage newCheckinTarget = new DataPackageToDataPackagePayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new ActionChain<>(
                                    new CoreServiceExceptionAdapter<>(
                                            new CheckinAction(versionStrategy, isRetainLock, symbolicLabels, options)),
                                    new CoreServiceExceptionContext<>(
                                            new DeepGetAction(DeepGetAction.ActionTypeEnum.UPDATE, options),
                                            "E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")),
                            "E_CHECKIN_OBJECT_FAILED_WITH_ID_DUMP"))).execute(dataPackage);

            // Reached only when execute returned without throwing.
            DfsEventLogger.logInfoEvent("CheckinOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return newCheckinTarget;

        } catch (CoreServiceException e) {
            // Only CoreServiceException is caught; it is logged with its message and null detail
            // arguments, then rethrown as is. Any other exception leaves the method with neither
            // END nor FAIL logged.
            DfsEventLogger.logErrorEvent("CheckinOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;
        }

    }

    /**
     * Checks out the identified objects and returns them as a DataPackage. The pipeline mirrors
     * checkin, with CheckoutAction in place of CheckinAction and an adapter taking an
     * ObjectIdentitySet; the local newCheckinTarget holds the checkout result.
     */
    public DataPackage checkout(final ObjectIdentitySet objectIdentitySet, OperationOptions options) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("CheckoutOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            if (options == null) {
                options = new OperationOptionsAdapter();
            }
            // As in checkin, NONE is applied only when no filter mode is set yet.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.NONE);

            // construct the payload
            DataPackage newCheckinTarget = new ObjectIdentitySetToDataPackagePayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new ActionChain<>(
                                    new CoreServiceExceptionAdapter<>(
                                            new CheckoutAction(options)),
                                    new CoreServiceExceptionContext<>(
                                            new DeepGetAction(DeepGetAction.ActionTypeEnum.UPDATE, options),
                                            "E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP")),
                            "E_CHECKOUT_OBJECT_FAILED_WITH_ID_DUMP"))).execute(objectIdentitySet);

            DfsEventLogger.logInfoEvent("CheckoutOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return newCheckinTarget;

        } catch (CoreServiceException e) {

            DfsEventLogger.logErrorEvent("CheckoutOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;

        }

    }

    /**
     * Cancels the checkout of the identified objects and returns nothing. The value execute
     * returns is discarded, so success is shown only by the absence of an exception.
     */
    public void cancelCheckout(final ObjectIdentitySet objectIdentitySet, OperationOptions options) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("CancelCheckoutOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            if (options == null) {
                options = new OperationOptionsAdapter();
            }
            // Unlike checkin and checkout, this forces the filter mode to NONE even when the
            // caller set another one.
            OperationOptionsUtil.overrideFilterMode(options, PropertyFilterMode.NONE);

            // construct the payload
            new ObjectIdentitySetToListPayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new CancelCheckoutAction(options),
                            "E_CANCELCHECKOUT_ACTION_FAILED"))).execute(objectIdentitySet);

            DfsEventLogger.logInfoEvent("CancelCheckoutOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
        } catch (CoreServiceException e) {

            DfsEventLogger.logErrorEvent("CancelCheckoutOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;

        }

    }

    /**
     * Returns a list of CheckoutInfo for the identity set. There is no options parameter and
     * GetCheckoutInfoAction is built without options, so no filter mode is touched; failures carry
     * the key E_COULD_NOT_RETRIEVE_CHECKOUT_INFO.
     */
    public List<CheckoutInfo> getCheckoutInfo(final ObjectIdentitySet objectIdentitySet) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("GetCheckOutInfoOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            // construct the payload
            List<CheckoutInfo> checkedOutInfoList = new ObjectIdentitySetToListPayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new GetCheckoutInfoAction(),
                            "E_COULD_NOT_RETRIEVE_CHECKOUT_INFO"))).execute(objectIdentitySet);

            DfsEventLogger.logInfoEvent("GetCheckOutInfoOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return checkedOutInfoList;

        } catch (CoreServiceException e) {

            DfsEventLogger.logErrorEvent("GetCheckOutInfoOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;

        }
    }

    /**
     * Same shape as getCheckoutInfo, yielding VersionInfo entries from GetVersionInfoAction under
     * the key E_COULD_NOT_RETRIEVE_VERSION_INFO.
     */
    public List<VersionInfo> getVersionInfo(final ObjectIdentitySet objectIdentitySet) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("GetVersionInfoOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            // construct the payload
            List<VersionInfo> versionInfoList = new ObjectIdentitySetToListPayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new GetVersionInfoAction(),
                            "E_COULD_NOT_RETRIEVE_VERSION_INFO"))).execute(objectIdentitySet);

            DfsEventLogger.logInfoEvent("GetVersionInfoOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return versionInfoList;

        } catch (CoreServiceException e) {

            DfsEventLogger.logErrorEvent("GetVersionInfoOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;

        }
    }

    /**
     * Deletes the versions the identities name. No caller options are accepted; a fresh options
     * object is built on every call.
     */
    public void deleteVersion(ObjectIdentitySet objectsToDelete) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("DeleteVersionOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            OperationOptions bindingOptions = new OperationOptionsAdapter();
            // The filter mode is forced to NONE on this private options object, so no caller
            // setting reaches it.
            OperationOptionsUtil.overrideFilterMode(bindingOptions, PropertyFilterMode.NONE);
            // SELECTED_VERSIONS is the only difference from deleteAllVersions, which sets
            // ALL_VERSIONS on an otherwise identical pipeline. Both report failures under the same
            // message key.
            bindingOptions.getDeleteProfile().setVersionStrategy(DeleteVersionStrategy.SELECTED_VERSIONS);

            // DeleteAction receives bindingOptions, whose delete profile carries the strategy set
            // above; the value execute returns is discarded.
            new ObjectIdentitySetToListPayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new DeleteAction(bindingOptions),
                            "E_DELETEING_OBJECT_FAILED_WITH_ID_DUMP"))).execute(objectsToDelete);

            DfsEventLogger.logInfoEvent("DeleteVersionOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));

        } catch (CoreServiceException e) {

            DfsEventLogger.logErrorEvent("DeleteVersionOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;

        }

    }

    /**
     * Deletes the identified objects with the version strategy ALL_VERSIONS, using the same
     * fresh-options pattern as deleteVersion.
     */
    public void deleteAllVersions(ObjectIdentitySet objectIdentitySet) throws CoreServiceException {
        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("DeleteAllVersionsOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            OperationOptions bindingOptions = new OperationOptionsAdapter();
            OperationOptionsUtil.overrideFilterMode(bindingOptions, PropertyFilterMode.NONE);
            bindingOptions.getDeleteProfile().setVersionStrategy(DeleteVersionStrategy.ALL_VERSIONS);

            new ObjectIdentitySetToListPayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new DeleteAction(bindingOptions),
                            "E_DELETEING_OBJECT_FAILED_WITH_ID_DUMP"))).execute(objectIdentitySet);

            DfsEventLogger.logInfoEvent("DeleteAllVersionsOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));

        } catch (CoreServiceException e) {

            DfsEventLogger.logErrorEvent("DeleteAllVersionsOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;

        }

    }

    /**
     * Returns the current version of the identified objects as a DataPackage.
     * CurrentVersionProvider receives a DeepGetAction in UPDATE mode as its argument, and a single
     * context keyed E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP wraps both.
     */
    public DataPackage getCurrent(ObjectIdentitySet forObjects, OperationOptions options) throws CoreServiceException {

        DfsEventLogger.setEventCategory(DfsEventCategory.VERSION_CONTROL);
        DfsEventLogger.logInfoEvent("GetCurrentOperation", DfsUtil.getEventData(EventData.State.START), 0);
        long startTime = System.currentTimeMillis();

        try {
            // Declared ahead of the null check but assigned only once, from execute.
            DataPackage dataPackage;
            if (options == null) {
                options = new OperationOptionsAdapter();
            }
            // The default here is ALL_NON_SYSTEM rather than the NONE used elsewhere, and it
            // applies only when the caller left the mode undefined.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.ALL_NON_SYSTEM);
            dataPackage = new ObjectIdentitySetToDataPackagePayloadAdapter<>(new PayloadPolicy<>(
                    new CoreServiceExceptionContext<>(
                            new CurrentVersionProvider(new DeepGetAction(DeepGetAction.ActionTypeEnum.UPDATE, options)),
                            "E_OPERATION_CHAIN_GET_FAILED_WITH_TREE_DUMP"))).execute(forObjects);
            DfsEventLogger.logInfoEvent("GetCurrentOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return dataPackage;

        } catch (CoreServiceException e) {
            DfsEventLogger.logErrorEvent("GetCurrentOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw e;
        }
    }

}

/*
 * Offers four ACL operations, create, update, get and delete, all built the same way. Each sets
 * the ACCESS_CONTROL event category, logs a START event, runs a freshly built chain of wrapped
 * objects, then logs END or FAIL with the elapsed time. The operation's action sits innermost,
 * wrapped in turn by CoreServiceExceptionAdapter, then a CoreServiceExceptionContext holding an
 * error key, then a PayloadPolicy. The outer layer is an adapter chosen by input and output types.
 * No state is kept between calls.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.CreateAclAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DeleteAclAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetAclAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.UpdateAclAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.payload.PayloadPolicy;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.AclIdentityListToAclPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.AclIdentityListToVoidPayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.AclPackageToAclPackagePayloadAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionAdapter;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;

import java.util.List;

@DfsPojoService(targetNamespace = "http://acl.core.services.fs.documentum.emc.com/")
public class AccessControlService {

  /**
   * Sends the package through CreateAclAction and returns whatever the outer
   * AclPackage-to-AclPackage adapter hands back. Only CoreServiceException is caught, so any other
   * exception leaves without a FAIL event.
   */
  public AclPackage create(AclPackage aclPackage) throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.ACCESS_CONTROL);
    DfsEventLogger.logInfoEvent("ACLCreateOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    // This is taken after the START event, which itself reports a duration of 0. Logged durations
    // therefore measure the chain run rather than the start log.
    long startTime = System.currentTimeMillis();
    try {
      // The chain is built inside-out: the action is wrapped first, and the key
      // E_ACL_CREATE_FAILED goes to the context layer. Execute is called only on the outermost
      // adapter.
      AclPackage result = new AclPackageToAclPackagePayloadAdapter<>(
          new PayloadPolicy<>(
              new CoreServiceExceptionContext<>(
                  new CoreServiceExceptionAdapter<>(
                      new CreateAclAction()), "E_ACL_CREATE_FAILED"))).execute(aclPackage);

      // Reached only when the chain returns normally, so END and FAIL are never both logged for
      // one call.
      DfsEventLogger.logInfoEvent("ACLCreateOperation",
          DfsUtil.getEventData(EventData.State.END),
          DfsUtil.getDuration(startTime));
      return result;
    } catch (CoreServiceException e) {
      // Logs the exception message with the elapsed time, then rethrows the same exception
      // unchanged.
      DfsEventLogger.logErrorEvent("ACLCreateOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
  }

  /**
   * Follows the same flow as create, but uses UpdateAclAction and the key E_ACL_UPDATE_FAILED.
   */
  public AclPackage update(AclPackage aclPackage) throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.ACCESS_CONTROL);
    DfsEventLogger.logInfoEvent("ACLUpdateOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    try {
      AclPackage result = new AclPackageToAclPackagePayloadAdapter<>(
          new PayloadPolicy<>(
              new CoreServiceExceptionContext<>(
                  new CoreServiceExceptionAdapter<>(
                      new UpdateAclAction()), "E_ACL_UPDATE_FAILED"))).execute(aclPackage);

      DfsEventLogger.logInfoEvent("ACLUpdateOperation",
          DfsUtil.getEventData(EventData.State.END),
          DfsUtil.getDuration(startTime));
      return result;
    } catch (CoreServiceException e) {
      DfsEventLogger.logErrorEvent("ACLUpdateOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
  }

  /**
   * Takes identities rather than a package. The outer adapter turns a list of AclIdentity into the
   * AclPackage that is returned, and the error key is E_ACL_GET_FAILED.
   */
  public AclPackage get(List<AclIdentity> aclIdentities) throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.ACCESS_CONTROL);
    DfsEventLogger.logInfoEvent("ACLGetOperation", DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    try {
      AclPackage result = new AclIdentityListToAclPackagePayloadAdapter<>(
          new PayloadPolicy<>(
              new CoreServiceExceptionContext<>(
                  new CoreServiceExceptionAdapter<>(
                      new GetAclAction()), "E_ACL_GET_FAILED"))).execute(aclIdentities);

      DfsEventLogger.logInfoEvent("ACLGetOperation", DfsUtil.getEventData(EventData.State.END),
          DfsUtil.getDuration(startTime));
      return result;
    } catch (CoreServiceException e) {
      DfsEventLogger.logErrorEvent("ACLGetOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
  }

  /**
   * The outer adapter here yields no value, so success shows only as the absence of an exception.
   * The error key is E_ACL_DELETE_FAILED.
   */
  public void delete(List<AclIdentity> aclIdentities) throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.ACCESS_CONTROL);
    DfsEventLogger.logInfoEvent("ACLDeleteOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    try {

      new AclIdentityListToVoidPayloadAdapter<>(
          new PayloadPolicy<>(
              new CoreServiceExceptionContext<>(
                  new CoreServiceExceptionAdapter<>(
                      new DeleteAclAction()), "E_ACL_DELETE_FAILED"))).execute(
          aclIdentities);

      DfsEventLogger.logInfoEvent("ACLDeleteOperation",
          DfsUtil.getEventData(EventData.State.END),
          DfsUtil.getDuration(startTime));
    } catch (CoreServiceException e) {
      DfsEventLogger.logErrorEvent("ACLDeleteOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
  }

}

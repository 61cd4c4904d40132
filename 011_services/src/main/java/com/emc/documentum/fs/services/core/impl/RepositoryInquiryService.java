/*
 * Answers repository questions without requiring authentication: it lists the available
 * repositories and resolves a list of object ids to their repository names. Each method wraps a
 * lower-level action in a CoreServiceExceptionContext that tags failures with a specific error
 * key. It logs START, END and FAIL events in the REPOSITORY_INQUIRY category. Only
 * CoreServiceException is caught: it is logged as FAIL and rethrown, while other exceptions leave
 * without a FAIL entry. Both methods accept options but never read it.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.ListContentRepositoriesAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.RepositoryNameById;
import com.emc.documentum.fs.services.core.impl.execution.proto.payload.PayloadPolicy;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.ObjectIdentityListToObjectIdentitySetAdapter;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/", requiresAuthentication = false)
public class RepositoryInquiryService {

  @SuppressWarnings("unchecked")
  public List<Repository> getRepositoryList(OperationOptions options) throws CoreServiceException {
    long startTime = System.currentTimeMillis();
    DfsEventLogger.setEventCategory(DfsEventCategory.REPOSITORY_INQUIRY);
    DfsEventLogger.logInfoEvent("GetRepoListOperation", DfsUtil.getEventData(EventData.State.START), 0L);
    // Left null only when the action throws, and that path rethrows, so the count logged below
    // always reads the action's result.
    List<Repository> repositories = null;

    try {
      // The listing action takes no real input, so ObjectUtils.NULL from commons-lang is passed as
      // the placeholder argument.
      repositories = new CoreServiceExceptionContext<>(
          new ListContentRepositoriesAction(), "E_FAILED_TO_RETRIEVE_REPOSITORY_LIST").execute(ObjectUtils.NULL);
    } catch (CoreServiceException cse) {
      DfsEventLogger.logErrorEvent("GetRepoListOperation",
          DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
      throw cse;
    }

    // Unlike the other END entries, this one records how many repositories were found, for example
    // "Repository Count : 3" for three.
    DfsEventLogger.logInfoEvent("GetRepoListOperation",
        DfsUtil.getEventData(EventData.State.END, "Repository Count : " + repositories.size()), DfsUtil.getDuration(startTime));
    return repositories;
  }

  public ObjectIdentitySet getRepositoryNameByObjectId(List<ObjectId> objectIdList, OperationOptions options)
      throws CoreServiceException {
    long startTime = System.currentTimeMillis();
    DfsEventLogger.setEventCategory(DfsEventCategory.REPOSITORY_INQUIRY);
    DfsEventLogger.logInfoEvent("GetRepoNameByObjIdOperation", DfsUtil.getEventData(EventData.State.START), 0L);
    ObjectIdentitySet objectIdentitySet = null;

    try {
      // The wrappers run from the inside out. RepositoryNameById does the lookup, the exception
      // context tags its failures with E_FAILED_TO_RETRIEVE_REPOSITORY_NAMES, PayloadPolicy wraps
      // that, and the outer adapter returns the result as an ObjectIdentitySet.
      objectIdentitySet = new ObjectIdentityListToObjectIdentitySetAdapter<>(new PayloadPolicy<>(
          new CoreServiceExceptionContext<>(new RepositoryNameById(),
              "E_FAILED_TO_RETRIEVE_REPOSITORY_NAMES"))).execute(objectIdList);
    } catch (CoreServiceException cse) {
      // The FAIL entry names no object or repository, even though ids were supplied.
      DfsEventLogger.logErrorEvent("GetRepoNameByObjIdOperation",
          DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
      throw cse;
    }

    DfsEventLogger.logInfoEvent("GetRepoNameByObjIdOperation", DfsUtil.getEventData(EventData.State.END),
        DfsUtil.getDuration(startTime));
    return objectIdentitySet;
  }
}

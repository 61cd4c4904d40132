/*
 * Converts a DateProperty to a string through DateTimeToIDfTimeAction, logging START, then END or
 * FAIL, under the DOCUMENTUM_UTIL category. Unlike the ACL operations, the action is wrapped only
 * in a CoreServiceExceptionContext. The service is declared with the deprecated exception model.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DateTimeToIDfTimeAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;

@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/",
    useDeprecatedExceptionModel = true)
public class DocumentumUtilService {

  public String dateTimeToIDFTime(DateProperty dteDateTime) throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.DOCUMENTUM_UTIL);
    DfsEventLogger.logInfoEvent("DateTimeToIDfTimeOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    // Starts as null but is read only after the try completes, because the catch block always
    // rethrows.
    String result = null;
    try {
      // A new default OperationOptions is built on every call. The result of execute is cast to
      // String, and a failed cast is not caught, so it would skip the FAIL event.
      result =
          (String) new CoreServiceExceptionContext<>(
              new DateTimeToIDfTimeAction(new OperationOptions()),
              "E_FAILED_TO_CONVERT_DATE_TIME_TO_IDF_TIME").execute(dteDateTime);
    } catch (CoreServiceException e) {
      DfsEventLogger.logErrorEvent("DateTimeToIDfTimeOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
    // Unlike the other services here, the END event text includes the converted value after the
    // "Result : " prefix.
    DfsEventLogger.logInfoEvent("DateTimeToIDfTimeOperation",
        DfsUtil.getEventData(EventData.State.END, "Result : " + result),
        DfsUtil.getDuration(startTime));
    return result;
  }
}

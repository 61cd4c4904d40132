/*
 * Issues login tickets through two operations under the LOGIN_TICKET event category. Each logs
 * START, then either END with the elapsed time or FAIL before rethrowing. getLoginTicket runs
 * GetLoginTicketAction directly and passes its LoginTicketServiceException through unchanged.
 * getDCTMLoginTicket wraps GetDCTMLoginTicketAction in a CoreServiceExceptionContext with its own
 * error key. Neither END event includes the ticket that is returned.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.LoginTicketServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetDCTMLoginTicketAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetLoginTicketAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.transformation.CoreServiceExceptionContext;

@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/")
public class LoginTicketService {

  /**
   * Both arguments go to the action's constructor, and execute takes none. Only
   * LoginTicketServiceException is caught, so any other exception skips the FAIL event.
   */
  public String getLoginTicket(RepositoryName repositoryName, LoginTicketOptions options)
      throws LoginTicketServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.LOGIN_TICKET);
    DfsEventLogger.logInfoEvent("GetLoginTicketOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    // Any value that reaches the return statement came from the action, since every failing path
    // throws before then.
    String result = null;
    try {
      result = new GetLoginTicketAction(repositoryName, options).execute();
    } catch (LoginTicketServiceException e) {
      DfsEventLogger.logErrorEvent("GetLoginTicketOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
    DfsEventLogger.logInfoEvent("GetLoginTicketOperation",
        DfsUtil.getEventData(EventData.State.END),
        DfsUtil.getDuration(startTime));
    return result;
  }

  /**
   * The repository name is fixed in the action's constructor, while the login user is the value
   * passed to execute. The returned object is cast to String.
   */
  public String getDCTMLoginTicket(String repositoryName, String loginUser)
      throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.LOGIN_TICKET);
    DfsEventLogger.logInfoEvent("GetDCTMLoginTicketOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    String result = null;
    try {
      // The key E_GET_DCTM_LOGIN_TICKET_FAILED is handed to the context layer wrapping the action.
      result =
          (String) new CoreServiceExceptionContext<>(
              new GetDCTMLoginTicketAction(repositoryName),
              "E_GET_DCTM_LOGIN_TICKET_FAILED").execute(loginUser);
    } catch (CoreServiceException e) {
      DfsEventLogger.logErrorEvent("GetDCTMLoginTicketOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      throw e;
    }
    
    DfsEventLogger.logInfoEvent("GetDCTMLoginTicketOperation",
        DfsUtil.getEventData(EventData.State.END),
        DfsUtil.getDuration(startTime));
    return result;
  }

}

/*
 * Client contract for getting login tickets, each returned as a String.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.loginticket.LoginTicketOptions;
import com.emc.documentum.fs.datamodel.core.loginticket.RepositoryName;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.LoginTicketServiceException;

public interface ILoginTicketService extends IContextHolder
{
   /**
    * Failures here use LoginTicketServiceException, where the other call uses
    * CoreServiceException.
    */
   public String getLoginTicket(RepositoryName repositoryName, LoginTicketOptions options)
   throws LoginTicketServiceException, ServiceException;

   /**
    * Takes the repository as a plain String rather than a RepositoryName, plus a
    * dataServicesCODETicket String.
    */
   public String getDCTMLoginTicket(String repository, String dataServicesCODETicket)
   throws CoreServiceException, ServiceException;
}

/*
 * Client contract with a single call that turns a DateProperty into a String, failing with
 * CoreServiceException or ServiceException.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

public interface IDocumentumUtilService extends IContextHolder
{
   public String dateTimeToIDFTime(DateProperty dateTime)
   throws CoreServiceException, ServiceException;
}

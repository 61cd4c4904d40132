/*
 * Client contract with one call, requestLicense. It takes four Strings (two codes plus a release
 * major and minor number) and returns nothing, so an exception is the only failure signal.
 */
package com.emc.documentum.fs.services.core.client;

import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.core.CoreServiceException;

public interface ILicenseService extends IContextHolder
{
   public void requestLicense(String productCode,
                              String securityCode,
                              String releaseMajorNumber,
                              String releaseMinorNumber)
   throws CoreServiceException, ServiceException;
}

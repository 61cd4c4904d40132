/*
 * Asks the DFC client's license manager for a license by name, version, user and domain, logging
 * START, then END or FAIL, under the LICENSE category. Nothing is returned, so success is
 * signalled only by the absence of an exception.
 */
package com.emc.documentum.fs.services.core.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.license.ILicenseManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;

@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/")
public class LicenseService {
  
  public void requestLicense(String licenseName, String version,
      String userName, String domainName)
      throws CoreServiceException {
    DfsEventLogger.setEventCategory(DfsEventCategory.LICENSE);
    DfsEventLogger.logInfoEvent("RequestLicenseOperation",
        DfsUtil.getEventData(EventData.State.START), 0);

    long startTime = System.currentTimeMillis();
    // The try covers all three calls, so a DfException from getting the client, the manager or the
    // license takes the same FAIL path.
    try {
      IDfClient dfClient = DfClient.getInstance();
      ILicenseManager lmgr = dfClient.getLicenseManager();
      // Any value getLicense returns is discarded.
      lmgr.getLicense(licenseName, version, userName, domainName);
    } catch(DfException e) {
      DfsEventLogger.logErrorEvent("RequestLicenseOperation",
          DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
          null, null, null, DfsUtil.getDuration(startTime));
      // The FAIL event is logged first, then the DfException is wrapped as the cause of a
      // CoreServiceException.
      throw new CoreServiceException(e);
    }
    DfsEventLogger.logInfoEvent("RequestLicenseOperation",
        DfsUtil.getEventData(EventData.State.END),
        DfsUtil.getDuration(startTime));
  }
}

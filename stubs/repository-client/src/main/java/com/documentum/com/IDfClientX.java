// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.com;

import com.documentum.fc.client.acs.IDfAcsClient;

import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.common.IDfTime;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfCopyOperation;
import com.documentum.operations.IDfDeleteOperation;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.IDfMoveOperation;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;

/**
 * Declares neither getLoginInfo nor getAcsTransferPreferences, unlike the library's IDfClientX, so
 * callers reach them only through DfClientX.
 */
public interface IDfClientX {
    IDfAcsClient getAcsClient();
    IDfCancelCheckoutOperation getCancelCheckoutOperation();
    IDfCheckinOperation getCheckinOperation();
    IDfCheckoutOperation getCheckoutOperation();
    IDfContentPackageFactory getContentPackageFactory();
    IDfCopyOperation getCopyOperation();
    IDfDeleteOperation getDeleteOperation();
    IDfExportOperation getExportOperation();
    /**
     * Declares no DfException, unlike the library's getLocalClient, so callers here need not catch
     * one.
     */
    IDfClient getLocalClient();
    IDfMoveOperation getMoveOperation();
    IDfQuery getQuery();
    IDfTime getTime(String value, String pattern);
}

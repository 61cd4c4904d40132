// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.com;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.acs.IDfAcsClient;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.client.acs.impl.DfAcsTransferPreferences;
import com.documentum.fc.client.impl.repo.Enumerations;
import com.documentum.fc.common.DfLoginInfo;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfLoginInfo;
import com.documentum.fc.common.IDfTime;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfCopyOperation;
import com.documentum.operations.IDfDeleteOperation;
import com.documentum.operations.IDfExportOperation;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.IDfMoveOperation;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.impl.DfContentPackageFactory;
import com.documentum.operations.impl.Operations;
import java.util.ArrayList;

/** The factory for clients, queries, login info, times and operations. */
public class DfClientX implements IDfClientX {
    public IDfClient getLocalClient() {
        return DfClient.get();
    }

    public IDfQuery getQuery() {
        return new DfQuery();
    }

    public IDfLoginInfo getLoginInfo() {
        return new DfLoginInfo();
    }

    public IDfTime getTime(String value, String pattern) {
        return new DfTime(value, pattern == null || pattern.length() == 0 ? null : pattern);
    }

    public IDfAcsTransferPreferences getAcsTransferPreferences() {
        return new DfAcsTransferPreferences();
    }

    /** No content transfer servers are configured: the network location list is empty. */
    public IDfAcsClient getAcsClient() {
        return new IDfAcsClient() {
            // The docbase name is ignored and no repository is asked, so every docbase gives the
            // same empty list, where the library reads the network locations configured for that
            // repository.
            public com.documentum.fc.client.IDfEnumeration getAllNetworkLocations(String docbaseName) {
                return new Enumerations.Of(new ArrayList<Object>());
            }
        };
    }

    public IDfContentPackageFactory getContentPackageFactory() {
        return DfContentPackageFactory.getInstance();
    }

    public IDfCheckoutOperation getCheckoutOperation() {
        return Operations.checkout();
    }

    public IDfCancelCheckoutOperation getCancelCheckoutOperation() {
        return Operations.cancelCheckout();
    }

    public IDfCheckinOperation getCheckinOperation() {
        return Operations.checkin();
    }

    public IDfCopyOperation getCopyOperation() {
        return Operations.copy();
    }

    public IDfMoveOperation getMoveOperation() {
        return Operations.move();
    }

    public IDfDeleteOperation getDeleteOperation() {
        return Operations.delete();
    }

    public IDfImportOperation getImportOperation() {
        return Operations.importOperation();
    }

    public IDfExportOperation getExportOperation() {
        return Operations.export();
    }
}

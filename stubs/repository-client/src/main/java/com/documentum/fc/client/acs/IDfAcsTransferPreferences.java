// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.acs;

import com.documentum.fc.common.DfException;

public interface IDfAcsTransferPreferences {
    void allowBocsTransfer(boolean p0);
    void preferAcsTransfer(boolean p0);
    void setClientNetworkLocationId(String p0);
    void setMacClient(boolean p0);
    void setSynchronousBocsTransfer(boolean p0);
}

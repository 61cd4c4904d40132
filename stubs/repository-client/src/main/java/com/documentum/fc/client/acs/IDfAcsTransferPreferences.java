// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.acs;

public interface IDfAcsTransferPreferences {
    void allowBocsTransfer(boolean allowBocsTransfer);
    void preferAcsTransfer(boolean preferAcsTransfer);
    void setClientNetworkLocationId(String clientNetworkLocationId);
    void setMacClient(boolean macClient);
    void setSynchronousBocsTransfer(boolean synchronousBocsTransfer);
}

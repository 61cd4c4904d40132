// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.acs.impl;

import com.documentum.fc.client.acs.IDfAcsTransferPreferences;

public class DfAcsTransferPreferences implements IDfAcsTransferPreferences {
    public void allowBocsTransfer(boolean allowBocsTransfer){
        
    }
    public void preferAcsTransfer(boolean preferAcsTransfer){
        
    }
    public void setClientNetworkLocationId(String clientNetworkLocationId){
        
    }
    public void setMacClient(boolean macClient){
        
    }
    public void setSynchronousBocsTransfer(boolean synchronousBocsTransfer){
        
    }
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.acs.impl;

import com.documentum.fc.client.acs.IDfAcsTransferPreferences;

public class DfAcsTransferPreferences implements IDfAcsTransferPreferences {
    public void allowBocsTransfer(boolean p0){
        
    }
    public void preferAcsTransfer(boolean p0){
        
    }
    public void setClientNetworkLocationId(java.lang.String p0){
        
    }
    public void setMacClient(boolean p0){
        
    }
    public void setSynchronousBocsTransfer(boolean p0){
        
    }
}

/*
 * Static helpers that map a token to its registered service context and to its session manager.
 * getRegisteredContext wraps the context found in LocalContextRegistry in a ServiceContextAdapter.
 * setupSessionManager creates a manager once per token through the SessionManagerFactory
 * singleton, and getManager then returns that manager or throws instead of returning null.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.documentum.fc.client.IDfSessionManager;
import com.emc.documentum.fs.datamodel.core.context.ServiceContext;
import com.emc.documentum.fs.rt.ServiceContextLookupException;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.ServiceFrameworkException;

public class SessionHandlerUtil
{
    private SessionHandlerUtil(){}

    public static ServiceContextAdapter getRegisteredContext(String token,String host) 
    throws ServiceContextLookupException 
    {
        ServiceContext ctx = LocalContextRegistry.getInstance().lookup(token); 
            
        if (ctx==null) {
            // The host is used only to build this error.
            throw new ServiceContextLookupException("E_UNKNOWN_TOKEN", token, host);
        }
        else {
            return new ServiceContextAdapter(ctx);
        }
    }
    
    public static IDfSessionManager getManager(String token) throws ServiceFrameworkException
    {
        IDfSessionManager manager = SessionManagerFactory.getInstance().getSessionManager(token);
        if (manager == null) {
            throw new ResourceLookupException("E_FAILED_TO_RETRIEVE_SESSION_MANAGER", token);
        }
        
        return manager;
    }
    
    public static void setupSessionManager(ServiceContextAdapter context) throws ServiceFrameworkException
    {
        synchronized (SessionManagerFactory.getInstance()) {
            // Checking and setting up under one lock on the factory singleton lets only one of
            // several concurrent callers create the token's manager.
            if(SessionManagerFactory.getInstance().getSessionManager(context.getToken()) == null)
            {    
                // A context with no identities gets no manager, so a later getManager call for its
                // token throws ResourceLookupException.
                if(context.getIdentityCount() > 0){
                    SessionManagerFactory.getInstance().setup(context);
                }
            } 
        }
    }
}

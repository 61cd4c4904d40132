/*
 * Declares void logging calls that send a message, plus a Throwable for exception, to the server
 * path LogCenterService.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("LogCenterService")
public interface LogCenterService extends RemoteService {

    void log(String msg);
    
    void warning(String msg);
    
    void error(String msg);
    
    void exception(String msg, Throwable throwable);
    
}

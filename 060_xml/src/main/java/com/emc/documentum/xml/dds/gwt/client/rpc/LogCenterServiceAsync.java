/*
 * Async twin of LogCenterService. The remote methods return nothing, so the raw callbacks report
 * only success, with a null result, or failure.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface LogCenterServiceAsync {

    void log(String msg,  AsyncCallback callback);
    
    void warning(String msg,  AsyncCallback callback);
    
    void error(String msg,  AsyncCallback callback);
    
    void exception(String msg, Throwable throwable,  AsyncCallback callback);
}

/*
 * GWT RPC endpoint that lets the client send log messages at four levels to the server-side
 * LogCenter.
 */
package com.emc.documentum.xml.dds.gwt.server;

import com.emc.documentum.xml.dds.gwt.client.rpc.LogCenterService;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

public class LogCenterServiceImpl extends RemoteServiceServlet implements LogCenterService {

    /**
     * Plain messages also go to the servlet container's log through GenericServlet.log; the other
     * levels reach LogCenter only.
     */
    public void log(String msg) {
        LogCenter.log(msg);
        super.log(msg);
    }

    public void warning(String msg) {
        LogCenter.warning(msg);
    }

    public void error(String msg) {
        LogCenter.error(msg);
    }

    public void exception(String msg, Throwable throwable) {
        LogCenter.exception(msg, throwable);
    }

}

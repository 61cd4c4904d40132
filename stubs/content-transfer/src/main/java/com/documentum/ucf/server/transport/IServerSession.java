// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport;

import com.documentum.ucf.common.UCFException;
import com.documentum.ucf.common.notification.INotificationMonitor;
import com.documentum.ucf.common.transport.TransportException;
import com.documentum.ucf.server.contentpackage.IPackageProcessorFactory;
import com.documentum.ucf.server.transport.spi.IRequestFactory;

import java.io.File;
import java.util.Locale;

/** The server end of a content-transfer session with one client: requests are queued, then executed together. */
public interface IServerSession {
    IPackageProcessorFactory getPackageProcessorFactory();
    IClientProxyFactory getClientProxyFactory() throws UCFException;
    IRequestFactory getRequestFactory();
    void addRequest(IServerRequest request) throws TransportException;
    IRequestResponseIterator execute() throws TransportException;
    File getTempWorkingDir();
    Locale getClientLocale();
    INotificationMonitor getNotificationMonitor();
    void setNotificationMonitor(INotificationMonitor monitor);
}

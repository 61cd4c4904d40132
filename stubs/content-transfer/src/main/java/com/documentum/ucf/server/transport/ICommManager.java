// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport;

import com.documentum.ucf.common.transport.TransportException;

/** Keeps the content-transfer sessions of an HTTP session, by activity id. */
public interface ICommManager {
    IServerSession getSession(String activityId) throws TransportException;
    void release(String activityId);
    void finishSession(IServerSession session);
}

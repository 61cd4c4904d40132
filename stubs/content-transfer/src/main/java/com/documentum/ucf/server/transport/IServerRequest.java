// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport;

/** A request the server queues for the client. */
public interface IServerRequest {
}

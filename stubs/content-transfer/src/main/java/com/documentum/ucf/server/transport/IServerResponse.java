// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport;

import com.documentum.ucf.common.transport.IResponseError;
import com.documentum.ucf.common.transport.TransportException;

public interface IServerResponse {
    IResponseError[] getErrors();
    void getAttachmentAsFile(String path) throws TransportException;
}

// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport.requests.spi;

import com.documentum.ucf.server.transport.IServerRequest;

public interface IGetFileRequest extends IServerRequest {
    String getSourceFilePath();
    /** 1 for a file with a Macintosh resource fork, else 0. */
    int getFileType();
}

// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport.spi;

import com.documentum.ucf.server.transport.IServerRequest;
import com.documentum.ucf.server.transport.requests.spi.IGetFileRequest;
import com.documentum.ucf.server.transport.requests.spi.ILaunchApplicationRequest;

public interface IRequestFactory {
    IServerRequest newPutFileRequest(String clientPath, String serverPath);
    IGetFileRequest newGetFileRequest(String clientPath);
    IGetFileRequest newGetFileRequest(String clientPath, int fileType);
    ILaunchApplicationRequest newLaunchApplicationRequest(String filePath, int verb);
    ILaunchApplicationRequest newLaunchApplicationRequest(String[] command, String[] filePaths);
}

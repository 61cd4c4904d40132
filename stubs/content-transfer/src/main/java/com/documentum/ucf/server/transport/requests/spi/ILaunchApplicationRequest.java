// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport.requests.spi;

import com.documentum.ucf.server.transport.IServerRequest;

public interface ILaunchApplicationRequest extends IServerRequest {
}

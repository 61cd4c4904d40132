// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common.transport;

public interface IResponseError {
    String getCode();
    String getMessage();
}

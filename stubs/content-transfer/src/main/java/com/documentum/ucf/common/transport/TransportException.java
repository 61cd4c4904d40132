// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common.transport;

import com.documentum.ucf.common.UCFException;

public class TransportException extends UCFException {
    public TransportException(String message) { super(message); }
    public TransportException(String message, Throwable cause) { super(message, cause); }
}

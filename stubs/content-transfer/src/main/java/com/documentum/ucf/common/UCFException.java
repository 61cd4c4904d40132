// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.common;

public class UCFException extends Exception {
    public UCFException(String message) { super(message); }
    public UCFException(String message, Throwable cause) { super(message, cause); }
}

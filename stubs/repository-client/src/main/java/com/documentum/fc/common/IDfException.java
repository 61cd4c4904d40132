// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public interface IDfException {
    String getMessage();

    String getMessageId();

    IDfException getNextException();

    String getStackTraceAsString();
}

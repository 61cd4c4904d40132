// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

public interface IDfEnumeration {
    boolean hasMoreElements();
    Object nextElement();
}

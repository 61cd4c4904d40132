// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public interface IDfAttr {
    int getDataType();
    String getName();
    boolean isRepeating();
}

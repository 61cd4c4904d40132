// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public interface IDfId {
    String getId();

    int getNumericDocbaseId();

    boolean isNull();

    boolean isObjectId();
}

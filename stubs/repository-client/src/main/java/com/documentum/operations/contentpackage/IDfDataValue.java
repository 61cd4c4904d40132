// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfTime;

public interface IDfDataValue {
    boolean asBoolean();

    String asString();

    int asInteger();

    double asDouble();

    IDfTime asDateTime();

    int getDataType();

    Object asObject();
}

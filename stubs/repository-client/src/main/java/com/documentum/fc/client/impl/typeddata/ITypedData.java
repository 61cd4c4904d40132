// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.typeddata;

public interface ITypedData {
    int getInt(String p0);
    int getRepeatingInt(String p0, int p1);
    String getRepeatingString(String p0, int p1);
    String getString(String p0);
    int getValueCount(String p0);
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.typeddata;

public interface ITypedData {
    int getInt(String attr);
    int getRepeatingInt(String attr, int index);
    String getRepeatingString(String attr, int index);
    String getString(String attr);
    int getValueCount(String attr);
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.typeddata;

public interface ITypedDataIterator {
    void close();
    boolean hasNext();
    ITypedData next();
}

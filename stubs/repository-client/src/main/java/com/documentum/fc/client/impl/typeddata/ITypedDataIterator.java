// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.typeddata;

import com.documentum.fc.common.DfException;

public interface ITypedDataIterator {
    void close();
    boolean hasNext();
    ITypedData next();
}

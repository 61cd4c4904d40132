// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.relationship;

import com.documentum.fc.common.DfException;

public interface IDfResourceIterator<T> {
    void close() throws DfException;

    boolean hasNext() throws DfException;

    T next() throws DfException;
}

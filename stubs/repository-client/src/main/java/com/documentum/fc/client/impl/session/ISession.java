// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.session;

import com.documentum.fc.client.impl.typeddata.ITypedDataIterator;
import com.documentum.fc.common.DfException;

import com.documentum.fc.client.IDfSession;

public interface ISession extends IDfSession {
    ITypedDataIterator query(String dql, boolean forUpdate, boolean readOnly) throws DfException;
}

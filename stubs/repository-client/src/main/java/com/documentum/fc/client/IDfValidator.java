// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfProperties;

public interface IDfValidator {
    IDfValueAssistance getValueAssistance(String p0, Object p1) throws DfException;
    IDfProperties getValueAssistanceDependencies(String p0) throws DfException;
    void validateAll(IDfProperties p0, boolean p1) throws DfException;
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfProperties;

public interface IDfValidator {
    IDfValueAssistance getValueAssistance(String attrName, Object dependencies) throws DfException;
    IDfProperties getValueAssistanceDependencies(String attrName) throws DfException;
    void validateAll(IDfProperties p0, boolean p1) throws DfException;
}

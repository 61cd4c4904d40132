// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

import com.documentum.fc.common.IDfProperties;

public interface IDfSmartListDefinition {
    void addDisplayAttribute(String p0);
    void addProperty(String p0, String p1);
    IDfEnumeration getDisplayAttributes();
    IDfProperties getProperties();
    IDfQueryDefinition getQueryDefinition();
    void setQueryDefinition(IDfQueryDefinition queryDefinition);
}

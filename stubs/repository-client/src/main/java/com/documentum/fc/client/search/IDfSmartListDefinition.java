// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;

import com.documentum.fc.common.IDfProperties;

public interface IDfSmartListDefinition {
    void addDisplayAttribute(String attr);
    void addProperty(String name, String value);
    IDfEnumeration getDisplayAttributes();
    IDfProperties getProperties();
    IDfQueryDefinition getQueryDefinition();
    void setQueryDefinition(IDfQueryDefinition queryDefinition);
}

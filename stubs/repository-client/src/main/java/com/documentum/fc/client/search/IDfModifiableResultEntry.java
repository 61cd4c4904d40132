// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfModifiableResultEntry extends IDfResultEntry {
    String getContentDescriptor() throws DfException;
    void setContentDescriptor(String contentDescriptor);
    void addAttribute(String name, int type, String value);
}

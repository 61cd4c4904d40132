// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

public interface IDfQueryEvent {
    DfException getException();
    int getId();
    String getMessage();
    String getSource();
    int getSubid();
    java.util.Date getTime();
}

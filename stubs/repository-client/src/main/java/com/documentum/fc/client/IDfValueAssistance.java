// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfValueAssistance {
    IDfList getActualValues() throws DfException;
    IDfList getDisplayValues() throws DfException;
    boolean isListComplete() throws DfException;
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfQuery {
    IDfCollection execute(IDfSession session, int queryType) throws DfException;
    void setBatchSize(int batchSize);
    String setCurrencyCheckValue(String value) throws DfException;
    void setDQL(String dQL);
    int DF_READ_QUERY = 0;
    int DF_QUERY = 1;
    int DF_EXEC_QUERY = 3;
}

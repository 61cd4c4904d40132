// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.internal;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.common.DfException;
import java.io.InputStream;

import com.documentum.fc.client.IDfSysObject;

public interface ISysObjectInternal extends IDfSysObject {
    void checkout() throws DfException;
    IDfEnumeration getAcsRequests(String p0, int p1, String p2, IDfAcsTransferPreferences p3) throws DfException;
    String getContentType() throws DfException;
    InputStream getStream(String p0, int p1, String p2, boolean p3) throws DfException;
    void setStreamEx(InputStream p0, long p1, String p2, int p3, Object p4, int p5) throws DfException;
    void setStreamEx(InputStream p0, long p1, String p2, int p3, Object p4, long p5) throws DfException;
}

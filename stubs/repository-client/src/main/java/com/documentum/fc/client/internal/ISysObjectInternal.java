// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.internal;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.common.DfException;
import java.io.InputStream;

import com.documentum.fc.client.IDfSysObject;

public interface ISysObjectInternal extends IDfSysObject {
    void checkout() throws DfException;
    IDfEnumeration getAcsRequests(String format, int page, String modifier, IDfAcsTransferPreferences prefs) throws DfException;
    String getContentType() throws DfException;
    InputStream getStream(String format, int page, String modifier, boolean other) throws DfException;
    void setStreamEx(InputStream stream, long length, String format, int page, Object other, int options) throws DfException;
    void setStreamEx(InputStream stream, long length, String format, int page, Object other, long options) throws DfException;
}

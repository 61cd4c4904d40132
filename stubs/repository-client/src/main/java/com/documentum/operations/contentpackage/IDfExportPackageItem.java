// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfExportPackageItem extends IDfContentPackageItem {
    int getContentPageNumber();
    IDfClientServerFile getFile();
    String getFormat();
    IDfId getObjectId();
    String getPageModifier();
    void setContentPageNumber(int p0);
    void setFormat(String p0);
    void setPageModifier(String p0);
}

// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfId;

public interface IDfExportPackageItem extends IDfContentPackageItem {
    int getContentPageNumber();
    IDfClientServerFile getFile();
    String getFormat();
    IDfId getObjectId();
    String getPageModifier();
    void setContentPageNumber(int contentPageNumber);
    void setFormat(String format);
    void setPageModifier(String pageModifier);
}

/*
 * Callback that decides what happens when handling one content item fails, given the object, its
 * sysobject, the format, the page number and the page modifier.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.documentum.fc.client.IDfSysObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.services.core.CoreServiceException;

public interface IContentOnExceptionPolicy {
    void processException(Exception ex, DataObject dataObject, IDfSysObject sysObject,  String format,  int pageNumber, String pageModifier) throws CoreServiceException;
}

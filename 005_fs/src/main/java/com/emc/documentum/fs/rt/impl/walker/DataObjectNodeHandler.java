/*
 * Replaces each content of a data object, in place in the object's own list, with whatever the
 * walker handler returns for it. When a restore map is supplied, a copy of the original list is
 * stored first under the data object, so the original contents can be put back later.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.rt.ServiceInvocationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DataObject node handler, process contents from data object
 * 
 */
public class DataObjectNodeHandler implements NodeHandler {

    IObjectWalkerHandler m_objectWalkerHandler;
    Map<DataObject, List<Content>> m_restoreContents;

    public DataObjectNodeHandler(IObjectWalkerHandler objectWalkerHandler, Map<DataObject, List<Content>> restoreContents) {
        m_objectWalkerHandler = objectWalkerHandler;
        m_restoreContents = restoreContents;
    }

    @Override
    public void handle(DataObject dataObject) throws ServiceInvocationException {
        if (dataObject.getContents() != null) {

            if (m_restoreContents != null) {
                // The copy is taken before any replacement; storing the live list would keep only
                // the replaced items. A data object handled twice keeps only the latest copy.
                m_restoreContents.put(dataObject, new ArrayList<Content>(dataObject.getContents()));
            }

            List<Content> contentList = dataObject.getContents();
            for (int i = 0; i < contentList.size(); ++i) {
                Content content = contentList.get(i);
                // The list must accept set, and the handler's result must be a Content or the cast
                // fails.
                contentList.set(i, (Content) m_objectWalkerHandler.process(content, content.getClass()));
            }
        }
    }

}

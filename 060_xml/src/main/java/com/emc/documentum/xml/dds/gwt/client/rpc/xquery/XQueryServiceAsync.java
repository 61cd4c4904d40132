/*
 * Asynchronous twin of XQueryService, with one execute overload for each synchronous overload.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.xquery;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXQueryValue;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;

public interface XQueryServiceAsync {

    public void execute(String storeName, String query, AsyncCallback<List<SerializableXQueryValue>> callback);

    public void execute(String storeName, String query, Map<String, String> variables, AsyncCallback<List<SerializableXQueryValue>> callback);

    public void execute(String storeName, String query, boolean useDocumentOrder, AsyncCallback<List<SerializableXQueryValue>> callback);

    /**
     * GWT matches each async overload to the synchronous one with the same parameters minus the
     * callback, so these four signatures must stay in step with XQueryService.
     */
    public void execute(String storeName, String query, Map<String, String> variables, boolean useDocumentOrder, AsyncCallback<List<SerializableXQueryValue>> callback);

}

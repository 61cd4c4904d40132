/*
 * GWT RPC interface that runs an XQuery string against the store named by storeName and returns
 * the result sequence as a list of serializable values. The four overloads cover each combination
 * of an optional map of string variables and an optional document-order flag. Errors reach the
 * client as SerializableException.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.xquery;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXQueryValue;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Map;

@RemoteServiceRelativePath("XQueryService")
public interface XQueryService extends RemoteService {

    public List<SerializableXQueryValue> execute(String storeName, String query) throws SerializableException;

    /**
     * variables is a name-to-value map of strings sent along with the query.
     */
    public List<SerializableXQueryValue> execute(String storeName, String query, Map<String, String> variables) throws SerializableException;

    public List<SerializableXQueryValue> execute(String storeName, String query, boolean useDocumentOrder) throws SerializableException;

    public List<SerializableXQueryValue> execute(String storeName, String query, Map<String, String> variables, boolean useDocumentOrder) throws SerializableException;

}

/*
 * GWT RPC interface the client uses to inspect and drop the indexes of a store named by alias. It
 * covers the number of storage pages an index occupies, its keys, the list of indexes, and removal
 * of several indexes by name. Server-side failures reach the client as SerializableException.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBIndex;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * GWT routes calls on this interface to the servlet mapped at IndexService, relative to the module
 * base URL.
 */
@RemoteServiceRelativePath("IndexService")
public interface IndexService extends RemoteService {

    public Long getStoragePages(String storeAlias, String indexName) throws SerializableException;

    public void removeIndexes(String storeAlias, List<String> indexes) throws SerializableException;

    public List<String> getKeys(String storeAlias, String indexName) throws SerializableException;

    public List<SerializableXDBIndex> getIndexList(String storeAlias) throws SerializableException;

}

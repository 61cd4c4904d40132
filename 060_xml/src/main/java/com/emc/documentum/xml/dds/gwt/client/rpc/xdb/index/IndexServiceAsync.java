/*
 * Asynchronous twin of IndexService, which GWT pairs with it by name. Each method takes the
 * synchronous arguments plus a trailing callback. Results go to the callback's onSuccess and
 * failures to its onFailure.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBIndex;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface IndexServiceAsync {

    public void getKeys(String storeAlias, String indexName, AsyncCallback<List<String>> callback);

    /**
     * The callback is raw because the synchronous method returns void, so onSuccess receives null.
     */
    public void removeIndexes(String storeAlias, List<String> indexes, AsyncCallback callback);

    public void getStoragePages(String storeAlias, String indexName, AsyncCallback<Long> callback);

    public void getIndexList(String storeAlias, AsyncCallback<List<SerializableXDBIndex>> callback);

}

/*
 * Exposes index maintenance and inspection of the XML database to remote clients: removing
 * indexes, counting an index's storage pages, listing an index's keys and listing the indexes of a
 * target. Every method follows one pattern. It resolves the client's URI string to a target, wraps
 * the target's store child in the matching library operation and runs it through the inherited
 * execute. On a DDSException it logs the exception and rethrows it as a SerializableException that
 * can cross the RPC boundary.
 */
package com.emc.documentum.xml.dds.gwt.server.xdb.index;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBIndex;
import com.emc.documentum.xml.dds.gwt.client.rpc.xdb.index.IndexService;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.library.index.xdb.GetIndexListOperation;
import com.emc.documentum.xml.dds.operation.library.index.xdb.GetKeysOperation;
import com.emc.documentum.xml.dds.operation.library.index.xdb.GetStoragePagesOperation;
import com.emc.documentum.xml.dds.operation.library.index.xdb.RemoveIndexesOperation;
import com.emc.documentum.xml.dds.uri.URIResolver;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.dds.uri.resolver.AbsoluteDomainResolver;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;

import java.util.List;

public class IndexServiceImpl extends AbstractDDSService implements IndexService {

    /**
     * Use an {@link AbsoluteDomainResolver} for indexes.
     */
    @Override
    protected URIResolver getURIResolver(Application application) {
        return new AbsoluteDomainResolver(application);
    }

    public void removeIndexes(String uri, List<String> indexNameList) throws SerializableException {
        try {
            URITarget target = resolveURI(uri);
            // The operation works on the XML node form of the store child; indexNameList is handed
            // over as given, so its contents decide which indexes are removed.
            execute(new RemoveIndexesOperation(target.getStoreChild().asXMLNode(), indexNameList));
        } catch (DDSException de) {
            LogCenter.exception(this, de);
            // Logging happens before conversion, so the server log keeps the original exception
            // while the caller only receives the serialized form.
            throw ExceptionSerializer.serialize(de);
        }
    }

    public Long getStoragePages(String uri, String indexName) throws SerializableException {
        try {
            URITarget target = resolveURI(uri);
            // The page count comes back boxed as a Long straight from the operation's result.
            return execute(new GetStoragePagesOperation(target.getStoreChild().asXMLNode(), indexName));
        } catch (DDSException de) {
            LogCenter.exception(this, de);
            throw ExceptionSerializer.serialize(de);
        }
    }

    public List<String> getKeys(String uri, String indexName) throws SerializableException {
        try {
            URITarget target = resolveURI(uri);
            return execute(new GetKeysOperation(target.getStoreChild().asXMLNode(), indexName));
        } catch (DDSException de) {
            LogCenter.exception(this, de);
            throw ExceptionSerializer.serialize(de);
        }
    }

    public List<SerializableXDBIndex> getIndexList(String uri) throws SerializableException {
        try {
            URITarget target = resolveURI(uri);
            // Unlike the other methods, this one passes the store child itself, not its XML node
            // form.
            return execute(new GetIndexListOperation(target.getStoreChild()));
        } catch (DDSException de) {
            LogCenter.exception(this, de);
            throw ExceptionSerializer.serialize(de);
        }
    }
   
}

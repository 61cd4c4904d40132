/*
 * Runs XQuery expressions for remote clients against a store target. The three shorter overloads
 * delegate to the full one, which defaults to no variable map and read-only mode. The full
 * overload picks the query context from the URI and builds an ExecuteXQueryOperation with a node
 * serializer for the target store's alias. It then runs the operation and, on a DDSException, logs
 * the URI and query before converting the exception into a SerializableException.
 */
package com.emc.documentum.xml.dds.gwt.server.xquery;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXQueryValue;
import com.emc.documentum.xml.dds.gwt.client.rpc.xquery.XQueryService;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.library.xquery.ExecuteXQueryOperation;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.uri.URITarget;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;

import java.util.List;
import java.util.Map;

public class XQueryServiceImpl extends AbstractDDSService implements XQueryService {

    public List<SerializableXQueryValue> execute(String uri, String xqquery) throws SerializableException {
        return execute(uri, xqquery, null, true);
    }

    public List<SerializableXQueryValue> execute(String uri, String xqquery, Map<String, String> variableMap)
            throws SerializableException {
        return execute(uri, xqquery, variableMap, true);
    }

    public List<SerializableXQueryValue> execute(String uri, String xqquery, boolean readOnly)
            throws SerializableException {
        return execute(uri, xqquery, null, readOnly);
    }

    public List<SerializableXQueryValue> execute(String uri, String xqquery, Map<String, String> variableMap,
            boolean readOnly) throws SerializableException {
        try {
            // A null URI runs the query against the application's main store instead of a resolved
            // node, using the store-first constructor of the operation.
            if (null == uri) {
                return execute(new ExecuteXQueryOperation(getApplication().getMainStore(), xqquery, variableMap,
                        getNodeSerializer(getApplication().getMainStore().getAlias()), readOnly));
            }

            URITarget target = resolveURI(uri);
            StoreChild storeChild = target.getStoreChild();

            if (storeChild.isLocation()) {
                // The node serializer is chosen by the alias of the store that owns the resolved
                // child, not by the main store's alias.
                return execute(new ExecuteXQueryOperation(xqquery, storeChild.asXMLNode(), variableMap,
                        getNodeSerializer(storeChild.getStore().getAlias()), readOnly));
            } else {
                return execute(new ExecuteXQueryOperation(xqquery, storeChild.asXMLNode(), variableMap,
                        getNodeSerializer(storeChild.getStore().getAlias()), readOnly));
            }
        } catch (DDSException de) {
            // The log message includes the URI and the query text, so a failure can be traced back
            // to its request.
            LogCenter.exception(this, "Failed to execute query : URI = " + uri + ", XQuery = " + xqquery, de);
            throw ExceptionSerializer.serialize(de);
        }
    }
}

/*
 * Runs an XQuery on an XML database store inside one transaction on the store's shared session. It
 * resolves the context node (the database root when no context is given), binds the string
 * variables, installs a resolver for the calling user and passes the raw result to the handler.
 * The transaction is committed only when the handler has returned and the query is not read-only.
 * When anything throws, or the query is read-only, it is rolled back.
 */
package com.emc.documentum.xml.dds.operation.library.xquery;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBSession;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBXMLUtil;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.xquery.XQueryResultHandler;
import com.emc.documentum.xml.dds.xquery.xdb.internal.DDSXQueryUtils;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Runs an XQuery against a store (its root) or a node, with the given external variables, and
 * hands the result to the handler, whose answer is the operation's result. A read-only query may
 * not change the store: its session is rolled back instead of committed.
 */
@SuppressWarnings("rawtypes")
public class ExecuteXQueryOperation implements Operation<List> {

    private final Store store;
    private final XMLNode context;
    private final String query;
    private final Map<String, String> variables;
    private final XQueryResultHandler handler;
    private final boolean readOnly;

    public ExecuteXQueryOperation(Store store, String query, Map<String, String> variables,
            XQueryResultHandler handler, boolean readOnly) {
        this(store, null, query, variables, handler, readOnly);
    }

    public ExecuteXQueryOperation(String query, XMLNode context, Map<String, String> variables,
            XQueryResultHandler handler, boolean readOnly) {
        // The store is taken from the context node, so the context must not be null for this
        // constructor.
        this(context.getStore(), context, query, variables, handler, readOnly);
    }

    private ExecuteXQueryOperation(Store store, XMLNode context, String query, Map<String, String> variables,
            XQueryResultHandler handler, boolean readOnly) {
        this.store = store;
        this.context = context;
        this.query = query;
        this.variables = variables;
        this.handler = handler;
        this.readOnly = readOnly;
    }

    public List execute(Application application, User user) throws OperationException {
        if (!(store instanceof XDBStore)) {
            throw new OperationException("XQuery runs on XML database stores only, not on store \"" + store.getAlias() + "\"");
        }
        XhiveSessionIf session = ((XDBStore) store).getSession();
        // The context node is resolved before begin(), so a missing node fails without a
        // transaction being opened.
        Node node = context == null ? session.getDatabase().getRoot() : XDBXMLUtil.retrieveNode(session, context);
        if (node == null) {
            throw new OperationException("The query's context node no longer exists: " + context.getPath());
        }
        session.begin();
        // done becomes true only after the handler has returned. This lets the finally block tell
        // success from an exception without catching the exception.
        boolean done = false;
        try {
            XhiveXQueryQueryIf xquery = session.createXQuery(query);
            if (variables != null) {
                for (Map.Entry<String, String> variable : variables.entrySet()) {
                    xquery.setVariable(variable.getKey(), variable.getValue());
                }
            }
            // The resolver gets an XDBSession built on the same shared store session, with no
            // store account of its own.
            xquery.setXQueryResolver(DDSXQueryUtils.getDefaultDDSXQueryResolver(user, new XDBSession((XDBStore) store), null));
            List result = (List) handler.transformXQueryResult(xquery.executeOn(node));
            done = true;
            return result;
        } finally {
            // A write query that succeeds is committed. The same query with readOnly set is rolled
            // back, and so is any query that throws; in that case the exception still propagates
            // after the rollback.
            if (done && !readOnly) {
                session.commit();
            } else {
                session.rollback();
            }
        }
    }
}

// Stand-in for the XML database's query engine: XQuery (and so XPath 2.0) through Saxon-HE over
// the in-memory DOM. A document or node is the context item; on a library the query runs once for
// each document below it, in library order, and the results are joined.
package com.xhive.core.impl;

import com.xhive.error.XhiveException;
import com.xhive.query.interfaces.XQueryResolverIf;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.dom.NodeOverNodeInfo;
import net.sf.saxon.expr.parser.ExpressionTool;
import net.sf.saxon.s9api.DocumentBuilder;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XQueryExecutable;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.trans.XPathException;

import org.w3c.dom.Node;

public final class XQueryRunner {

    private static final Processor PROCESSOR = new Processor(false);

    private XQueryRunner() {
    }

    public static XhiveXQueryResultIf execute(String query, Node context) {
        return compile(query).executeOn(context);
    }

    public static XhiveXQueryQueryIf compile(String query) {
        try {
            return new Query(PROCESSOR.newXQueryCompiler().compile(query));
        } catch (SaxonApiException e) {
            throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, e.getMessage(), e);
        }
    }

    private static void collect(Node node, List<Node> contexts) {
        if (node instanceof LibraryImpl) {
            for (Node child : ((LibraryImpl) node).children()) {
                collect(child, contexts);
            }
        } else if (!(node instanceof BlobNodeImpl)) {
            contexts.add(node);
        }
    }

    private static final class Query implements XhiveXQueryQueryIf {

        private final XQueryExecutable executable;
        private final Map<String, Object> variables = new LinkedHashMap<String, Object>();
        private XQueryResolverIf resolver;

        Query(XQueryExecutable executable) {
            this.executable = executable;
        }

        public void setXQueryResolver(XQueryResolverIf resolver) {
            this.resolver = resolver;
        }

        public void setVariable(String name, Object value) {
            variables.put(name, value);
        }

        public XhiveXQueryResultIf executeOn(Node context) {
            List<XhiveXQueryValueIf> values = new ArrayList<XhiveXQueryValueIf>();
            List<Node> contexts = new ArrayList<Node>();
            collect(context, contexts);
            DocumentBuilder builder = PROCESSOR.newDocumentBuilder();
            try {
                for (Node node : contexts) {
                    XQueryEvaluator evaluator = executable.load();
                    evaluator.setContextItem(builder.wrap(node));
                    if (resolver != null) {
                        final XQueryResolverIf r = resolver;
                        evaluator.setURIResolver((href, base) -> {
                            String uri = base == null ? href : java.net.URI.create(base).resolve(href).toString();
                            Node document = r.resolveDocument(uri);
                            if (document == null) {
                                throw new TransformerException("No document " + uri);
                            }
                            return new DOMSource(document, uri);
                        });
                    }
                    for (Map.Entry<String, Object> variable : variables.entrySet()) {
                        evaluator.setExternalVariable(new QName(variable.getKey()), toXdm(builder, variable.getValue()));
                    }
                    for (XdmItem item : evaluator.evaluate()) {
                        values.add(new Value(item));
                    }
                }
            } catch (SaxonApiException e) {
                throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, e.getMessage(), e);
            }
            return new Result(values.iterator());
        }

        private static XdmValue toXdm(DocumentBuilder builder, Object value) {
            if (value instanceof Node) {
                return builder.wrap(value);
            } else if (value instanceof Boolean) {
                return new XdmAtomicValue((Boolean) value);
            } else if (value instanceof Long || value instanceof Integer) {
                return new XdmAtomicValue(((Number) value).longValue());
            } else if (value instanceof Number) {
                return new XdmAtomicValue(((Number) value).doubleValue());
            }
            return new XdmAtomicValue(String.valueOf(value));
        }
    }

    private static final class Value implements XhiveXQueryValueIf {

        private final XdmItem item;

        Value(XdmItem item) {
            this.item = item;
        }

        public boolean isNode() {
            return item instanceof XdmNode;
        }

        public Node asNode() {
            if (!isNode()) {
                throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, "Value is not a node: " + item.getStringValue());
            }
            Object external = ((XdmNode) item).getExternalNode();
            return external instanceof Node ? (Node) external : NodeOverNodeInfo.wrap(((XdmNode) item).getUnderlyingNode());
        }

        public String asString() {
            return item.getStringValue();
        }

        public boolean asBoolean() {
            try {
                return ExpressionTool.effectiveBooleanValue(item.getUnderlyingValue());
            } catch (XPathException e) {
                throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, e.getMessage(), e);
            }
        }

        public String toString() {
            return asString();
        }
    }

    private static final class Result implements XhiveXQueryResultIf {

        private final Iterator<XhiveXQueryValueIf> values;

        Result(Iterator<XhiveXQueryValueIf> values) {
            this.values = values;
        }

        public boolean hasNext() {
            return values.hasNext();
        }

        public XhiveXQueryValueIf next() {
            return values.next();
        }

        public Iterator<XhiveXQueryValueIf> iterator() {
            return this;
        }
    }
}

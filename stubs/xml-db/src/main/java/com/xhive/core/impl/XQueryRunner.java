// Stand-in for the XML database's query engine: XQuery (and so XPath 2.0) through Saxon-HE over
// the in-memory DOM. A document or node is the context item; on a library the query runs once for
// each document below it, in library order, and the results are joined; a node the query builds
// comes back in a temporary document of the database. A compiler (static
// context: namespaces, external variables, extension functions, a resolver for fn:doc and
// fn:collection) gets a Saxon processor of its own, because Saxon registers extension functions
// per processor.
package com.xhive.core.impl;

import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.error.XhiveException;
import com.xhive.query.interfaces.XQueryResolverIf;
import com.xhive.query.interfaces.XhivePreparedQueryIf;
import com.xhive.query.interfaces.XhiveXQueryCompilerIf;
import com.xhive.query.interfaces.XhiveXQueryExtensionFunctionIf;
import com.xhive.query.interfaces.XhiveXQueryQueryIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.dom.NodeOverNodeInfo;
import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.expr.parser.ExpressionTool;
import net.sf.saxon.lib.ExtensionFunctionCall;
import net.sf.saxon.lib.ExtensionFunctionDefinition;
import net.sf.saxon.lib.Resource;
import net.sf.saxon.lib.ResourceCollection;
import net.sf.saxon.om.Item;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.Sequence;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.om.StructuredQName;
import net.sf.saxon.resource.XmlResource;
import net.sf.saxon.s9api.DocumentBuilder;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XQueryExecutable;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.type.BuiltInAtomicType;
import net.sf.saxon.value.AtomicValue;
import net.sf.saxon.value.SequenceExtent;
import net.sf.saxon.value.SequenceType;

import org.w3c.dom.Node;

public final class XQueryRunner {

    /**
     * A Processor made with false has only the Saxon-HE features, which leave out XQuery Update.
     * So in this stub an update expression fails to compile and comes back as
     * XQUERY_INTERNAL_ERROR, whereas the database runs update queries.
     */
    private static final Processor PROCESSOR = new Processor(false);
    /** What fn:collection() names when a resolver is set; the resolver is asked with null. */
    private static final String DEFAULT_COLLECTION = "urn:x-stand-in:default-collection";

    private XQueryRunner() {
    }

    public static XhiveXQueryResultIf execute(String query, Node context, MemoryDatabase database) {
        return compile(query, database).executeOn(context);
    }

    /** A query of the database, which holds the temporary documents of the nodes the query builds. */
    public static XhiveXQueryQueryIf compile(String query, MemoryDatabase database) {
        try {
            return new Query(PROCESSOR, PROCESSOR.newXQueryCompiler().compile(query), null, database);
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

    /** The static context of one query; the prolog lines are put in front of the query text. */
    static final class Compiler implements XhiveXQueryCompilerIf {

        private final Map<String, String> namespaces = new LinkedHashMap<String, String>();
        private final List<javax.xml.namespace.QName> variables = new ArrayList<javax.xml.namespace.QName>();
        private final Map<javax.xml.namespace.QName, Map<Integer, XhiveXQueryExtensionFunctionIf>> functions =
            new LinkedHashMap<javax.xml.namespace.QName, Map<Integer, XhiveXQueryExtensionFunctionIf>>();
        private XQueryResolverIf resolver;
        private final MemoryDatabase database;

        Compiler(MemoryDatabase database) {
            this.database = database;
        }

        public void setNamespace(String prefix, String namespaceURI) {
            namespaces.put(prefix, namespaceURI);
        }

        public void setResolver(XQueryResolverIf resolver) {
            this.resolver = resolver;
        }

        public void addVariable(javax.xml.namespace.QName name) {
            variables.add(name);
        }

        public void setFunction(javax.xml.namespace.QName name, int arity, XhiveXQueryExtensionFunctionIf function) {
            Map<Integer, XhiveXQueryExtensionFunctionIf> byArity = functions.get(name);
            if (byArity == null) {
                byArity = new TreeMap<Integer, XhiveXQueryExtensionFunctionIf>();
                functions.put(name, byArity);
            }
            byArity.put(arity, function);
        }

        public XhivePreparedQueryIf prepareQuery(String query) {
            final Processor processor = new Processor(false);
            for (Map.Entry<javax.xml.namespace.QName, Map<Integer, XhiveXQueryExtensionFunctionIf>> f : functions.entrySet()) {
                processor.registerExtensionFunction(new Function(processor, f.getKey(), f.getValue(), database));
            }
            XQueryCompiler compiler = processor.newXQueryCompiler();
            for (Map.Entry<String, String> ns : namespaces.entrySet()) {
                compiler.declareNamespace(ns.getKey() == null ? "" : ns.getKey(), ns.getValue());
            }
            StringBuilder prolog = new StringBuilder();
            int n = 0;
            for (javax.xml.namespace.QName variable : variables) {
                String name = variable.getLocalPart();
                if (variable.getNamespaceURI() != null && variable.getNamespaceURI().length() > 0) {
                    String prefix = "v" + (n++);
                    prolog.append("declare namespace ").append(prefix).append(" = \"").append(variable.getNamespaceURI()).append("\";\n");
                    name = prefix + ":" + name;
                }
                prolog.append("declare variable $").append(name).append(" external;\n");
            }
            String text = query;
            if (prolog.length() > 0) {
                java.util.regex.Matcher version = java.util.regex.Pattern.compile("^\\s*xquery\\s+version\\s+\"[^\"]*\"(\\s+encoding\\s+\"[^\"]*\")?\\s*;").matcher(query);
                text = version.lookingAt() ? query.substring(0, version.end()) + "\n" + prolog + query.substring(version.end())
                    : prolog + query;
            }
            try {
                final XQueryExecutable executable = compiler.compile(text);
                final XQueryResolverIf compileResolver = resolver;
                return new XhivePreparedQueryIf() {
                    public XhiveXQueryQueryIf createQuery(XhiveSessionIf session) {
                        return new Query(processor, executable, compileResolver, (MemoryDatabase) session.getDatabase());
                    }
                };
            } catch (SaxonApiException e) {
                throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, e.getMessage(), e);
            }
        }
    }

    /** One extension function name, with an implementation per arity. */
    private static final class Function extends ExtensionFunctionDefinition {
        private final Processor processor;
        private final StructuredQName name;
        private final TreeMap<Integer, XhiveXQueryExtensionFunctionIf> byArity;
        private final MemoryDatabase database;

        Function(Processor processor, javax.xml.namespace.QName name, Map<Integer, XhiveXQueryExtensionFunctionIf> byArity,
                MemoryDatabase database) {
            this.processor = processor;
            this.database = database;
            this.name = new StructuredQName("", name.getNamespaceURI(), name.getLocalPart());
            this.byArity = new TreeMap<Integer, XhiveXQueryExtensionFunctionIf>(byArity);
        }

        public StructuredQName getFunctionQName() {
            return name;
        }

        @Override
        public int getMinimumNumberOfArguments() {
            return byArity.firstKey();
        }

        @Override
        public int getMaximumNumberOfArguments() {
            return byArity.lastKey();
        }

        public SequenceType[] getArgumentTypes() {
            SequenceType[] types = new SequenceType[byArity.lastKey()];
            java.util.Arrays.fill(types, SequenceType.ANY_SEQUENCE);
            return types;
        }

        public SequenceType getResultType(SequenceType[] suppliedArgumentTypes) {
            return SequenceType.ANY_SEQUENCE;
        }

        @Override
        public boolean dependsOnFocus() {
            return true;
        }

        public ExtensionFunctionCall makeCallExpression() {
            return new ExtensionFunctionCall() {
                @SuppressWarnings("unchecked")
                public Sequence call(XPathContext context, Sequence[] arguments) throws XPathException {
                    XhiveXQueryExtensionFunctionIf function = byArity.get(arguments.length);
                    if (function == null) {
                        throw new XPathException("No " + name.getDisplayName() + " with " + arguments.length + " arguments");
                    }
                    Iterator<? extends XhiveXQueryValueIf>[] args = new Iterator[arguments.length];
                    for (int i = 0; i < arguments.length; i++) {
                        List<XhiveXQueryValueIf> values = new ArrayList<XhiveXQueryValueIf>();
                        SequenceIterator it = arguments[i].iterate();
                        for (Item item = it.next(); item != null; item = it.next()) {
                            values.add(Value.of((XdmItem) XdmValue.wrap(item), database));
                        }
                        args[i] = values.iterator();
                    }
                    Object[] result;
                    try {
                        result = function.call(args);
                    } catch (RuntimeException e) {
                        throw new XPathException(e.getMessage(), e);
                    }
                    List<Item> items = new ArrayList<Item>();
                    DocumentBuilder builder = processor.newDocumentBuilder();
                    if (result != null) {
                        for (Object o : result) {
                            items.add(toXdm(builder, o).getUnderlyingValue().head());
                        }
                    }
                    return SequenceExtent.makeSequenceExtent(items);
                }
            };
        }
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

    private static final class Query implements XhiveXQueryQueryIf {

        private final Processor processor;
        private final XQueryExecutable executable;
        private final Map<QName, Object> variables = new LinkedHashMap<QName, Object>();
        private XQueryResolverIf resolver;
        private final MemoryDatabase database;

        Query(Processor processor, XQueryExecutable executable, XQueryResolverIf resolver, MemoryDatabase database) {
            this.processor = processor;
            this.executable = executable;
            this.resolver = resolver;
            this.database = database;
        }

        public void setVariable(String name, Object value) {
            variables.put(new QName(name), value);
        }

        public void setVariable(String namespaceURI, String localName, Object value) {
            variables.put(new QName(namespaceURI == null ? "" : namespaceURI, localName), value);
        }

        public void setResolver(XQueryResolverIf resolver) {
            this.resolver = resolver;
        }

        public void setXQueryResolver(XQueryResolverIf resolver) {
            this.resolver = resolver;
        }

        public XhiveXQueryResultIf execute() {
            return run(null);
        }

        public XhiveXQueryResultIf executeOn(Node context) {
            List<Node> contexts = new ArrayList<Node>();
            collect(context, contexts);
            return run(contexts);
        }

        private XhiveXQueryResultIf run(List<Node> contexts) {
            List<XhiveXQueryValueIf> values = new ArrayList<XhiveXQueryValueIf>();
            final DocumentBuilder builder = processor.newDocumentBuilder();
            try {
                for (Node node : contexts == null ? java.util.Collections.<Node>singletonList(null) : contexts) {
                    XQueryEvaluator evaluator = executable.load();
                    if (node != null) {
                        evaluator.setContextItem(builder.wrap(node));
                    }
                    if (resolver != null) {
                        useResolver(evaluator, builder, resolver);
                    }
                    for (Map.Entry<QName, Object> variable : variables.entrySet()) {
                        evaluator.setExternalVariable(variable.getKey(), toXdm(builder, variable.getValue()));
                    }
                    for (XdmItem item : evaluator.evaluate()) {
                        values.add(Value.of(item, database));
                    }
                }
            } catch (SaxonApiException e) {
                throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, e.getMessage(), e);
            }
            return new Result(values.iterator());
        }

        private static void useResolver(XQueryEvaluator evaluator, final DocumentBuilder builder, final XQueryResolverIf resolver) {
            evaluator.setURIResolver(new javax.xml.transform.URIResolver() {
                public javax.xml.transform.Source resolve(String href, String base) throws javax.xml.transform.TransformerException {
                    String uri = base == null ? href : java.net.URI.create(base).resolve(href).toString();
                    Node document = resolver.resolveDocument(uri);
                    if (document == null) {
                        throw new javax.xml.transform.TransformerException("No document " + uri);
                    }
                    return new DOMSource(document, uri);
                }
            });
            evaluator.getUnderlyingQueryContext().getConfiguration().setDefaultCollection(DEFAULT_COLLECTION);
            evaluator.getUnderlyingQueryContext().getConfiguration().setCollectionFinder(
                new net.sf.saxon.lib.CollectionFinder() {
                    public ResourceCollection findCollection(XPathContext context, final String uri) throws XPathException {
                        Iterator<? extends Node> nodes = resolver.resolveCollection(DEFAULT_COLLECTION.equals(uri) ? null : uri);
                        if (nodes == null) {
                            throw new XPathException("Unknown collection: " + uri, "FODC0002");
                        }
                        final List<Resource> resources = new ArrayList<Resource>();
                        while (nodes.hasNext()) {
                            resources.add(new XmlResource((NodeInfo) builder.wrap(nodes.next()).getUnderlyingNode()));
                        }
                        return new ResourceCollection() {
                            public String getCollectionURI() {
                                return uri;
                            }

                            public Iterator<String> getResourceURIs(XPathContext c) {
                                return java.util.Collections.<String>emptyList().iterator();
                            }

                            public Iterator<? extends Resource> getResources(XPathContext c) {
                                return resources.iterator();
                            }

                            public boolean isStable(XPathContext c) {
                                return true;
                            }
                        };
                    }
                });
        }
    }

    private static final class Value implements XhiveXQueryValueIf {

        private final XdmItem item;
        private final MemoryDatabase database;

        Value(XdmItem item, MemoryDatabase database) {
            this.item = item;
            this.database = database;
        }

        /** A stored node is its own value; other items are wrapped. */
        static XhiveXQueryValueIf of(XdmItem item, MemoryDatabase database) {
            Object external = item instanceof XdmNode ? ((XdmNode) item).getExternalNode() : null;
            return external instanceof NodeValue ? (NodeValue) external : new Value(item, database);
        }

        public boolean isNode() {
            return item instanceof XdmNode;
        }

        public Node asNode() {
            if (!isNode()) {
                throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, "Value is not a node: " + item.getStringValue());
            }
            XdmNode node = (XdmNode) item;
            Object external = node.getExternalNode();
            if (external instanceof Node) {
                return (Node) external;
            }
            // A node the query made is copied, as the database's own node kinds, to a temporary
            // document of its own that is in no library: an element as its document element, a
            // text, comment or processing instruction in a fragment, an attribute as an attribute
            // of that document.
            net.sf.saxon.s9api.XdmNodeKind kind = node.getNodeKind();
            if (copy == null && kind != net.sf.saxon.s9api.XdmNodeKind.NAMESPACE) {
                DocumentNodeImpl doc = new DocumentNodeImpl(database);
                if (kind == net.sf.saxon.s9api.XdmNodeKind.ATTRIBUTE) {
                    QName name = node.getNodeName();
                    copy = doc.createAttributeNS(name.getNamespace().isEmpty() ? null : name.getNamespace(), name.toString());
                    copy.setNodeValue(node.getStringValue());
                    return copy;
                }
                Node target = kind == net.sf.saxon.s9api.XdmNodeKind.ELEMENT || kind == net.sf.saxon.s9api.XdmNodeKind.DOCUMENT
                    ? doc : doc.createDocumentFragment();
                try {
                    PROCESSOR.writeXdmValue(node, new net.sf.saxon.s9api.DOMDestination(target));
                } catch (SaxonApiException e) {
                    throw new XhiveException(XhiveException.XQUERY_INTERNAL_ERROR, e.getMessage(), e);
                }
                copy = kind == net.sf.saxon.s9api.XdmNodeKind.DOCUMENT ? doc : target.getFirstChild();
            }
            return copy != null ? copy : NodeOverNodeInfo.wrap(node.getUnderlyingNode());
        }

        private Node copy;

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

        public double asDouble() {
            try {
                return Double.parseDouble(asString().trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        public short getNodeType() {
            if (isNode()) {
                return asNode().getNodeType();
            }
            BuiltInAtomicType type = (BuiltInAtomicType) ((AtomicValue) item.getUnderlyingValue()).getPrimitiveType();
            if (type == BuiltInAtomicType.BOOLEAN) {
                return 301;
            } else if (type == BuiltInAtomicType.DOUBLE) {
                return 302;
            } else if (type == BuiltInAtomicType.FLOAT) {
                return 303;
            } else if (type == BuiltInAtomicType.DECIMAL) {
                return ((AtomicValue) item.getUnderlyingValue()).getItemType().isPrimitiveType() ? (short) 304 : (short) 305;
            } else if (type == BuiltInAtomicType.STRING) {
                return 318;
            } else if (type == BuiltInAtomicType.UNTYPED_ATOMIC) {
                return 331;
            } else if (type == BuiltInAtomicType.ANY_URI) {
                return 347;
            }
            return 399;
        }

        public String getXQueryTypeName() {
            if (isNode()) {
                return "node()";
            }
            return ((AtomicValue) item.getUnderlyingValue()).getItemType().getTypeName().getDisplayName();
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

/*
 * Static helpers for XProc step code: they build implicit ports and declarations, fetch services
 * from a StepContext, match nodes with XSLT patterns, and evaluate XPath against a source or a
 * node. They also collect the documents bound to a port, convert sources to DOM and report errors
 * tagged with the step's location. Input documents flow from Environment bindings, through
 * Binding.resolve, then optionally through a 'select' XPath whose document results are kept as
 * they are and whose element results are copied into new documents. getSources does this eagerly
 * into a list; SourceIterator does it lazily, one binding at a time. Namespace contexts for
 * options are merged from several p:namespaces entries into one prefix map.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterInputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.security.permission.Permission;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Abstract, with a protected constructor, so it is only ever instantiated through a subclass;
 * every member shown is static.
 */
abstract class BaseStepUtil {
    
    /** Only for subclasses. */
    protected BaseStepUtil() { }
    
    /**
     * Delegates to createInput, which always builds an InputImpl, so the cast holds; only the
     * implicit-primary flag on the input is added.
     */
    public static Input createImplicitPrimaryInput(String port, ExtendedNamespaceContext namespaceContext, Boolean sequence,
                                                   Location location) {
        InputImpl input = (InputImpl)createInput(port, namespaceContext, sequence, location);
        input.setImplicitPrimary(true);
        return input;
    }
    
    /**
     * The declaration is of document kind and is marked not primary; the input itself shares the
     * same namespace context and location.
     */
    public static Input createInput(String port, ExtendedNamespaceContext namespaceContext, Boolean sequence,
                                    Location location) {
        InputDeclaration decl = createInputDeclaration(port, InputDeclaration.KIND_DOCUMENT, namespaceContext, sequence, Boolean.FALSE, location);
        return new InputImpl(decl, namespaceContext, location);
    }
    
    /**
     * A parameter input is always declared as a sequence and as not primary on its declaration;
     * primary status comes only from the implicit-primary flag set on the input.
     */
    public static ParameterInput createImplicitPrimaryParameterInput(String port, ExtendedNamespaceContext namespaceContext,
                                                                     Location location) {
        InputDeclaration decl = createInputDeclaration(port, InputDeclaration.KIND_PARAMETER, namespaceContext, Boolean.TRUE, Boolean.FALSE, location);
        ParameterInputImpl input = new ParameterInputImpl(decl, namespaceContext, location);
        input.setImplicitPrimary(true);
        return input;
    }
    
    /**
     * Builds the same declaration that createOutputDeclaration would with primary FALSE, then
     * wraps it in an OutputImpl flagged as implicit primary.
     */
    public static Output createImplicitPrimaryOutput(String port, ExtendedNamespaceContext namespaceContext, Boolean sequence,
                                                     Location location) {
        OutputDeclaration decl = new OutputDeclarationImpl(port, sequence, Boolean.FALSE,
                                                           null, null, null, null, namespaceContext, location);
        OutputImpl output = new OutputImpl(decl, namespaceContext, location);
        output.setImplicitPrimary(true);
        return output;
    }
    
    /**
     * Only port, sequence, primary, kind, namespace context and location are set; the five other
     * declaration fields are passed as null.
     */
    public static InputDeclaration createInputDeclaration(String port, int kind, ExtendedNamespaceContext namespaceContext,
                                                          Boolean sequence, Boolean primary, Location location) {
        return new InputDeclarationImpl(port, sequence, primary, kind,
                                                         null, null, null, null, null, namespaceContext, location);
    }
    
    /**
     * Output counterpart of createInputDeclaration; the four remaining declaration fields are left
     * null.
     */
    public static OutputDeclaration createOutputDeclaration(String port, ExtendedNamespaceContext namespaceContext,
                                                            Boolean sequence, Boolean primary, Location location) {
        return new OutputDeclarationImpl(port, sequence, primary,
                                                           null, null, null, null, namespaceContext, location);
    }

    /**
     * The non-null check is an assert, so with assertions disabled a missing resolver comes back
     * as null to the caller. The same holds for the writer, security manager, step registry and
     * XML builder getters below.
     */
    public static Resolver getResolver(Step step, StepContext context) {
        Resolver resolver = context.getResolver();
        assert resolver != null : "No resolver available";
        return resolver;
    }

    public static Writer getWriter(Step step, StepContext context) {
        Writer writer = context.getWriter();
        assert writer != null : "No writer available";
        return writer;
    }
    
    public static com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager(Step step, StepContext context) {
        com.emc.documentum.xml.xproc.security.SecurityManager securityManager = context.getSecurityManager();
        assert securityManager != null : "No security manager available";
        return securityManager;
    }
    
    /**
     * Looks up the security manager from the context, then lets SecurityUtil decide on the
     * permission within the given extension context.
     */
    public static void checkPermission(Step step, StepContext context,
                                       Permission permission, ExtensionContext extensionContext) {
        com.emc.documentum.xml.xproc.security.SecurityManager securityManager = getSecurityManager(step, context);
        SecurityUtil.checkPermission(securityManager, permission, extensionContext);
    }

    public static StepRegistry getStepRegistry(Step step, StepContext context) {
        StepRegistry registry = StepContextUtil.getStepRegistry(context);
        assert registry != null : "No step registry available";
        return registry;
    }
    
    public static XMLBuilder getXMLBuilder(Step step, StepContext context) {
        XMLBuilder xmlBuilder = StepContextUtil.getXMLBuilder(context);
        assert xmlBuilder != null : "No XML Builder available";
        return xmlBuilder;
    }
    
    /**
     * Matches the XSLT pattern against domSource.getNode(), so the source must already carry a DOM
     * node, for example one returned by getSourceAsDOMSource. A fresh matcher is created on each
     * call. The returned iterator can drop matches that lie inside the node it returned last.
     */
    public static IterableIterator<Node> getMatchingNodes(Step step, Source domSource, String xsltMatchPattern,
                                                          final boolean filterOutNestedNodes,
                                                          ExtendedNamespaceContext namespaceContext,
                                                          Environment environment, StepContext context) {
        
        XSLTPatternMatcherFactory xsltMatcherFactory = BaseStepContextUtil.getXSLTPatternMatcherFactory(context);
        assert xsltMatcherFactory != null : "No XSLT Match Pattern Factory available";
        XSLTPatternMatcher xsltMatcher = xsltMatcherFactory.newXSLTPatternMatcher();
        
        final IterableIterator<Node> matchingNodes
            = xsltMatcher.getMatchingNodes(xsltMatchPattern, domSource.getNode(), step.getXPathVersion(),
                                           namespaceContext, context, environment);
        
        return new IterableIterator<Node>() {
            // Set to null once exhausted, so later hasNext calls do not touch the matcher's
            // iterator again; a null result from the matcher is treated as no matches.
            private IterableIterator<Node> nodes = matchingNodes;
            // The last node handed out by next(); it is the only reference for the nesting test.
            // With matches A, A/B, A/C and filtering on, A is returned and both A/B and A/C are
            // skipped, because previous stays A. With A, X, A/B, the node A/B is returned, because
            // it is tested only against X.
            private Node previous;
            // One-node look-ahead buffer; null means no candidate has been fetched yet.
            private Node next;

            public boolean hasNext() {
                // The buffer is filled only when it is empty, so calling hasNext repeatedly does
                // not advance the iteration.
                if (next == null) {
                    // Each skipped nested node is passed over in this loop before the next
                    // candidate is examined.
                    do {
                        next = nodes != null && nodes.hasNext() ? nodes.next() : null;
                    } while (filterOutNestedNodes
                             && next != null && previous != null
                             && BaseStepUtil.isNested(next, previous));
                }
                if (next == null) {
                    nodes = null;
                    return false;
                }
                return true;
            }

            public Node next() {
                // When the buffer is empty, hasNext is used to fill it; if nothing remains,
                // NoSuchElementException is thrown.
                if (next == null && !hasNext()) {
                    throw new NoSuchElementException();
                }
                // The returned node becomes the reference for the nesting filter, and the buffer
                // is cleared so that the next call fetches a new candidate.
                previous = next;
                next = null;
                return previous;
            }

            public IterableIterator<Node> iterator() {
                return this;
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
    
    /**
     * Walks upward from node and stops at the document node or at null. Attributes go through
     * their owner element, because a DOM Attr has no parent node. The node itself is never
     * compared, so a node is not nested in itself; an attribute of parent counts as nested.
     */
    private static boolean isNested(Node node, Node parent) {
        Node pNode = node;
        while (pNode != null && pNode.getNodeType() != Node.DOCUMENT_NODE) {
            if (pNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                pNode = ((Attr)pNode).getOwnerElement();
            } else {
                pNode = pNode.getParentNode();
            }
            // Compares by identity first and then by equals.
            if (pNode != null && (pNode == parent || pNode.equals(parent))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Processor-context evaluation: the source is converted to DOM without copying, and the final
     * argument passed to XPathUtil is true. The StepContext variants below take a node directly
     * and pass false.
     */
    public static IterableIterator<Node> evaluateXPathAsNodeSeqProcessorContext(Step step, String xpathQuery, Source source,
                                                                                ExtendedNamespaceContext xpathNamespaceContext,
                                                                                Environment environment, StepContext context) {
        XPathResult result = evaluateXPathProcessorContext(step, xpathQuery, source, xpathNamespaceContext, environment, context);
        return result.getNodeSetValue();
    }

    public static String evaluateXPathAsStringProcessorContext(Step step, String xpathQuery, Source source,
                                                               ExtendedNamespaceContext xpathNamespaceContext,
                                                               Environment environment, StepContext context) {
        XPathResult result = evaluateXPathProcessorContext(step, xpathQuery, source, xpathNamespaceContext, environment, context);
        return result.getStringValue();
    }

    public static boolean evaluateXPathAsBooleanProcessorContext(Step step, String xpathQuery, Source source,
                                                                ExtendedNamespaceContext xpathNamespaceContext,
                                                                Environment environment, StepContext context) {
        XPathResult result = evaluateXPathProcessorContext(step, xpathQuery, source, xpathNamespaceContext, environment, context);
        return result.getEffectiveBooleanValue();
    }

    public static XPathResult evaluateXPathProcessorContext(Step step, String xpathQuery, Source source,
                                                            ExtendedNamespaceContext xpathNamespaceContext,
                                                            Environment environment, StepContext context) {
        // A null source is allowed and is passed on as a null context.
        Source domSource = source == null ? null : getSourceAsDOMSource(step, source, false, context);
        return XPathUtil.evaluateXPath(xpathQuery, domSource, xpathNamespaceContext, step.getXPathVersion(),
                                       environment, context, true);
    }

    /**
     * Step-context variant: the node itself is the XPath context, and no DOM conversion takes
     * place.
     */
    public static IterableIterator<Node> evaluateXPathAsNodeSeqStepContext(Step step, String xpathQuery, Node contextNode,
                                                                           ExtendedNamespaceContext xpathNamespaceContext,
                                                                           Environment environment, StepContext context) {
        XPathResult result = evaluateXPathStepContext(step, xpathQuery, contextNode, xpathNamespaceContext, environment, context);
        return result.getNodeSetValue();
    }

    public static String evaluateXPathAsStringStepContext(Step step, String xpathQuery, Node contextNode,
                                                          ExtendedNamespaceContext xpathNamespaceContext,
                                                          Environment environment, StepContext context) {
        XPathResult result = evaluateXPathStepContext(step, xpathQuery, contextNode, xpathNamespaceContext, environment, context);
        return result.getStringValue();
    }

    public static boolean evaluateXPathAsBooleanStepContext(Step step, String xpathQuery, Node contextNode,
                                                           ExtendedNamespaceContext xpathNamespaceContext,
                                                           Environment environment, StepContext context) {
        XPathResult result = evaluateXPathStepContext(step, xpathQuery, contextNode, xpathNamespaceContext, environment, context);
        return result.getEffectiveBooleanValue();
    }

    /**
     * Shared by the three typed step-context helpers above; only the accessor applied to the
     * XPathResult differs between them.
     */
    public static XPathResult evaluateXPathStepContext(Step step, String xpathQuery, Node contextNode,
                                                      ExtendedNamespaceContext xpathNamespaceContext,
                                                      Environment environment, StepContext context) {
        return XPathUtil.evaluateXPath(xpathQuery, contextNode, xpathNamespaceContext, step.getXPathVersion(),
                                       environment, context, false);
    }

    /**
     * Bindings are looked up under the port formed by the step name and the input's port name,
     * then resolved with no select expression.
     */
    public static List<Source> getInputPortSources(Step step, Input input, Environment environment, StepContext context) {
        List<Binding> environmentBindings = getEnvironmentBindings(step, input, environment);
        return getSources(step, environmentBindings, null, input.getNamespaceContext(), environment, context);
    }

    /**
     * Exactly one document is required. Zero or two documents, for example, raise ERR_XD0006 with
     * the actual count in the message.
     */
    public static Source getInputPortSource(Step step, Input input, Environment environment, StepContext context) {
        List<Source> sources = getInputPortSources(step, input, environment, context);
        if (sources.size() != 1) {
            error(step, XProcException.ERR_XD0006, "Sequence of " + sources.size()
                    + " documents on input port: " + input.getPort());
            // Reached only if error returns normally instead of throwing.
            throw new AssertionError();
        }
        return sources.get(0);
    }

    /**
     * The Port key pairs the step name with the input port name, so two steps with the same port
     * name get different bindings.
     */
    private static List<Binding> getEnvironmentBindings(Step step, Input input, Environment environment) {
        Port port = new Port(step.getName(), input.getPort());
        return environment.getBindings(port);
    }

    /**
     * Convenience form with neither a select expression nor an XPath namespace context.
     */
    public static List<Source> getSources(Step step, List<Binding> bindings,
                                          Environment environment, StepContext context) {
        return getSources(step, bindings, null, null, environment, context);
    }

    /**
     * Resolves each binding in order and appends its documents. When select is set, each document
     * is replaced by the nodes the select XPath returns from it. A null binding list yields an
     * empty list.
     */
    public static List<Source> getSources(Step step, List<Binding> bindings, String select,
                                          ExtendedNamespaceContext xpathNamespaceContext,
                                          Environment environment, StepContext context) {
        List<Source> sources = CollectionUtil.list();
        if (bindings != null) {
            for (Binding binding : bindings) {
                List<Source> subSources = binding.resolve(environment, context);
                List<Source> subSourcesResult = null;
                if (Util.isEmpty(select)) {
                	subSourcesResult = subSources;
                } else {
                    subSourcesResult = CollectionUtil.list();
                    if (subSources != null) {
                        for (Source subSource : subSources) {
                            // select is evaluated separately against each resolved document, using
                            // the XPath namespace context passed in.
                            XPathResult xpathResult = evaluateXPathProcessorContext(step, select, subSource,
                                                                                    xpathNamespaceContext,
                                                                                    environment, context);
                            // A null node sequence adds nothing for this document.
                            IterableIterator<Node> nodes = StepUtil.getNodeSeq(xpathResult, step, select);
                            if (nodes != null) {
                                try {
                                    for (Node node : nodes) {
                                        // Only document and element nodes can become documents;
                                        // any other kind is reported as ERR_XD0016.
                                        if (node.getNodeType() != Node.DOCUMENT_NODE
                                                && node.getNodeType() != Node.ELEMENT_NODE) {
                                            error(step, XProcException.ERR_XD0016,
                                                    "The 'select' XPath expression must return either"
                                                    + " document or element nodes, got: " + node);
                                        }
                                        Document doc = null;
                                        if (node.getNodeType() == Node.DOCUMENT_NODE) {
                                            doc = (Document)node;
                                        } else { // Element node
                                            // An element result is copied into a new, empty
                                            // document. The document URI is set to the element's
                                            // base URI so that it keeps the base of its old
                                            // position.
                                            doc = getXMLBuilder(step, context).createDocument(null, null, null);
                                            String nodeBaseURI = XMLUtil.findBaseURI(node);
                                            doc.setDocumentURI(nodeBaseURI);
                                            XMLUtil.appendChildWithImport(doc, node, true);
                                        }
                                        subSourcesResult.add(new Source(doc));
                                    }
                                } catch (IllegalObjectException ioe) {
                                    error(step, XProcException.ERR_XD0016,
                                            "The 'select' XPath expression must return either"
                                            + " document or element nodes, got: " + ioe.getObject());
                                    throw new AssertionError();
                                }
                            }
                        }
                    }
                }
                sources.addAll(subSourcesResult);
            }
        }
        return sources;
    }
    
    /**
     * Lazy counterpart of getSources: a binding is resolved only when iteration reaches it. A null
     * binding list gives an iterator with no elements.
     */
    public static IterableIterator<Source> getSourcesIterator(Step step,
                                                              List<Binding> bindings,
                                                              String select,
                                                              ExtendedNamespaceContext xpathNamespaceContext,
                                                              Environment environment,
                                                              StepContext context) {
        return new SourceIterator(select, step, xpathNamespaceContext, environment, context, bindings == null ? null : bindings.iterator());
    }
    

    /**
     * Keeps three nested cursors: bIt over the bindings, sourceIt over the current binding's
     * documents, and nodeIt over the select results for the current document. findNext advances
     * them until an item is ready. Unlike getSources, only a null select skips the XPath step
     * here.
     */
    private static final class SourceIterator implements IterableIterator<Source> {

        private final Environment environment;
        private final StepContext context;
        private final Step step;
        private final ExtendedNamespaceContext namespaceContext;
        /**
         * Cleared to null in select mode once all bindings are used up.
         */
        private Iterator<Binding> bIt;
        private Iterator<Source> sourceIt;
        private Iterator<Node> nodeIt;
        private final String select;

        public SourceIterator(String select,
                              Step step,
                              ExtendedNamespaceContext namespaceContext,
                              Environment environment,
                              StepContext context, 
                              Iterator<Binding> bIt) {
            this.environment = environment;
            this.context = context;
            this.step = step;
            this.namespaceContext = namespaceContext;
            this.select = select;
            this.bIt = bIt;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * findNext runs first so the cursors point at the next item. Without select, the next
         * resolved document is returned as it is; with select, the next node is turned into a
         * document, just as getSources does.
         */
        public Source next() {
            findNext();
            if (select == null) {
                if (sourceIt != null && sourceIt.hasNext()) {
                    return sourceIt.next();
                }
                throw new NoSuchElementException();
            }
            
            if (nodeIt != null && nodeIt.hasNext()) {
                Node node = nodeIt.next();
                // Node kinds other than document and element are reported as ERR_XD0016.
                if (node.getNodeType() != Node.DOCUMENT_NODE
                        && node.getNodeType() != Node.ELEMENT_NODE) {
                    BaseStepUtil.error(step, XProcException.ERR_XD0016,
                            "The 'select' XPath expression must return either"
                            + " document or element nodes, got: " + node);
                }
                Document doc = null;
                if (node.getNodeType() == Node.DOCUMENT_NODE) {
                    doc = (Document)node;
                } else { // Element node
                    // Element results are copied into a fresh document whose URI is set to the
                    // element's base URI.
                    doc = BaseStepUtil.getXMLBuilder(step, context).createDocument(null, null, null);
                    String nodeBaseURI = XMLUtil.findBaseURI(node);
                    doc.setDocumentURI(nodeBaseURI);
                    XMLUtil.appendChildWithImport(doc, node, true);
                }
                return new Source(doc);
            }
            throw new NoSuchElementException();
        }

        /**
         * Also calls findNext. That is harmless on repeated calls, because findNext moves on only
         * when the current cursor is exhausted.
         */
        public boolean hasNext() {
            findNext();
            if (select == null) {
                return sourceIt != null && sourceIt.hasNext();
            }
            return nodeIt != null && nodeIt.hasNext();
        }
        
        /**
         * Advances to the next binding only when the current cursor has no element left. A binding
         * that resolves to null or to an empty list is passed over, and the loop tries the next
         * one.
         */
        private void findNext() {
            if (select == null) {
                // Iterate through the bindings first
                while (sourceIt == null || !sourceIt.hasNext()) {
                    if (bIt != null && bIt.hasNext()) {
                        Binding binding = bIt.next();
                        List<Source> subSources = binding.resolve(environment, context);
                        if (subSources != null) {
                            sourceIt = subSources.iterator();
                        }
                    } else {
                        // No more bindings
                        sourceIt = null;
                        break;
                    }
                }
            } else { // select != null
                // Iterate through the bindings and source returned by them
                while (nodeIt == null || !nodeIt.hasNext()) {
                    while (sourceIt == null || !sourceIt.hasNext()) {
                        if (bIt != null && bIt.hasNext()) {
                            Binding binding = bIt.next();
                            List<Source> subSources = binding.resolve(environment, context);
                            if (subSources != null) {
                                sourceIt = subSources.iterator();
                            }
                        } else {
                            // No more bindings
                            sourceIt = null;
                            // All cursors are reset to null at the end, so later calls return at
                            // once with no more items.
                            nodeIt = null;
                            bIt = null;
                            return;
                        }
                    }
                    if (sourceIt != null && sourceIt.hasNext()) {
                        // A null node sequence leaves nodeIt null, and the outer loop then moves
                        // on to the next document.
                        nodeIt = BaseStepUtil.evaluateXPathAsNodeSeqProcessorContext(step,
                                                                                     select, sourceIt.next(),
                                                                                     namespaceContext,
                                                                                     environment, context);
                    } else {
                        nodeIt = null;
                    }
                }
            }
        }

        @Override
        public IterableIterator<Source> iterator() {
            return this;
        }
    }
    
    /**
     * Uses the step's base URI, together with the resolver and XML builder taken from the context.
     */
    public static Source getSourceAsDOMSource(Step step, Source source, boolean copy, StepContext context) {
        return getSourceAsDOMSource(source, copy, step.getBaseURI(), getResolver(step, context), getXMLBuilder(step, context));
    }
    
    /**
     * A null source throws NullPointerException. A source without a DOM node is resolved through
     * ResolverUtil. A node with copy false returns the same Source object. With copy true, the
     * node is copied into a new document.
     */
    public static Source getSourceAsDOMSource(Source source, boolean copy, String baseURI, Resolver resolver, XMLBuilder xmlBuilder) {
        if (source == null) {
            throw new NullPointerException("<null> source");
        }
        
        Node node = source.getNode();
        if (node == null) {
            // Resolve the source using the resolver
            return ResolverUtil.sourceToDOMSource(source, baseURI, resolver, xmlBuilder);
        } else if (!copy) {
            // Do not copy, return the source as it is
            return source;
        } else {
            // Copy the source into a new document
            Document doc = xmlBuilder.createDocument(null, null, null);
            // A Document cannot be appended under another Document in DOM, so its children are
            // copied one by one; any other node becomes the new document's single child.
            if (node.getNodeType() == Node.DOCUMENT_NODE) {
                for (Node child : XMLUtil.getChildNodes(node)) {
                    XMLUtil.appendChildWithImport(doc, child, true);
                }
            } else {
                XMLUtil.appendChildWithImport(doc, node, true);
            }
            // The public and system IDs of the original source are kept on the copy.
            return new Source(doc, source.getPublicID(), source.getSystemID());
        }
    }

    /**
     * Reads the resolver directly from the context, so no assert applies here, and resolves
     * against the step's base URI.
     */
    public static Source resolveSource(Step step, Source source, StepContext context) {
        return ResolverUtil.resolveSource(source, step.getBaseURI(), context.getResolver());
    }

    /**
     * Resolves a system ID against the given base URI through the context's resolver.
     */
    public static Source resolveSource(Step step, String systemID, String baseURI, StepContext context) {
        return getResolver(step, context).getSource(null, systemID, baseURI);
    }

    /**
     * Looks up the bindings for the port in the environment and resolves them as in the list form.
     */
    public static List<Binding> resolveBindings(Step step, Port port, Environment environment, StepContext context) {
        List<Binding> bindings = environment.getBindings(port);
        return resolveBindings(step, bindings, environment, context);
    }

    /**
     * Each resolved document becomes its own InlineBinding. Two bindings that yield one and three
     * documents give four inline bindings.
     */
    public static List<Binding> resolveBindings(Step step, List<Binding> bindings,
                                                Environment environment, StepContext context) {
        List<Binding> resolved = CollectionUtil.list();
        List<Source> resolvedSources = resolveBindingsAsSources(step, bindings, environment, context);
        if (resolvedSources != null) {
            for (Source source : resolvedSources) {
                resolved.add(new InlineBinding(source));
            }
        }
        return resolved;
    }

    /**
     * Empty bindings are skipped without resolving them. Every other binding's documents are
     * passed through resolveSource, so they are resolved against the step's base URI.
     */
    public static List<Source> resolveBindingsAsSources(Step step, List<Binding> bindings,
                                                        Environment environment, StepContext context) {
        List<Source> resolved = CollectionUtil.list();
        if (bindings != null) {
            for (Binding binding : bindings) {
                if (binding.getType() == Binding.BINDING_EMPTY) {
                    continue;
                }
                List<Source> sources = binding.resolve(environment, context);
                if (sources != null) {
                    for (Source source : sources) {
                        Source resolvedSource = resolveSource(step, source, context);
                        resolved.add(resolvedSource);
                    }
                }
            }
        }
        return resolved;
    }
    
    /**
     * Each error overload builds a fresh RuntimeLocation for the step and hands the code, plus any
     * cause, message or node, to ErrorUtil.
     */
    public static void error(Step step, QName code) {
        RuntimeLocation location = getRuntimeLocation(step);
        ErrorUtil.error(code, location);
    }
    
    public static void error(Step step, QName code, Throwable t) {
        RuntimeLocation location = getRuntimeLocation(step);
        ErrorUtil.error(code, location, t);
    }
    
    public static void error(Step step, QName code, Throwable t, String message) {
        RuntimeLocation location = getRuntimeLocation(step);
        ErrorUtil.error(code, location, t, message);
    }
    
    public static void error(Step step, QName code, String message) {
        RuntimeLocation location = getRuntimeLocation(step);
        ErrorUtil.error(code, location, message);
    }
    
    public static void error(Step step, QName code, Node node) {
        RuntimeLocation location = getRuntimeLocation(step);
        ErrorUtil.error(code, location, node);
    }
    
    /**
     * Combines the step's static location with its name and type, so that errors identify the step
     * instance.
     */
    public static RuntimeLocation getRuntimeLocation(Step step) {
        RuntimeLocation location = new RuntimeLocation(step.getLocation());
        location.setStepName(step.getName());
        location.setStepType(step.getType());
        return location;
    }
    
    /**
     * With p:namespaces entries, builds one prefix-to-URI map from all of them, in order, and
     * returns it as a HierarchicalNamespaceContext with no parent. Each entry takes its bindings
     * from a named option binding, from an element found by XPath, or from its own context;
     * except-prefixes are dropped in each case. Without entries, the option's own namespace
     * context is used.
     */
    public static ExtendedNamespaceContext getOptionRuntimeNamespaceContext(Step step,
                                                                            Option optpar,
                                                                            Source contextSource,
                                                                            Environment environment,
                                                                            StepContext context) {
        List<Namespaces> namespaces = optpar.getNamespaces();
        if (namespaces != null && !namespaces.isEmpty()) {
            Map<String, String> mapping = CollectionUtil.map();
            for (Namespaces ns : namespaces) {
                QName nsBinding = ns.getBinding();
                String nsElementExpr = ns.getElement();
                List<String> exceptPrefixes = ns.getExceptPrefixes();
                if (nsBinding != null) {
                    // Get the namespace context from the option binding
                    OptionBinding binding = environment.getOptionBinding(nsBinding);
                    assert binding != null : "No binding found in the environment for p:namespaces binding: " + nsBinding;
                    addNamespaceBindings(step, mapping, binding.getNamespaceContext(), exceptPrefixes);
                } else if (nsElementExpr != null) {
                    // Get the namespace context from the element
                    IterableIterator<Node> nodes = StepUtil.evaluateXPathAsNodeSeqProcessorContext(step, nsElementExpr, contextSource,
                                                                                                   ns.getNamespaceContext(),
                                                                                                   environment, context);
                    // Zero results, a non-element result or more than one result all raise
                    // ERR_XD0009.
                    if (nodes == null || !nodes.hasNext()) {
                        error(step, XProcException.ERR_XD0009,
                                             "The 'element' XPath expression must return exactly one Element: " + ns);
                    }
                    Node node = nodes.next();
                    if (node.getNodeType() != Node.ELEMENT_NODE || nodes.hasNext()) {
                        error(step, XProcException.ERR_XD0009,
                                       "The 'element' XPath expression must return exactly one Element: " + ns);
                    }
                    // The namespaces in scope on the selected element supply the bindings.
                    ExtendedNamespaceContext nodeNamespaceContext = XMLUtil.getNamespaceContext(node);
                    addNamespaceBindings(step, mapping, nodeNamespaceContext, exceptPrefixes);
                } else {
                    // Get the namespace context from the prefix/namespace URI binding
                    ExtendedNamespaceContext nsNamespaceContext = ns.getNamespaceContext(); 
                    addNamespaceBindings(step, mapping, nsNamespaceContext, exceptPrefixes);
                }
            }
            return new HierarchicalNamespaceContext(null, mapping);
        } else {
            // Return the namespace context declared on the option
            return optpar.getNamespaceContext();
        }
    }

    /**
     * Copies every prefix of the context into mapping, except those listed in exceptPrefixes. A
     * null context, or a null prefix iterator, adds nothing. Binding the same prefix again to the
     * same URI is accepted.
     */
    private static void addNamespaceBindings(Step step, Map<String, String> mapping,
                                             ExtendedNamespaceContext namespaceContext,
                                             List<String> exceptPrefixes) {
        if (namespaceContext != null) {
            Iterator<String> pIt = namespaceContext.getPrefixes();
            if (pIt != null) {
                while (pIt.hasNext()) {
                    String prefix = pIt.next();
                    if (exceptPrefixes != null && exceptPrefixes.contains(prefix)) {
                        continue;
                    }
                    String namespaceURI = namespaceContext.getNamespaceURI(prefix);
                    // The new URI is stored before the conflict check. If prefix "a" is first
                    // bound to one URI and then to a different one, ERR_XD0013 is reported and the
                    // map already holds the second URI.
                    String oldNamespaceURI = mapping.put(prefix, namespaceURI);
                    if (oldNamespaceURI != null && !oldNamespaceURI.equals(namespaceURI)) {
                        error(step, XProcException.ERR_XD0013,
                                       "Namespace bindings for for prefix: '" + prefix + "' is inconsistent."
                                       + " The prefix is bound to (at least two) different namespace URIs: "
                                       + namespaceURI + " and: " + oldNamespaceURI);
                    }
                }
            }
        }
    }
}

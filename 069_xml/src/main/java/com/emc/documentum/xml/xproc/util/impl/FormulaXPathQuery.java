/*
 * Evaluates one XPath 1.0 expression with the embedded XPath engine on behalf of the pipeline
 * processor. execute turns the processor's XPathContext into an engine context: a one-node node
 * set that carries the caller's size and position, a document root, and namespace, function and
 * variable resolvers built from the namespace context, environment and step context. The engine's
 * result is wrapped in FormulaXPathResult, and reading its node set to the end hands this query
 * back to the FormulaXPathQueryPool it came from. When there is no context node, an
 * IntangibleContext stands in and raises err:XD0026 on any access, and namespace nodes in results
 * are shown to callers as DOM attributes.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xpath.impl.FunctionContext;
import com.emc.documentum.xml.xpath.impl.NamespaceContext;
import com.emc.documentum.xml.xpath.impl.NodeSet;
import com.emc.documentum.xml.xpath.impl.VariableContext;
import com.emc.documentum.xml.xpath.impl.XPathFunction;
import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;
import com.emc.documentum.xml.xpath.impl.xpath.AbstractXPathResult;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathContext;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQuery;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathResult;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

public final class FormulaXPathQuery
    implements XPathQuery
{
    /**
     * The compiled engine query, reused by every call to execute; execute is synchronized so this
     * one object is never run by two threads at once.
     */
    private final com.emc.documentum.xml.xpath.impl.XPathQuery xpathQuery;
    /**
     * Pool this query goes back to when a result's node-set iteration finds no further node.
     */
    private final FormulaXPathQueryPool queryPool;

    public FormulaXPathQuery(String xpathQuery, FormulaXPathQueryPool queryPool)
    {
        this.xpathQuery = new com.emc.documentum.xml.xpath.impl.XPathQuery(xpathQuery);
        this.queryPool = queryPool;
    }

    /**
     * Returns the engine query's string form, and FormulaXPathQueryPool uses this value as the key
     * when the query is handed back.
     */
    public String getExpression()
    {
        return xpathQuery.toString();
    }

    @Override
    public String toString()
    {
        return getExpression();
    }

    public synchronized XPathResult execute(XPathContext context, Environment environment, StepContext stepContext)
    {
        Node node = context.getContextNode();

        if (node == null)
        {
            node = new IntangibleContext(xpathQuery.toString()); // empty node that gives appropriate errors if the expression attempts to use it
        }

        ExtendedNamespaceContext namespaceContext = context.getNamespaceContext();
        Map<QName, String> variableBindings = context.getVariableBindings();
        int size = context.getContextSize();
        int position = context.getContextPosition();

        try
        {
            com.emc.documentum.xml.xpath.impl.XPathContext xpathContext =
                    newXPathContext(node, namespaceContext, variableBindings, size, position,
                                    environment, stepContext);

            // The cast is needed because FormulaXPathResult reads the boolean, string and node-set
            // forms of the engine's result.
            AbstractXPathResult value = (AbstractXPathResult) xpathQuery.execute(xpathContext);

            return new FormulaXPathResult(value);
        }
        catch (XProcException xpe)
        {
            throw xpe; // XProcExceptions are passed on as they are, not wrapped in an XPathException
        }
        catch (Exception e)
        {
            // Every other failure is wrapped in an XPathException, including the
            // UnsupportedOperationException for an unknown function name.
            throw new XPathException(e);
        }
    }

    /**
     * Builds a fresh engine context for each call, so nothing from one evaluation's resolvers
     * carries over to the next.
     */
    private static com.emc.documentum.xml.xpath.impl.XPathContext
    newXPathContext(Node node, ExtendedNamespaceContext namespaceContext,
                    Map<QName, String> variableBindings, int size, int position,
                    Environment environment, StepContext stepContext)
    {
        // The node set holds only the context node. Size and position come from the caller, so
        // position() and last() return the processor's values; for example, the third of five
        // documents gives 3 and 5.
        NodeSet set = new SingletonNodeSet(node, size, position);

        // A Document, an IntangibleContext or a node with no owner document is used as its own
        // root, and any other node uses its owner document. An element of a parsed document
        // therefore gets that document as root. The IntangibleContext test comes before
        // getOwnerDocument because calling that method on it would raise XD0026.
        Node documentRoot = node == null || node instanceof Document
                            || node instanceof IntangibleContext
                            ? node
                            : (node.getOwnerDocument() == null
                               ? node
                               : node.getOwnerDocument());

        com.emc.documentum.xml.xpath.impl.XPathContext xpathContext =
               new com.emc.documentum.xml.xpath.impl.XPathContext(documentRoot, set, null);

        xpathContext.setNamespaceContext(new FormulaNamespaceContext(namespaceContext));
        xpathContext.setFunctionContext(new FormulaFunctionContext(namespaceContext,
                                                                   environment, stepContext));
        // The flag is true only when a step context exists, and only then may unbound variables
        // fall back to the environment's option bindings.
        xpathContext.setVariableContext(new FormulaVariableContext(variableBindings,
                                                                   environment,
                                                                   stepContext != null));

        return xpathContext;
    }

    /*
     Adapts the processor's namespace context to the namespace context
     interface of the XPath engine.
     */

    private static final class FormulaNamespaceContext
        implements NamespaceContext
    {
        private final ExtendedNamespaceContext namespaceContext;

        public FormulaNamespaceContext(ExtendedNamespaceContext namespaceContext)
        {
            this.namespaceContext = namespaceContext;
        }

        /**
         * The prefix goes straight to the processor's context, and its answer for an unbound
         * prefix reaches the engine unchanged.
         */
        public String getNamespaceURI(String prefix)
        {
            return namespaceContext.getNamespaceURI(prefix);
        }
    }

    private static final class FormulaFunctionContext
        implements FunctionContext
    {
        private final ExtendedNamespaceContext namespaceContext;
        private final StepContext stepContext;
        private final Environment environment;

        public FormulaFunctionContext(ExtendedNamespaceContext namespaceContext,
                                      Environment environment, StepContext stepContext)
        {
            this.namespaceContext = namespaceContext;
            this.environment = environment;
            this.stepContext = stepContext;
        }

        /**
         * Without a step context this returns null for every name. With one, the namespace URI and
         * local name form a QName that is matched against the XProc functions and the EXProc cwd
         * function. A new function object is built on each lookup, and any other name throws
         * UnsupportedOperationException, which execute wraps in an XPathException.
         */
        public XPathFunction<?> getFunction(String namespaceURI,
                                            String localName)
        {
            XPathFunction<?> xpathFunction;

            if (stepContext == null)
            {
                xpathFunction = null;
            }
            else
            {
                // QName equality compares namespace URI and local part only, so the prefix used in
                // the expression does not affect the match.
                QName qname = new QName(namespaceURI, localName);

                if (SchemaDictionary.XProcFunctions.FUNC_BASE_URI.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.baseURI(namespaceContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_ITERATION_POSITION.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.iterationPosition(namespaceContext, stepContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_ITERATION_SIZE.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.iterationSize(namespaceContext, stepContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_RESOLVE_URI.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.resolveURI(namespaceContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_STEP_AVAILABLE.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.stepAvailable(namespaceContext, stepContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_SYSTEM_PROPERTY.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.systemProperty(namespaceContext, stepContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_VALUE_AVAILABLE.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.valueAvailable(namespaceContext, environment);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_VERSION_AVAILABLE.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.versionAvailable(namespaceContext);
                }
                else if (SchemaDictionary.XProcFunctions.FUNC_XPATH_VERSION_AVAILABLE.equals(qname))
                {
                    xpathFunction = FormulaXPathFunctions.xpathVersionAvailable(namespaceContext, stepContext);
                }
                else if (SchemaDictionary.EXProc.FUNC_CWD.equals(qname))
                {
                    xpathFunction = FormulaEXProcXPathFunctions.cwd(namespaceContext);
                }
                else
                {
                    throw new UnsupportedOperationException(
                           "Unsupported XPath function: " + qname
                    );
                }
            }

            return xpathFunction;
        }
    }

    private static final class FormulaVariableContext
        implements VariableContext
    {
        /**
         * Variables bound by the caller; may be null, in which case only the environment fallback
         * can supply a value.
         */
        private final Map<QName, String> variableBindings;
        private final boolean isProcessorContext;
        private final Environment environment;

        public FormulaVariableContext(Map<QName, String> variableBindings, Environment environment,
                boolean isProcessorContext)
        {
            this.variableBindings = variableBindings;
            this.environment = environment;
            this.isProcessorContext = isProcessorContext;
        }

        /**
         * Explicit bindings are checked first, and a key present with a null value still wins and
         * returns null. If a name is bound both here and as an environment option, the binding
         * here is used. Otherwise, in a processor context with an environment, an unknown option
         * gives "cannot be resolved" and an option with no value gives "has no value". Outside a
         * processor context every unbound name fails with "cannot be resolved".
         */
        public Object getVariableBindingValue(String namespaceURI, String localName)
        {
            QName qname = new QName(namespaceURI, localName);
            Object value;

            if (variableBindings != null && variableBindings.containsKey(qname))
            {
                value = variableBindings.get(qname);
            }
            else
            {
                // Fall back to the option bindings of the environment when evaluating within a step
                if (isProcessorContext && environment != null)
                {
                    OptionBinding option = environment.getOptionBinding(qname);

                    if (option == null) // variable unknown
                    {
                        throw new XPathException("Variable cannot be resolved: " + qname);
                    }
                    else if (option.getValue() == null) // variable known but not set
                    {
                        throw new XPathException("Variable has no value: " + qname);
                    }
                    else
                    {
                        value = option.getValue();
                    }
                }
                else
                {
                    // Note:  variable not defined exception
                    throw new XPathException("Variable cannot be resolved: " + qname);
                }
            }

            return value;
        }
    }

    /**
     * Stands in for the context node set: getCurrent returns the node while getFirst and getNext
     * return null, so it supplies position and size but yields no nodes when traversed.
     */
    private static final class SingletonNodeSet
        implements NodeSet
    {
        private final Node node;
        private final int size;
        private final int position;

        public SingletonNodeSet(Node node, int size, int position)
        {
            this.node = node;
            this.size = size;
            this.position = position;
        }

        public Node getCurrent()
        {
            return node;
        }

        public Node getFirst()
        {
            return null;
        }

        public Node getNext()
        {
            return null;
        }

        public int getPosition()
        {
            return position;
        }

        public int getSize()
        {
            return size;
        }
    }

    /**
     * Wraps the XPath engine's result in the processor's XPathResult interface.
     */
    public class FormulaXPathResult
        implements XPathResult
    {
        /**
         * Engine result behind every accessor. Asking it for a form it does not hold can throw the
         * engine's XPathException, and isNodeSet relies on that.
         */
        private final AbstractXPathResult value;

        public FormulaXPathResult(AbstractXPathResult value)
        {
            this.value = value;
        }

        @Override
        public int hashCode()
        {
            return value.hashCode();
        }

        @Override
        public boolean equals(Object obj)
        {
            // Two results are equal when both are FormulaXPathResult and the other's engine value
            // reports isEqual against this one.
            if (!(obj instanceof FormulaXPathResult)) return false;
            else return ((FormulaXPathResult) obj).value.isEqual(value);
        }

        /**
         * Returns the engine's result object itself, not this wrapper.
         */
        public Object getValue()
        {
            return value;
        }

        public boolean getEffectiveBooleanValue()
        {
            return value.getBooleanValue();
        }

        public String getStringValue()
        {
            return value.getStringValue();
        }

        /**
         * Each call makes a new wrapper over the engine's node set, and iterating that wrapper to
         * the end returns the query to the pool.
         */
        public IterableIterator<Node> getNodeSetValue()
        {
            return new NodeSeqWrapper(value.getNodeSetValue());
        }

        /**
         * Probes by asking for the node-set form and treats the engine's XPathException as a no.
         * The probe only builds a wrapper and never iterates it, so it does not return the query
         * to the pool.
         */
        public boolean isNodeSet()
        {
            try
            {
                getNodeSetValue();

                return true;
            }
            catch (com.emc.documentum.xml.xpath.impl.xpath.XPathException xpe)
            {
                return false;
            }
        }

        private final class NodeSeqWrapper
            implements IterableIterator<Node>
        {
            /**
             * Set to null once the iteration is exhausted, so later fetches find nothing.
             */
            private NodeSet nodeSet;
            /**
             * One-node lookahead; null means no node has been fetched yet for the next call to
             * next.
             */
            private Node next;
            /**
             * True until the first fetch, which uses getFirst; every later fetch uses getNext.
             */
            private boolean start = true;

            private NodeSeqWrapper(NodeSet nodeSet)
            {
                this.nodeSet = nodeSet;
            }

            /**
             * A node is fetched only when the lookahead is empty, so calling hasNext twice in a
             * row does not skip a node. A failed fetch ends the iteration and returns the query to
             * the pool. Calling hasNext again after the end returns it again, and returnXPathQuery
             * stores a query only when none is pooled under that expression.
             */
            public boolean hasNext()
            {
                if (next == null)
                {
                    if (start)
                    {
                        next = nodeSet == null ? null : nodeSet.getFirst();
                        start = false;
                    }
                    else
                    {
                        next = nodeSet == null ? null : nodeSet.getNext();
                    }
                }

                if (next == null)
                {
                    // iteration finished: hand the query back to the pool
                    nodeSet = null;
                    // From here the pool can give this query to the next caller asking for the
                    // same expression.
                    queryPool.returnXPathQuery(FormulaXPathQuery.this);

                    return false;
                }
                else
                {
                    return true;
                }
            }

            /**
             * Returns a fresh wrapper that starts again from getFirst on the same node set. After
             * the end, that set is null, so the new wrapper yields no nodes and returns the query
             * once more.
             */
            public IterableIterator<Node> iterator()
            {
                return new NodeSeqWrapper(nodeSet);
            }

            /**
             * With no lookahead, hasNext fetches one, and at the end a NoSuchElementException is
             * thrown. Namespace nodes are wrapped as attributes. The lookahead is then cleared so
             * the following hasNext advances.
             */
            public Node next()
            {
                if (next == null && !hasNext()) throw new NoSuchElementException();

                Node node;

                if (next instanceof NamespaceNode)
                {
                    node = new NamespaceNodeWrapper((NamespaceNode) next);
                }
                else
                {
                    node = next;
                }

                next = null;

                return node;
            }

            public void remove()
            {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Presents an engine namespace node as a DOM attribute. Node type, namespace URI, name, value,
     * owner element and the specified, id and type-info answers are set here, and every other call
     * goes to the wrapped node.
     */
    private static final class NamespaceNodeWrapper
        implements Attr
    {
        private final NamespaceNode namespaceNode;

        public NamespaceNodeWrapper(NamespaceNode namespaceNode)
        {
            this.namespaceNode = namespaceNode;
        }

        public Node appendChild(Node newChild)
        {
            return namespaceNode.appendChild(newChild);
        }

        public Node cloneNode(boolean deep)
        {
            return namespaceNode.cloneNode(deep);
        }

        public short compareDocumentPosition(Node other)
        {
            return namespaceNode.compareDocumentPosition(other);
        }

        @Override
        public boolean equals(Object o)
        {
            return namespaceNode.equals(o);
        }

        public NamedNodeMap getAttributes()
        {
            return namespaceNode.getAttributes();
        }

        public String getBaseURI()
        {
            return namespaceNode.getBaseURI();
        }

        public NodeList getChildNodes()
        {
            return namespaceNode.getChildNodes();
        }

        public Object getFeature(String feature, String version)
        {
            return namespaceNode.getFeature(feature, version);
        }

        public Node getFirstChild()
        {
            return namespaceNode.getFirstChild();
        }

        public Node getLastChild()
        {
            return namespaceNode.getLastChild();
        }

        public String getLocalName()
        {
            return namespaceNode.getLocalName();
        }

        public String getNamespaceURI()
        {
            // Fixed to the namespace DOM assigns to namespace declaration attributes, whatever the
            // wrapped node reports.
            return "http://www.w3.org/2000/xmlns/";
        }

        public Node getNextSibling()
        {
            return namespaceNode.getNextSibling();
        }

        public String getNodeName()
        {
            return namespaceNode.getNodeName();
        }

        public short getNodeType()
        {
            return Node.ATTRIBUTE_NODE;
        }

        public String getNodeValue()
        {
            return namespaceNode.getNodeValue();
        }

        public Document getOwnerDocument()
        {
            return namespaceNode.getOwnerDocument();
        }

        public Node getParentNode()
        {
            return namespaceNode.getParentNode();
        }

        public String getPrefix()
        {
            return namespaceNode.getPrefix();
        }

        public Node getPreviousSibling()
        {
            return namespaceNode.getPreviousSibling();
        }

        public String getTextContent()
        {
            return namespaceNode.getTextContent();
        }

        public Object getUserData(String key)
        {
            return namespaceNode.getUserData(key);
        }

        public boolean hasAttributes()
        {
            return namespaceNode.hasAttributes();
        }

        public boolean hasChildNodes()
        {
            return namespaceNode.hasChildNodes();
        }

        @Override
        public int hashCode()
        {
            return namespaceNode.hashCode();
        }

        public Node insertBefore(Node newChild, Node refChild)
        {
            return namespaceNode.insertBefore(newChild, refChild);
        }

        public boolean isDefaultNamespace(String namespaceURI)
        {
            return namespaceNode.isDefaultNamespace(namespaceURI);
        }

        public boolean isEqualNode(Node arg)
        {
            return namespaceNode.isEqualNode(arg);
        }

        public boolean isSameNode(Node other)
        {
            return namespaceNode.isSameNode(other);
        }

        public boolean isSupported(String feature, String version)
        {
            return namespaceNode.isSupported(feature, version);
        }

        public String lookupNamespaceURI(String prefix)
        {
            return namespaceNode.lookupNamespaceURI(prefix);
        }

        public String lookupPrefix(String namespaceURI)
        {
            return namespaceNode.lookupPrefix(namespaceURI);
        }

        public void normalize()
        {
            namespaceNode.normalize();
        }

        public Node removeChild(Node oldChild)
        {
            return namespaceNode.removeChild(oldChild);
        }

        public Node replaceChild(Node newChild, Node oldChild)
        {
            return namespaceNode.replaceChild(newChild, oldChild);
        }

        public void setNodeValue(String value)
        {
            namespaceNode.setNodeValue(value);
        }

        public void setPrefix(String prefix)
        {
            namespaceNode.setPrefix(prefix);
        }

        public void setTextContent(String textContent)
        {
            namespaceNode.setTextContent(textContent);
        }

        public Object setUserData(String key, Object data, UserDataHandler handler)
        {
            return namespaceNode.setUserData(key, data, handler);
        }

        @Override
        public String toString()
        {
            return namespaceNode.toString();
        }

        /**
         * The attribute name is the wrapped node's local name.
         */
        public String getName()
        {
            return namespaceNode.getLocalName();
        }

        public Element getOwnerElement()
        {
            // The owner element is the wrapped node's parent, cast to Element.
            return (Element) namespaceNode.getParentNode();
        }

        public TypeInfo getSchemaTypeInfo()
        {
            return null;
        }

        public boolean getSpecified()
        {
            return true;
        }

        public String getValue()
        {
            return namespaceNode.getNodeValue();
        }

        public boolean isId()
        {
            return false;
        }

        public void setValue(String value)
        {
            namespaceNode.setNodeValue(value);
        }
    }

    /**
     * Placeholder context node used when no context node is available.
     * Any access to it raises err:XD0026.
     */
    public static final class IntangibleContext
        implements Node
    {
        /**
         * Expression text, used only in the error message.
         */
        private final String xpathQuery;

        public IntangibleContext(String xpathQuery)
        {
            this.xpathQuery = xpathQuery;
        }

        /**
         * Raises err:XD0026 through ErrorUtil, naming the expression that tried to use the missing
         * context.
         */
        private void hush()
        {
            ErrorUtil.error(XProcException.ERR_XD0026,
                            "Expression attempted to refer to an empty XPath context: " + xpathQuery);
        }

        public Node appendChild(Node newChild)
        {
            hush();
            // The AssertionError satisfies the compiler's need for a return or throw, and it is
            // reached only if hush returns normally.
            throw new AssertionError();
        }

        public Node cloneNode(boolean deep)
        {
            hush();
            throw new AssertionError();
        }

        public short compareDocumentPosition(Node other)
        {
            hush();
            throw new AssertionError();
        }

        public NamedNodeMap getAttributes()
        {
            hush();
            throw new AssertionError();
        }

        public String getBaseURI()
        {
            hush();
            throw new AssertionError();
        }

        public NodeList getChildNodes()
        {
            hush();
            throw new AssertionError();
        }

        public Object getFeature(String feature, String version)
        {
            hush();
            throw new AssertionError();
        }

        public Node getFirstChild()
        {
            hush();
            throw new AssertionError();
        }

        public Node getLastChild()
        {
            hush();
            throw new AssertionError();
        }

        public String getLocalName()
        {
            hush();
            throw new AssertionError();
        }

        public String getNamespaceURI()
        {
            hush();
            throw new AssertionError();
        }

        public Node getNextSibling()
        {
            hush();
            throw new AssertionError();
        }

        public String getNodeName()
        {
            hush();
            throw new AssertionError();
        }

        public short getNodeType()
        {
            hush();
            throw new AssertionError();
        }

        public String getNodeValue()
        {
            hush();
            throw new AssertionError();
        }

        public Document getOwnerDocument()
        {
            hush();
            throw new AssertionError();
        }

        public Node getParentNode()
        {
            hush();
            throw new AssertionError();
        }

        public String getPrefix()
        {
            hush();
            throw new AssertionError();
        }

        public Node getPreviousSibling()
        {
            hush();
            throw new AssertionError();
        }

        public String getTextContent()
        {
            hush();
            throw new AssertionError();
        }

        public Object getUserData(String key)
        {
            hush();
            throw new AssertionError();
        }

        public boolean hasAttributes()
        {
            hush();
            throw new AssertionError();
        }

        public boolean hasChildNodes()
        {
            hush();
            throw new AssertionError();
        }

        public Node insertBefore(Node newChild, Node refChild)
        {
            hush();
            throw new AssertionError();
        }

        public boolean isDefaultNamespace(String namespaceURI)
        {
            hush();
            throw new AssertionError();
        }

        public boolean isEqualNode(Node other)
        {
            hush();
            throw new AssertionError();
        }

        public boolean isSameNode(Node other)
        {
            hush();
            throw new AssertionError();
        }

        public boolean isSupported(String feature, String version)
        {
            hush();
            throw new AssertionError();
        }

        public String lookupNamespaceURI(String prefix)
        {
            hush();
            throw new AssertionError();
        }

        public String lookupPrefix(String namespaceURI)
        {
            hush();
            throw new AssertionError();
        }

        public void normalize()
        {
            hush();
            throw new AssertionError();
        }

        public Node removeChild(Node oldChild)
        {
            hush();
            throw new AssertionError();
        }

        public Node replaceChild(Node newChild, Node oldChild)
        {
            hush();
            throw new AssertionError();
        }

        public void setNodeValue(String value)
        {
            hush();
            throw new AssertionError();
        }

        public void setPrefix(String prefix)
        {
            hush();
            throw new AssertionError();
        }

        public void setTextContent(String textContent)
        {
            hush();
            throw new AssertionError();
        }

        public Object setUserData(String key, Object data, UserDataHandler handler)
        {
            hush();
            throw new AssertionError();
        }
    }
}

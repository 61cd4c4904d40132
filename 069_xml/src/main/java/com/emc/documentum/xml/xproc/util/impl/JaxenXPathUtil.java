/*
 * Evaluates an XPath expression with Jaxen over DOM nodes and returns the result in the form
 * chosen by a return-type QName. evaluateXPath parses the expression through newXPath, which
 * attaches three resolvers. Prefixes resolve through an ExtendedNamespaceContext. Function names
 * resolve to the XProc functions or Jaxen's standard library. Variables resolve from an explicit
 * map and then from the environment's option bindings. Without a context node, evaluation runs
 * against a Node whose every method throws, so an expression that reads the context is reported as
 * XD0026, and node-set results come back as a DOM NodeList with namespace nodes presented as
 * attributes.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

import org.jaxen.Context;
import org.jaxen.Function;
import org.jaxen.FunctionContext;
import org.jaxen.JaxenException;
import org.jaxen.NamespaceContext;
import org.jaxen.UnresolvableException;
import org.jaxen.VariableContext;
import org.jaxen.XPath;
import org.jaxen.XPathFunctionContext;
import org.jaxen.dom.DOMXPath;
import org.jaxen.dom.NamespaceNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

// XPath utility class
public final class JaxenXPathUtil {

    private JaxenXPathUtil() {
        super();
    }

    /**
     * Each call parses the expression again, since nothing is cached. contextPosition and
     * contextSize take effect only when non-negative, so -1 keeps Jaxen's own values. With
     * stepContext true, the XProc functions and the environment option lookup are switched off,
     * leaving only Jaxen's standard functions and the variableBindings map. A null returnType
     * returns Jaxen's raw evaluate result.
     */
    public static Object evaluateXPath(
            String xpathQuery, // expression
            Node contextNode, // context node (nullable)
            ExtendedNamespaceContext xpathNamespaceContext, // XPath namespace context
            Map<QName, String> variableBindings, // XPath variable bindings
            int contextPosition, // context position
            int contextSize, 
            QName returnType, // return type (e.g., XPathConstants.BOOLEAN)
            Environment environment, // environment available to XPath extension functions (p:)
            StepContext context,
            boolean stepContext)
            throws XProcException, JaxenException {

        // Parsing happens here, outside the try, so a malformed query leaves as JaxenException and
        // only evaluation runs under the Hush handler.
        final XPath xpath = newXPath(xpathQuery, xpathNamespaceContext, variableBindings, contextPosition, contextSize,
                environment, context, stepContext);
        // An expression that never reads the context node still evaluates against the placeholder.
        // Any DOM call on IntangibleContext throws Hush, which the catch below turns into an XProc
        // error.
        final Object xpathContext = (contextNode == null ? new IntangibleContext() : contextNode);

        try {
            // The return type is matched with equals against the javax.xml.xpath constants. Only
            // BOOLEAN, STRING and NODESET have branches, so NUMBER or NODE reaches the
            // IllegalArgumentException.
            if (returnType == null) {
                return xpath.evaluate(xpathContext);
            } else if (XPathConstants.BOOLEAN.equals(returnType)) {
                return xpath.booleanValueOf(xpathContext);
            } else if (XPathConstants.STRING.equals(returnType)) {
                return xpath.stringValueOf(xpathContext);
            } else if (XPathConstants.NODESET.equals(returnType)) {
                // selectNodes yields a java.util.List. Wrapping it lets callers index it as a
                // NodeList, and namespace nodes are adapted on access in ListNodeListWrapper.item.
                return new ListNodeListWrapper(xpath.selectNodes(xpathContext));
            } else {
                throw new IllegalArgumentException("Unsupported return type: " + returnType);
            }
        } catch (IntangibleContext.Hush e) {
            // Every IntangibleContext method throws Hush, so reaching this point means the
            // expression needed a context node but none was given. The query text is kept in the
            // ERR_XD0026 message.
            throw new XProcException(XProcException.ERR_XD0026,
                    "Expression attempted to refer to an empty XPath context: " + xpathQuery);
        }
    }

    /**
     * The namespace context is made non-null once, and that same object feeds both the prefix
     * resolver and the function context. This way the XProc functions see the same prefix bindings
     * as the expression itself.
     */
    private static XPath newXPath(String xpathQuery, ExtendedNamespaceContext namespaceContext,
            Map<QName, String> variableBindings, int contextPosition, int contextSize, Environment environment,
            StepContext context, boolean stepContext) throws JaxenException {

        final XPath xpath = new JaxenXPath(xpathQuery, contextPosition, contextSize);
        final ExtendedNamespaceContext safeNamespaceContext = getSafeNamespaceContext(namespaceContext);

        xpath.setNamespaceContext(getJaxenNamespaceContext(safeNamespaceContext));
        xpath.setFunctionContext(getJaxenFunctionContext(safeNamespaceContext, context, stepContext));
        xpath.setVariableContext(getJaxenVariableContext(environment, variableBindings, stepContext));

        return xpath;
    }

    /**
     * An EmptyNamespaceContext replaces null, so the adapters built from the result never hold a
     * null reference.
     */
    private static ExtendedNamespaceContext getSafeNamespaceContext(ExtendedNamespaceContext namespaceContext) {
        return (namespaceContext == null ? new EmptyNamespaceContext() : namespaceContext);
    }

    private static NamespaceContext getJaxenNamespaceContext(ExtendedNamespaceContext namespaceContext) {
        return (namespaceContext == null ? new JaxenNamespaceContext(new EmptyNamespaceContext())
                : new JaxenNamespaceContext(namespaceContext));
    }

    private static FunctionContext getJaxenFunctionContext(ExtendedNamespaceContext namespaceContext,
            StepContext context, boolean stepContext) {
        return new JaxenFunctionContext(namespaceContext, context, stepContext);
    }

    private static VariableContext getJaxenVariableContext(Environment environment,
            Map<QName, String> variableBindings, boolean stepContext) {
        return new JaxenVariableContext(environment, variableBindings, stepContext);
    }

    // Adapts an ExtendedNamespaceContext to Jaxen's namespace context.
    private static final class JaxenNamespaceContext implements NamespaceContext {
        private final ExtendedNamespaceContext namespaceContext;

        public JaxenNamespaceContext(ExtendedNamespaceContext namespaceContext) {
            this.namespaceContext = namespaceContext;
        }

        /**
         * Jaxen asks this for each prefix used in the expression. When Util.isEmpty reports the
         * wrapped context's answer as empty, null is returned instead of an empty string, meaning
         * the prefix has no binding.
         */
        public String translateNamespacePrefixToUri(String prefix) {
            final String namespaceURI = namespaceContext.getNamespaceURI(prefix);
            return Util.isEmpty(namespaceURI) ? null : namespaceURI;
        }
    }

    // XPath function context.
    private static class JaxenFunctionContext implements FunctionContext {
        private final ExtendedNamespaceContext namespaceContext;
        private final StepContext context;
        /**
         * When true, the XProc extension functions are not offered, and every name goes straight
         * to Jaxen's standard library.
         */
        private final boolean stepContext;

        public JaxenFunctionContext(ExtendedNamespaceContext namespaceContext, StepContext context, boolean stepContext) {
            this.namespaceContext = namespaceContext;
            this.context = context;
            this.stepContext = stepContext;
        }

        /**
         * The name is rebuilt as a QName. With no prefix it becomes a no-namespace QName from
         * localName alone; otherwise it uses namespaceURI plus prefix. QName.equals compares only
         * namespace URI and local part, so the prefix the expression used does not matter. For
         * example, q:iteration-size() matches FUNC_ITERATION_SIZE if q is bound to that constant's
         * namespace URI.
         */
        public Function getFunction(String namespaceURI, String prefix, String localName) throws UnresolvableException {
            final QName functionName = (Util.isEmpty(prefix) ? new QName(localName) : new QName(namespaceURI, localName,
                    prefix));

            // Select p:iteration-position(), p:iteration-size(), p:base-uri(), etc.
            if (!stepContext) {
                // The constants are tested in order and the first match returns a new Function.
                // Each Function gets the shared namespace context and StepContext.
                if (SchemaDictionary.XProcFunctions.FUNC_ITERATION_POSITION.equals(functionName)) {
                    return JaxenXPathFunctions.iterationPosition(namespaceContext, context);
                } else if (SchemaDictionary.XProcFunctions.FUNC_ITERATION_SIZE.equals(functionName)) {
                    return JaxenXPathFunctions.iterationSize(namespaceContext, context);
                } else if (SchemaDictionary.XProcFunctions.FUNC_BASE_URI.equals(functionName)) {
                    return JaxenXPathFunctions.baseURI(namespaceContext, context);
                } else if (SchemaDictionary.XProcFunctions.FUNC_BASE_URI.equals(functionName)) {
                    return JaxenXPathFunctions.baseURI(namespaceContext, context);
                } else if (SchemaDictionary.XProcFunctions.FUNC_SYSTEM_PROPERTY.equals(functionName)) {
                    return JaxenXPathFunctions.systemProperty(namespaceContext, context);
                } else if (SchemaDictionary.XProcFunctions.FUNC_STEP_AVAILABLE.equals(functionName)) {
                    return JaxenXPathFunctions.stepAvailable(namespaceContext, context);
                } else if (SchemaDictionary.XProcFunctions.FUNC_RESOLVE_URI.equals(functionName)) {
                    return JaxenXPathFunctions.resolveURI(namespaceContext, context);
                }
            }
            // Select standard XPath functions.
            return XPathFunctionContext.getInstance().getFunction(functionName.getNamespaceURI(),
                    functionName.getPrefix(), functionName.getLocalPart());
        }
    }

    // XPath variable context.
    private static class JaxenVariableContext implements VariableContext {
        private final Environment environment;
        private final Map<QName, String> variableBindings;
        private final boolean stepContext;

        public JaxenVariableContext(Environment environment, Map<QName, String> variableBindings, boolean stepContext) {
            this.environment = environment;
            // The bindings are held as CollectionUtil.map returns them, and they are consulted
            // before any environment option.
            this.variableBindings = CollectionUtil.map(variableBindings);
            this.stepContext = stepContext;
        }

        /**
         * The bindings map is checked first; then, outside step contexts, the environment's
         * options are checked. For example, with bindings {x='1'} and an option x bound to '2', $x
         * yields '1'. With no map entry and an option x whose value is null, it throws 'Variable
         * has no value'. With neither, it throws 'Variable cannot be resolved'.
         */
        public Object getVariableValue(String namespaceURI, String prefix, String localName)
                throws UnresolvableException {
            // The QName keeps the expression's prefix. However, QName equals and hashCode use only
            // namespace URI and local part, so containsKey and the option scan below ignore the
            // prefix.
            final QName variableName = new QName(namespaceURI, localName, prefix);

            if (variableBindings.containsKey(variableName)) {
                return variableBindings.get(variableName);
            }

            if (!stepContext) {
                // The option set is scanned linearly and compared by equals. A null set skips
                // straight to the final exception.
                final Set<QName> options = environment.getOptions();

                if (options != null) {
                    for (QName name : options) {
                        if (name.equals(variableName)) {
                            final OptionBinding binding = environment.getOptionBinding(name);

                            // A matching option whose getOptionBinding returns null is passed
                            // over. The loop then continues and ends at the final exception.
                            if (binding != null) {
                                if (binding.getValue() == null)
                                    throw new UnresolvableException("Variable has no value: " + variableName);
                                else
                                    return binding.getValue();
                            }
                        }
                    }
                }
            }

            // Reached when the name is in neither source, and for every unbound name when
            // stepContext is true.
            throw new UnresolvableException("Variable cannot be resolved: " + variableName);
        }
    }

    // A cheesy DOM wrapper class for converting return list into NodeList.
    private static final class ListNodeListWrapper implements NodeList {
        private final List<?> list;

        private ListNodeListWrapper(List<?> list) {
            this.list = list;
        }

        /**
         * A null list reads as empty.
         */
        public int getLength() {
            return list == null ? 0 : list.size();
        }

        /**
         * Out-of-range indexes, and any index on a null list, return null. Namespace nodes are
         * wrapped anew on each call, so two calls for the same index give distinct wrapper
         * objects. Other Nodes are returned as they are, and a non-Node entry, such as a string
         * from a non-node-set expression, raises IllegalObjectException.
         */
        public Node item(int index) {
            if (list == null || index < 0 || index >= list.size()) {
                return null;
            }

            final Object item = list.get(index);

            if (item instanceof NamespaceNode) {
                return new NamespaceNodeWrapper((NamespaceNode) item);
            } else if (item instanceof Node) {
                return (Node) item;
            } else {
                throw new IllegalObjectException(item);
            }
        }
    }

    // A cheesy DOM wrapper class for providing hack Attr methods to NamespaceNode.
    private static final class NamespaceNodeWrapper implements Attr {
        private final NamespaceNode namespaceNode;

        /**
         * Most Node methods below delegate to the Jaxen NamespaceNode. The ones that do not are
         * what present it as an attribute.
         */
        public NamespaceNodeWrapper(NamespaceNode namespaceNode) {
            this.namespaceNode = namespaceNode;
        }

        public Node appendChild(Node newChild) {
            return namespaceNode.appendChild(newChild);
        }

        public Node cloneNode(boolean deep) {
            return namespaceNode.cloneNode(deep);
        }

        public short compareDocumentPosition(Node other) {
            return namespaceNode.compareDocumentPosition(other);
        }

        /**
         * Equality and hashing come from the wrapped NamespaceNode rather than from wrapper
         * identity, since item() creates a new wrapper per call.
         */
        public boolean equals(Object o) {
            return namespaceNode.equals(o);
        }

        public NamedNodeMap getAttributes() {
            return namespaceNode.getAttributes();
        }

        public String getBaseURI() {
            return namespaceNode.getBaseURI();
        }

        public NodeList getChildNodes() {
            return namespaceNode.getChildNodes();
        }

        public Object getFeature(String feature, String version) {
            return namespaceNode.getFeature(feature, version);
        }

        public Node getFirstChild() {
            return namespaceNode.getFirstChild();
        }

        public Node getLastChild() {
            return namespaceNode.getLastChild();
        }

        public String getLocalName() {
            return namespaceNode.getLocalName();
        }

        public String getNamespaceURI() {
            // Always answers with the namespace reserved for namespace-declaration attributes, so
            // consumers see the node like an xmlns attribute whatever the wrapped node reports.
            return "http://www.w3.org/2000/xmlns/";
        }

        public Node getNextSibling() {
            return namespaceNode.getNextSibling();
        }

        public String getNodeName() {
            return namespaceNode.getNodeName();
        }

        public short getNodeType() {
            // Reports ATTRIBUTE_NODE instead of the wrapped node's own type, to match the Attr
            // interface implemented here.
            return Node.ATTRIBUTE_NODE;
        }

        public String getNodeValue() {
            return namespaceNode.getNodeValue();
        }

        public Document getOwnerDocument() {
            return namespaceNode.getOwnerDocument();
        }

        public Node getParentNode() {
            return namespaceNode.getParentNode();
        }

        public String getPrefix() {
            return namespaceNode.getPrefix();
        }

        public Node getPreviousSibling() {
            return namespaceNode.getPreviousSibling();
        }

        // Introduced in DOM Level 3
        public String getTextContent() {
            return namespaceNode.getTextContent();
        }

        public Object getUserData(String key) {
            return namespaceNode.getUserData(key);
        }

        public boolean hasAttributes() {
            return namespaceNode.hasAttributes();
        }

        public boolean hasChildNodes() {
            return namespaceNode.hasChildNodes();
        }

        public int hashCode() {
            return namespaceNode.hashCode();
        }

        public Node insertBefore(Node newChild, Node refChild) {
            return namespaceNode.insertBefore(newChild, refChild);
        }

        // Introduced in DOM Level 3
        public boolean isDefaultNamespace(String namespaceURI) {
            return namespaceNode.isDefaultNamespace(namespaceURI);
        }

        // Introduced in DOM Level 3
        public boolean isEqualNode(Node arg) {
            return namespaceNode.isEqualNode(arg);
        }

        // Introduced in DOM Level 3
        public boolean isSameNode(Node other) {
            return namespaceNode.isSameNode(other);
        }

        public boolean isSupported(String feature, String version) {
            return namespaceNode.isSupported(feature, version);
        }

        // Introduced in DOM Level 3
        public String lookupNamespaceURI(String prefix) {
            return namespaceNode.lookupNamespaceURI(prefix);
        }

        // Introduced in DOM Level 3
        public String lookupPrefix(String namespaceURI) {
            return namespaceNode.lookupPrefix(namespaceURI);
        }

        public void normalize() {
            namespaceNode.normalize();
        }

        public Node removeChild(Node oldChild) {
            return namespaceNode.removeChild(oldChild);
        }

        public Node replaceChild(Node newChild, Node oldChild) {
            return namespaceNode.replaceChild(newChild, oldChild);
        }

        public void setNodeValue(String value) {
            namespaceNode.setNodeValue(value);
        }

        public void setPrefix(String prefix) {
            namespaceNode.setPrefix(prefix);
        }

        // Introduced in DOM Level 3
        public void setTextContent(String textContent) {
            namespaceNode.setTextContent(textContent);
        }

        public Object setUserData(String key, Object data, UserDataHandler handler) {
            return namespaceNode.setUserData(key, data, handler);
        }

        public String toString() {
            return namespaceNode.toString();
        }

        /**
         * The attribute name comes from the wrapped node's local name, while getNodeName is
         * delegated separately and may differ.
         */
        public String getName() {
            return namespaceNode.getLocalName();
        }

        /**
         * Relies on the namespace node's parent being an Element; any other parent type raises
         * ClassCastException at this cast.
         */
        public Element getOwnerElement() {
            return (Element) namespaceNode.getParentNode();
        }

        // Introduced in DOM Level 3
        public TypeInfo getSchemaTypeInfo() {
            // The Attr-only answers are fixed: no schema type, always specified, never an ID.
            // getValue and setValue read and write the wrapped node value.
            return null;
        }

        public boolean getSpecified() {
            return true;
        }

        public String getValue() {
            return namespaceNode.getNodeValue();
        }

        // Introduced in DOM Level 3
        public boolean isId() {
            return false;
        }

        public void setValue(String value) {
            namespaceNode.setNodeValue(value);
        }
    }

    // DOMXPath that applies the given context position and size when non-negative.
    private static final class JaxenXPath extends DOMXPath {

        private final int contextPosition;
        private final int contextSize;

        /**
         * The DOMXPath constructor parses the expression, so a malformed query throws
         * JaxenException here.
         */
        public JaxenXPath(String xpathExpr, int contextPosition, int contextSize) throws JaxenException {
            super(xpathExpr);
            this.contextPosition = contextPosition;
            this.contextSize = contextSize;
        }

        /**
         * Jaxen builds a fresh Context for each evaluation, and the stored values override its
         * position and size only when non-negative. For example, position 2 and size 4 make
         * position() return 2 and last() return 4, while -1 for both leaves Jaxen's values
         * untouched.
         */
        protected Context getContext(Object node) {
            final Context context = super.getContext(node);

            if (contextPosition > -1) {
                context.setPosition(contextPosition);
            }
            if (contextSize > -1) {
                context.setSize(contextSize);
            }
            return context;
        }
    }

    // Stand-in context node used when no context node is given; any access throws Hush.
    private static final class IntangibleContext implements Node {

        /**
         * Unchecked, so it can pass through Jaxen's calls into this Node, which do not declare it.
         * evaluateXPath catches it and reports ERR_XD0026.
         */
        public static final class Hush extends RuntimeException {
        }

        /**
         * Every Node method throws Hush, reads as well as writes, so any navigation from the
         * context node is detected.
         */
        public Node appendChild(Node arg0) {
            throw new Hush();
        }

        public Node cloneNode(boolean arg0) {
            throw new Hush();
        }

        public short compareDocumentPosition(Node arg0) {
            throw new Hush();
        }

        public NamedNodeMap getAttributes() {
            throw new Hush();
        }

        public String getBaseURI() {
            throw new Hush();
        }

        public NodeList getChildNodes() {
            throw new Hush();
        }

        public Object getFeature(String arg0, String arg1) {
            throw new Hush();
        }

        public Node getFirstChild() {
            throw new Hush();
        }

        public Node getLastChild() {
            throw new Hush();
        }

        public String getLocalName() {
            throw new Hush();
        }

        public String getNamespaceURI() {
            throw new Hush();
        }

        public Node getNextSibling() {
            throw new Hush();
        }

        public String getNodeName() {
            throw new Hush();
        }

        /**
         * Even a type query throws, so Jaxen cannot inspect the context node at all without
         * reaching the XD0026 path.
         */
        public short getNodeType() {
            throw new Hush();
        }

        public String getNodeValue() {
            throw new Hush();
        }

        public Document getOwnerDocument() {
            throw new Hush();
        }

        public Node getParentNode() {
            throw new Hush();
        }

        public String getPrefix() {
            throw new Hush();
        }

        public Node getPreviousSibling() {
            throw new Hush();
        }

        public String getTextContent() {
            throw new Hush();
        }

        public Object getUserData(String arg0) {
            throw new Hush();
        }

        public boolean hasAttributes() {
            throw new Hush();
        }

        public boolean hasChildNodes() {
            throw new Hush();
        }

        public Node insertBefore(Node arg0, Node arg1) {
            throw new Hush();
        }

        public boolean isDefaultNamespace(String arg0) {
            throw new Hush();
        }

        public boolean isEqualNode(Node arg0) {
            throw new Hush();
        }

        public boolean isSameNode(Node arg0) {
            throw new Hush();
        }

        public boolean isSupported(String arg0, String arg1) {
            throw new Hush();
        }

        public String lookupNamespaceURI(String arg0) {
            throw new Hush();
        }

        public String lookupPrefix(String arg0) {
            throw new Hush();
        }

        public void normalize() {
            throw new Hush();
        }

        public Node removeChild(Node arg0) {
            throw new Hush();
        }

        public Node replaceChild(Node arg0, Node arg1) {
            throw new Hush();
        }

        public void setNodeValue(String arg0) {
            throw new Hush();
        }

        public void setPrefix(String arg0) {
            throw new Hush();
        }

        public void setTextContent(String arg0) {
            throw new Hush();
        }

        /**
         * No Node interface method here returns normally. Only equals, hashCode and toString,
         * inherited from Object, do.
         */
        public Object setUserData(String arg0, Object arg1, UserDataHandler arg2) {
            throw new Hush();
        }
    }
}

package com.emc.documentum.xml.xpath.impl;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Provides contextual information during XPath evaluation.  Allows the user to map namespaces, variables and extension functions.
 * <P>
 * When an operation in the XPath query is encountered that requires mapping a namespace prefix, calling an extension function or obtaining a variable's
 * value, this object's mapping interface is invoked.
 */
public final class XPathContext {

    private final Node absoluteRoot;
    private FunctionContext functionContext;
    private NamespaceContext namespaceContext;
    private Node node;
    /**
     * When non-null, this takes precedence: getNode, getPosition and getSize read from it and
     * ignore node, position and size.
     */
    private NodeSet nodeSet;
    private int position;
    /**
     * Optional; while null, registerReferencedNode drops nodes. Copies share this same collection,
     * so nodes from nested contexts all land in it.
     */
    private Collection<Node> referencedNodesCollection;
    private int size;
    private VariableContext variableContext;
    private final Object userObject;

    /**
     * Creates a new context for evaluating an XPath.
     * <p>
     * The absolute root and current node are both set to the given node.
     *
     * @param node      the current node.
     */
    public XPathContext(Node node) {
        this(node, node, null);
    }

    /**
     * Creates a new context for evaluating an XPath.
     * <p>
     * The absolute root and context node may be arbitrarily set.
     *
     * @param absoluteRoot  the absolute root node of the document tree.
     * @param contextNode   the current node the XPath should be evaluated from.
     * @param userObject    pass-through object the user may retrieve and use during extension processing.
     */
    public XPathContext(Node absoluteRoot, Node contextNode, Object userObject) {
        this.absoluteRoot = absoluteRoot;
        this.userObject = userObject;
        node = contextNode;
        // A single context node acts as a node set of size 1 at position 1.
        position = 1;
        size = 1;
    }

    /**
     * Creates a new context for evaluating an XPath.
     * <p>
     * The absolute root and context node set may be arbitrarily set.  The current node within the node set is selected by the given position.
     *
     * @param absoluteRoot  the absolute root node of the document tree.
     * @param nodes         the list of nodes that represent a node set and also information about the current node's position.
     * @param position      that location of the current node within the node set.
     * @param userObject    pass-through object the user may retrieve and use during extension processing.
     */
    public XPathContext(Node absoluteRoot, List<Node> nodes, int position, Object userObject) {
        this.absoluteRoot = absoluteRoot;
        this.userObject = userObject;
        // Position is 1-based, e.g. position 1 selects nodes.get(0); a position outside 1..size,
        // or any position on an empty list, makes List.get throw.
        node = nodes.get(position - 1);
        this.position = position;
        size = nodes.size();
    }

    /**
     * Creates a new context for evaluating an XPath.
     * <p>
     * The absolute root and context node set may be arbitrarily set.
     *
     * @param absoluteRoot  the absolute root node of the document tree.
     * @param nodeSet       the set of nodes that represents a node set and also information about the current node's position.
     * @param userObject    pass-through object the user may retrieve and use during extension processing.
     */
    public XPathContext(Node absoluteRoot, NodeSet nodeSet, Object userObject) {
        this.absoluteRoot = absoluteRoot;
        this.userObject = userObject;
        // Node, position and size keep their defaults here, since all three getters go to nodeSet
        // instead.
        this.nodeSet = nodeSet;
    }

    // performs a shallow copy of the context
    private XPathContext(XPathContext other) {
        // Only evaluation-wide settings are carried over; each copy method sets the node, node
        // set, position and size itself. The mapping contexts are shared, not duplicated, so
        // bindings added later through one context's existing mapping object are seen by the
        // other.
        absoluteRoot = other.absoluteRoot;
        userObject = other.userObject;
        functionContext = other.functionContext;
        namespaceContext = other.namespaceContext;
        variableContext = other.variableContext;
        referencedNodesCollection = other.referencedNodesCollection;
    }

    /**
     * Binds an extension function to an XPathFunction implementation.
     *
     * @param methodName        the name of the extension function.
     * @param function          the callback object to invoke the function.
     * @deprecated
     * @see SimpleFunctionContext#registerFunction
     */
    @Deprecated
    public void addFunctionBinding(String methodName, XPathFunction<?> function) {
        // The default mapping is created on first use.
        if (functionContext == null) {
            functionContext = new SimpleFunctionContext();
        }
        // The deprecated binding methods only work with the built-in mapping; a custom
        // FunctionContext set earlier makes this throw.
        if (functionContext instanceof SimpleFunctionContext) {
            SimpleFunctionContext simpleFunctionContext = (SimpleFunctionContext) functionContext;
            // Bound with an empty namespace, so only un-namespaced lookups find it.
            simpleFunctionContext.registerFunction("", methodName, function);
        } else {
            throw new UnsupportedOperationException("FunctionContext is not a SimpleFunctionContext");
        }
    }

    /**
     * Defines a namespace prefix to URI binding.
     *
     * @param prefix        the namespace prefix.
     * @param namespaceURI  the namespace URI to map to.
     * @deprecated
     * @see SimpleNamespaceContext#addNamespaceBinding
     */
    @Deprecated
    public void addNamespaceBinding(String prefix, String namespaceURI) {
        if (namespaceContext == null) {
            namespaceContext = new SimpleNamespaceContext();
        }
        if (namespaceContext instanceof SimpleNamespaceContext) {
            SimpleNamespaceContext simpleNamespaceContext = (SimpleNamespaceContext) namespaceContext;
            simpleNamespaceContext.addNamespaceBinding(prefix, namespaceURI);
        } else {
            throw new UnsupportedOperationException("NamespaceContext is not a SimpleNamespaceContext");
        }
    }

    /**
     * Sets the value of a variable to a boolean.
     *
     * @param name      the variable's name.
     * @param value     the variable's value.
     * @deprecated
     * @see SimpleVariableContext#setVariableValue
     */
    @Deprecated
    public void addVariableBinding(String name, boolean value) {
        // The primitive is boxed to Boolean, one of the value types the variable context hands
        // back.
        addVariableBindingInternal(name, value);
    }

    /**
     * Sets the value of a variable to a number.
     *
     * @param name      the variable's name.
     * @param value     the variable's value.
     * @deprecated
     * @see SimpleVariableContext#setVariableValue
     */
    @Deprecated
    public void addVariableBinding(String name, double value) {
        // The primitive is boxed to Double.
        addVariableBindingInternal(name, value);
    }

    /**
     * Sets the value of a variable to a list of nodes.
     *
     * @param name      the variable's name.
     * @param value     the variable's value.
     * @deprecated
     * @see SimpleVariableContext#setVariableValue
     */
    @Deprecated
    public void addVariableBinding(String name, Iterable<Node> value) {
        addVariableBindingInternal(name, value);
    }

    /**
     * Sets the value of a variable to a node set.
     *
     * @param name      the variable's name.
     * @param value     the variable's value.
     * @deprecated
     * @see SimpleVariableContext#setVariableValue
     */
    @Deprecated
    public void addVariableBinding(String name, NodeSet value) {
        addVariableBindingInternal(name, value);
    }

    /**
     * Sets the value of a variable to a string.
     *
     * @param name      the variable's name.
     * @param value     the variable's value.
     * @deprecated
     * @see SimpleVariableContext#setVariableValue
     */
    @Deprecated
    public void addVariableBinding(String name, String value) {
        addVariableBindingInternal(name, value);
    }

    /**
     * Changes the current node context within a node set.
     *
     * @param contextNodes      the collection of nodes representing a node set.
     * @param position          the index within the collection (starting with 1) of the current node.
     * @return A new copy of the current context with the new node set.
     */
    public XPathContext copy(List<Node> contextNodes, int position) {
        XPathContext copy = new XPathContext(this);
        // Same 1-based rule as the list constructor, e.g. position 3 selects contextNodes.get(2).
        copy.node = contextNodes.get(position - 1);
        copy.position = position;
        copy.size = contextNodes.size();
        return copy;
    }

    /**
     * Changes the current node context.
     *
     * @param contextNode       the new node to evaluate the XPath from.
     * @return A new copy of the current context but with the new current node.
     */
    public XPathContext copy(Node contextNode) {
        XPathContext copy = new XPathContext(this);
        copy.node = contextNode;
        // A single node is treated as a one-node set.
        copy.position = 1;
        copy.size = 1;
        // note that nodeSet property should be null
        return copy;
    }

    /**
     * Changes the current node context within a node set.
     *
     * @param contextNodeSet    the new node set.
     * @return A new copy of the current context but with the new node set.
     */
    public XPathContext copy(NodeSet contextNodeSet) {
        XPathContext copy = new XPathContext(this);
        // Node, position and size stay at their defaults, since every read goes through the node
        // set.
        copy.nodeSet = contextNodeSet;
        return copy;
    }

    /**
     * Gets the absolute root node the evaluation context is set to.
     *
     * @return the absolute root node.
     */
    public Node getAbsoluteRoot() {
        // Without an explicit root, the root is derived from the current node.
        if (absoluteRoot == null) {
            // Throws NullPointerException when the current node is also null.
            Node result = nodeSet == null ? node : nodeSet.getCurrent();
            Document document = result.getOwnerDocument();
            // A Document node has no owner document, so it serves as its own root.
            return document == null ? result : document;
        }
        return absoluteRoot;
    }

    /**
     * Maps function names to implementations.  When an extension function is encountered during XPath evaluation, this method is called to obtain
     * a callback object for that function.
     *
     * @param namespaceURI      namespace for the function name, or empty
     * @param localName         the function name.
     * @return a function object that should be invoked during evaluation, or null if function can't be mapped.
     */
    public XPathFunction<?> getFunction(String namespaceURI, String localName) {
        if (functionContext == null) {
            return null;
        }
        return functionContext.getFunction(namespaceURI, localName);
    }

    /**
     * Gets the object to be used when mapping an extension function to an implementation.
     *
     * @return the function context.
     */
    public FunctionContext getFunctionContext() {
        return functionContext;
    }

    /**
     * Gets the object to be used when mapping a namespace to a URI.
     *
     * @return the namespace context.
     */
    public NamespaceContext getNamespaceContext() {
        return namespaceContext;
    }

    /**
     * Resolves a namespace prefix to a namespace URI.
     *
     * @param prefix        the namespace prefix.
     * @return the namespace URI, or null if the mapping doesn't exist.
     */
    public String getNamespaceURI(String prefix) {
        if (namespaceContext == null) {
            return null;
        }
        return namespaceContext.getNamespaceURI(prefix);
    }

    /**
     * Gets the current node the context is set to.
     *
     * @return the current node.
     */
    public Node getNode() {
        // A node set, when present, overrides the single node.
        return nodeSet == null ? node : nodeSet.getCurrent();
    }

    /**
     * Gets the position of current node inside the current node set the context is set to.
     */
    public int getPosition() {
        // Reads come from the node set when one is present, otherwise from the stored position.
        return nodeSet == null ? position : nodeSet.getPosition();
    }

    /**
     * Gets the list of nodes currently referenced in the evaluation.
     */
    public Collection<? extends Node> getReferencedNodesCollection() {
        return referencedNodesCollection;
    }

    /**
     * Gets the size of the node set the current node belongs to.
     */
    public int getSize() {
        // Reads come from the node set when one is present, otherwise from the stored size.
        return nodeSet == null ? size : nodeSet.getSize();
    }

    /**
     * Gets the pass-through object given when this context was created.
     *
     * @return the user object.
     */
    public Object getUserObject() {
        return userObject;
    }

    /**
     * Maps variable names to values.   When an XPath variable is encountered during evaluation, this method is called to obtain the variable's value.
     *
     * @param namespaceURI      namespace for the variable name, or empty.
     * @param localName         the variable name.
     * @return the variable's value as one of boolean, double, Iterable<Node>, NodeSet, or String.
     */
    public Object getVariableBindingValue(String namespaceURI, String localName) {
        if (variableContext == null) {
            return null;
        }
        return variableContext.getVariableBindingValue(namespaceURI, localName);
    }

    /**
     * Gets the object to be used when mapping a variable to its value.
     *
     * @return the variable context.
     */
    public VariableContext getVariableContext() {
        return variableContext;
    }

    /**
     * Adds a node to the referenced nodes collection, if one is set.  This is meant for the XPath evaluation and should not be called by
     * user code.
     *
     * @param node      a node that is referenced in an XPath query
     */
    public void registerReferencedNode(Node node) {
        // Ignored when no collection has been set, so evaluation works the same with or without
        // tracking.
        if (referencedNodesCollection != null) {
            referencedNodesCollection.add(node);
        }
    }

    /**
     * Sets the function context to use.
     *
     * @param functionContext      a function context.
     */
    public void setFunctionContext(FunctionContext functionContext) {
        this.functionContext = functionContext;
    }

    /**
     * Sets the namespace mapping context to use.
     *
     * @param namespaceContext      the namespace context.
     */
    public void setNamespaceContext(NamespaceContext namespaceContext) {
        this.namespaceContext = namespaceContext;
    }

    /**
     * Sets a collection class that will be populated with any nodes that are encountered during expression evaluation that are referenced in the
     * XPath expression (Optional).
     *
     * @param referencedNodesCollection     the collection to populate.
     */
    public void setReferencedNodesCollection(Collection<Node> referencedNodesCollection) {
        this.referencedNodesCollection = referencedNodesCollection;
    }

    /**
     * Sets the variable mapping context to use.
     *
     * @param variableContext      a variable context
     */
    public void setVariableContext(VariableContext variableContext) {
        this.variableContext = variableContext;
    }

    private void addVariableBindingInternal(String name, Object value) {
        // Same lazy creation and built-in-only rule as addFunctionBinding.
        if (variableContext == null) {
            variableContext = new SimpleVariableContext();
        }
        if (variableContext instanceof SimpleVariableContext) {
            SimpleVariableContext simpleVariableContext = (SimpleVariableContext) variableContext;
            // Variables bound this way have no namespace, so only un-namespaced variable
            // references find them.
            simpleVariableContext.setVariableValue("", name, value);
        } else {
            throw new UnsupportedOperationException("VariableContext is not a SimpleVariableContext");
        }
    }
}

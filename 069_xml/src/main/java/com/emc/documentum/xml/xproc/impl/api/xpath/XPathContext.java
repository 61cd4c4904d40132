/*
 * Holds the inputs of one XPath evaluation, set once in the constructor and exposed through
 * getters with no setters. Nothing is checked or copied, so the values stay exactly as the caller
 * passed them.
 */
package com.emc.documentum.xml.xproc.impl.api.xpath;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

/**
 * The static and dynamic context of one XPath evaluation: context node, namespace
 * bindings, variable bindings, context position and size.
 */
public class XPathContext {

    private final Node contextNode;
    private final ExtendedNamespaceContext namespaceContext;
    /**
     * Maps each variable name to its string value. The map is kept by reference, so later changes
     * to the caller's map show through.
     */
    private final Map<QName, String> variableBindings;
    private final int contextPosition;
    private final int contextSize;

    /**
     * Does no validation: null arguments and any position or size values are stored as given.
     */
    public XPathContext(Node contextNode, ExtendedNamespaceContext namespaceContext,
            Map<QName, String> variableBindings, int contextPosition, int contextSize) {
        this.contextNode = contextNode;
        this.namespaceContext = namespaceContext;
        this.variableBindings = variableBindings;
        this.contextPosition = contextPosition;
        this.contextSize = contextSize;
    }

    public Node getContextNode() {
        return contextNode;
    }

    public ExtendedNamespaceContext getNamespaceContext() {
        return namespaceContext;
    }

    public Map<QName, String> getVariableBindings() {
        return variableBindings;
    }

    public int getContextPosition() {
        return contextPosition;
    }

    public int getContextSize() {
        return contextSize;
    }
}

package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor-or-self</em> axis, with a
 * specified name.
 * This class is a wrapper around {@link AncestorOrSelfNodeAxis}. It adds the 
 * ability to specify the element name to filter on.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorOrSelfNameAxis
    extends AncestorOrSelfNodeAxis {

    /**
     * Copies receive this same instance, so binding it with setContextNode affects every copy.
     */
    final QName name;

    /**
     * Constructs an <code>AncestorOrSelfNameAxis</code> with the given 
     * <code>QName</code>.
     */
    public AncestorOrSelfNameAxis(QName name) {
        this.name = name;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AncestorOrSelfNameAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    void initWithContextNode() {
        // Binds the QName to the axis base before any node is tested. getFirst and getSize both
        // call this before matching.
        name.setContextNode(getContextNode());
    }
    /**
     * @inheritDoc
     */
    @Override
    boolean matches(Node cNode) {
        // Only elements can match. Attributes and text never do. The local name and the namespace
        // URI must both equal the QName's parts.
        return cNode.getNodeType() == Node.ELEMENT_NODE &&
            XPathUtils.isEqual(cNode.getLocalName(), name.getLocalPart()) &&
        	XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri());
    }

}

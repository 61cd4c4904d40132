package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor-or-self</em> axis, with any name 
 * in a specific namespace.
 * This class is a wrapper around {@link AncestorOrSelfNameAxis}.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorOrSelfNameSpaceAxis
    extends AncestorOrSelfNameAxis {

    /**
     * Constructs an <code>AncestorOrSelfNameSpaceAxis</code> for names in the 
     * given namspace.
     */
    public AncestorOrSelfNameSpaceAxis(QName name) {
        super(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        // Returns the same subclass, so the copy keeps matching on namespace alone.
        return new AncestorOrSelfNameSpaceAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    boolean matches(Node cNode) {
        // Only the namespace URI is compared and the local name is ignored, so any element in that
        // namespace matches. Non-elements never match.
        return cNode.getNodeType() == Node.ELEMENT_NODE &&
        	XPathUtils.isEqual(cNode.getNamespaceURI(), name.getNamespaceUri());
    }

}

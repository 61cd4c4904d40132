package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor-or-self</em> axis, with any 
 * element name specified. No attribute nodes are returned.
 * This class is a wrapper around {@link AncestorOrSelfNodeAxis}. It adds the
 * ability to filter out non-element nodes.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorOrSelfWildCardAxis
    extends AncestorOrSelfNodeAxis {

    /**
     * Constructs an <code>AncestorOrSelfWildCardAxis</code>. Element nodes only 
     * will be returned.
     */
    public AncestorOrSelfWildCardAxis() {
        super();
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AncestorOrSelfWildCardAxis();
    }
    /**
     * @inheritDoc
     */
    @Override
    boolean matches(Node cNode) {
    	return cNode != null && cNode.getNodeType() == Node.ELEMENT_NODE;
    }

}

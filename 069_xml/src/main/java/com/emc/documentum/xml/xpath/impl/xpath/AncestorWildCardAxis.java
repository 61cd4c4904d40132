package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor</em> axis, with any element name
 * specified. No attribute nodes are returned, and the current context node is
 * not returned.
 * This class is a wrapper around {@link AncestorOrSelfWildCardAxis}. It 
 * differs only in its omission of the context node from the expression result.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorWildCardAxis
    extends AncestorOrSelfWildCardAxis {

    /**
     * Constructs an <code>AncestorWildCardAxis</code>. Element nodes only 
     * will be returned.
     */
    public AncestorWildCardAxis() {
        super();
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        // Returns the same subclass, so copies still skip the context node.
        return new AncestorWildCardAxis();
    }
    /**
     * @inheritDoc
     */
    @Override
    Node getContextNode() {
        // Starts one level above the context node, bounded by the absolute root. Only element
        // ancestors are then returned.
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}

package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor</em> axis, with no specified node 
 * type.
 * This class is a wrapper around {@link AncestorOrSelfNodeAxis}. It differs 
 * only in its omission of the context node from the expression result.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorNodeAxis
    extends AncestorOrSelfNodeAxis {

    /**
     * Constructs an <code>AncestorNodeAxis</code>.
     */
    public AncestorNodeAxis() {
        super();
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        // A new instance with no shared state, since this axis holds no name.
        return new AncestorNodeAxis();
    }
    /**
     * @inheritDoc
     */
    @Override
    Node getContextNode() {
        // Starts one level above the context node, bounded by the absolute root, so the context
        // node itself is never part of the result.
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}

package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor</em> axis, with a specified name.
 * This class is a wrapper around {@link AncestorOrSelfNameAxis}. It differs 
 * only in its omission of the context node from the expression result.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorNameAxis
    extends AncestorOrSelfNameAxis {

    /**
     * Constructs an <code>AncestorNameAxis</code> with the given 
     * <code>QName</code>.
     */
    public AncestorNameAxis(QName name) {
        super(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        // The copy shares the same QName instance, including whatever node it was last bound to.
        return new AncestorNameAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    Node getContextNode() {
        // The axis base is one level above the context node, bounded by the absolute root, so the
        // context node itself is never returned. A null base gives an empty result.
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}

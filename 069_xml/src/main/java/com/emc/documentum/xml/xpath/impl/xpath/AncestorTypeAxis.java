package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor</em> axis, with a specified node 
 * type.
 * This class is a wrapper around {@link AncestorOrSelfTypeAxis}. It differs 
 * only in its omission of the context node from the expression result.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorTypeAxis extends AncestorOrSelfTypeAxis {

    /**
     * type is a DOM node type constant. TEXT_NODE also accepts CDATA sections.
     */
    public AncestorTypeAxis(short type) {
        super(type);
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AncestorTypeAxis(mType);
    }
    /**
     * @inheritDoc
     */
    @Override
    Node getContextNode() {
        // The base is the parent, bounded by the absolute root, so the context node is never
        // returned.
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}

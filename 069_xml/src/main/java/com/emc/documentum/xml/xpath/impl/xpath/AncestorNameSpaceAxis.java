package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor</em> axis, with any name in a
 * specific namespace.
 * This class is a wrapper around {@link AncestorOrSelfNameSpaceAxis}. It 
 * differs only in its omission of the context node from the expression result.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorNameSpaceAxis
    extends AncestorOrSelfNameSpaceAxis {

    /**
     * Constructs an <code>AncestorNameSpaceAxis</code> with the given 
     * <code>QName</code>.
     */
    public AncestorNameSpaceAxis(QName name) {
        super(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        // Keeps the namespace-only matching on copy. The copy shares the same QName instance.
        return new AncestorNameSpaceAxis(name);
    }
    /**
     * @inheritDoc
     */
    @Override
    Node getContextNode() {
    	// Starts one level above the context node, bounded by the absolute root, so the context
    	// node is excluded. A null base makes getFirst return null at once.
    	return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}

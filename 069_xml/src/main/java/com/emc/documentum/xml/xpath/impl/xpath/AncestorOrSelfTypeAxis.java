package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

/**
 * An implementation of the XPath <em>ancestor-or-self</em> axis, with a 
 * specified node type.
 * This class is a wrapper around {@link AncestorOrSelfNodeAxis}. It adds the 
 * ability to specify the node type.
 * @see XPathImpl
 * @see AxisSpecifierEvaluator
 */
public class AncestorOrSelfTypeAxis extends AncestorOrSelfNodeAxis {

    /**
     * Holds a DOM node type constant from org.w3c.dom.Node.
     */
    short mType;

    /**
     * Creates an {@link AncestorOrSelfNodeAxis} that will return only nodes of
     * type <code>type</code>. 
     * Treats text and CDATA sections as matching. 
     */
    public AncestorOrSelfTypeAxis(short type) {
        mType = type;
    }
    /**
     * @inheritDoc
     */
    @Override
    public NodeSetImpl copy() {
        return new AncestorOrSelfTypeAxis(mType);
    }
    /**
     * @inheritDoc
     */
    @Override
    boolean matches(Node node) {
    	short cType = node.getNodeType();
    	// A TEXT_NODE filter also accepts CDATA sections, because XPath has no separate CDATA
    	// node. Every other type must match exactly.
    	return cType == mType || 
    			(mType == Node.TEXT_NODE && cType == Node.CDATA_SECTION_NODE);
    }

}

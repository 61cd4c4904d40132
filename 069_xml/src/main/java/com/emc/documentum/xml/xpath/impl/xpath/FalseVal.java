/*
 * Constant false: go returns the shared XPathBooleanResult.FALSE, and setContext ignores the
 * context because nothing depends on it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

public class FalseVal extends XPathEvaluator {
	public AbstractXPathResult go() {
		return XPathBooleanResult.FALSE;
	}

    /**
     * @see com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator#setContext(
     *      com.emc.documentum.xml.xpath.impl.XPathContext)
     */
    public void setContext(XPathContext context) {
    }
}

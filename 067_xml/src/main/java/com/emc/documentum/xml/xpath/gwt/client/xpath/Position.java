/*
 * Returns the context position as a new number result, read when go() runs.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Position extends XPathEvaluator {
    public AbstractXPathResult go() {
        return new XPathNumberResult(context.getPosition());
    }
}

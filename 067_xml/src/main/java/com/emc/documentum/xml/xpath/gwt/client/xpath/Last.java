/*
 * Returns the context size, which is the last position, as an XPath number.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Last extends XPathEvaluator
{

    @Override
    public AbstractXPathResult go()
    {
        return new XPathNumberResult(context.getSize());
    }

}

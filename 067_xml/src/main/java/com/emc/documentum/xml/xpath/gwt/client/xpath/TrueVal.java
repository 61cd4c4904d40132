/*
 * Always evaluates to the shared TRUE boolean result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

/**
 * Represents the XPath built-in function true().
 */
public class TrueVal extends XPathEvaluator
{
    @Override
    public AbstractXPathResult go()
    {
        return XPathBooleanResult.TRUE;
    }

    /**
     * Nothing is stored, because the result never depends on the context.
     */
    @Override
    public void setContext(XPathContext context)
    {
    }
}

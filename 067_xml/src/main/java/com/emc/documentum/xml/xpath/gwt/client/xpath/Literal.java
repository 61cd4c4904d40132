/*
 * Holds a fixed string result, built once from the literal text after XPathUtils.stripLiteral.
 * Evaluation ignores the context, so go returns the same result object every time.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

public class Literal extends XPathEvaluator
{
    private final XPathStringResult value;

    public Literal(String literal)
    {
        this.value = new XPathStringResult(XPathUtils.stripLiteral(literal));
    }

    @Override
    public AbstractXPathResult go()
    {
        return value;
    }

    @Override
    public void setContext(XPathContext context)
    {
        // no need to set context
    }

}

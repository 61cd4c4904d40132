/*
 * Rounds the operand's number value to the nearest integer.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Round extends XPathEvaluator
{
    private final XPathEvaluator operand;

    public Round(XPathEvaluator operand)
    {
        this.operand = operand;
    }

    @Override
    public AbstractXPathResult go()
    {
        operand.setContext(context);
        XPathResult value = operand.go();
        double rValue = value.getNumberValue();
        // NaN and infinities pass through unchanged, because Math.round would turn them into 0 or
        // the long limits. Example: 2.5 gives 3 and -2.5 gives -2.
        if (Double.isNaN(rValue) || Double.isInfinite(rValue))
        {
            return new XPathNumberResult(rValue);
        }
        else
        {
            return new XPathNumberResult(Math.round(rValue));
        }
    }
}

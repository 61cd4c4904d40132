/*
 * Checks a string with the Luhn checksum, using the first argument or, when none is given, the
 * context node's text content.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathBooleanFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

class XFormsIsCardNumberFunction implements XPathBooleanFunction
{
    public Boolean execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        String value = arguments.length == 0 ? xpathContext.getNode().getTextContent() : arguments[0].getStringValue();
        return isValidCardNumber(value);
    }

    /**
     * Walks the digits right to left and doubles every second one; a doubled value above 9 becomes
     * its digit sum (digit % 10 + 1). Example: "79927398713" sums to 70, so it is valid. Any
     * non-digit character, including spaces or dashes, makes parseInt fail and returns false. An
     * empty string sums to 0 and returns true.
     */
    private boolean isValidCardNumber(String value)
    {
        try
        {
            boolean parity = false;
            int sum = 0;
            for (int i = value.length() - 1; i >= 0; i--)
            {
                int digit = Integer.parseInt(value.substring(i, i + 1));
                if (parity)
                {
                    digit *= 2;
                    if (digit > 9)
                    {
                        int digit1 = digit % 10;
                        digit = digit1 + 1;
                    }
                }
                sum += digit;
                parity = !parity;
            }
            return sum % 10 == 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}

/*
 * Validates a whitespace-separated list of name tokens. It returns the original text when the list
 * is non-empty and every token passes XMLChar.isValidNmtoken.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xs.gwt.client.impl.XMLChar;

import java.util.List;

/**
 * The xsd:NMTOKENS XML Schema built-in simple type.
 */
public class XSNmtokens extends XSToken
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "NMTOKENS";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        List<String> tokens = StringUtils.splitAtSpaces(text);
        // A list with no tokens is rejected, since at least one token is required.
        if (tokens.isEmpty())
        {
            return null;
        }
        for (String token : tokens)
        {
            // Returns at the first bad token; for example, "a b!c" fails on "b!c".
            if (!XMLChar.isValidNmtoken(token))
            {
                return null;
            }
        }
        return text;
    }
}

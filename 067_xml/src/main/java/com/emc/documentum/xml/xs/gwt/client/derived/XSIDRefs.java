/*
 * Accepts a whitespace-separated list of one or more names, each checked by the NCName rule
 * inherited from XSNCName. It returns the original text unchanged only when every entry passes.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.gwt.client.StringUtils;

import java.util.List;

/**
 * The xsd:IDREFS XML Schema built-in simple type.
 */
public class XSIDRefs extends XSNCName
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "IDREFS";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        List<String> idrefs = StringUtils.splitAtSpaces(text);
        // A list with no entries is rejected, since at least one reference is required.
        if (idrefs.isEmpty())
        {
            return null;
        }
        for (String idref : idrefs)
        {
            // super resolves to XSNCName.getValue, so "a b" passes while "a 1b" fails on "1b".
            if (super.getValue(idref) == null)
            {
                return null;
            }
        }
        return text;
    }
}

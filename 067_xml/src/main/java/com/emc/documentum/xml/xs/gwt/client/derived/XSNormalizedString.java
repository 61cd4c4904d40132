package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

/**
 * The xsd:normalizedString XML Schema built-in simple type.
 */
public class XSNormalizedString extends XSString
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        // getValue never rejects text. It always returns the result of
        // DomUtils.collapseWhitespace, and XSToken builds its checks on that output.
        return "normalizedString";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        // collapse whitespace
        return DomUtils.collapseWhitespace(text);
    }

}

/*
 * Checks text against the language-tag shape and returns it unchanged or null. The tag is
 * hyphen-separated subtags of 1 to 8 characters each: the first subtag letters only, the rest
 * letters or digits.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.gwt.client.StringUtils;

import java.util.List;

/**
 * The xsd:language XML Schema built-in simple type.
 */
public class XSLanguage extends XSToken
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "language";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        List<String> subtags = StringUtils.split(text, '-');
        if (subtags.isEmpty())
        {
            return null;
        }
        String subtag = subtags.get(0);
        int length = subtag.length();
        // The length test also rejects an empty subtag, which the * in the pattern would otherwise
        // allow. For example, "en" passes and "1en" fails on its digit.
        if (length < 1 || length > 8 || !subtag.matches("[a-zA-Z]*"))
        {
            return null;
        }
        int count = subtags.size();
        // Starts at 1 because the first subtag was already checked above against the stricter
        // letters-only pattern.
        for (int i = 1; i < count; i++)
        {
            subtag = subtags.get(i);
            length = subtag.length();
            if (length < 1 || length > 8 || !subtag.matches("[a-zA-Z0-9]*"))
            {
                return null;
            }
        }
        return text;
    }
}

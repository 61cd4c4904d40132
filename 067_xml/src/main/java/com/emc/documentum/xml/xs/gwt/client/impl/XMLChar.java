/*
 * Static tests of single characters and of whole strings against the XML name productions.
 * isNCNameStart lists the allowed start ranges. isNCName adds digits, '-', '.', 0xB7 and two more
 * ranges, and the Name tests add ':'. The string validators return false for null and empty input;
 * Name and NCName apply the start test to the first character and the other test to the rest.
 */
package com.emc.documentum.xml.xs.gwt.client.impl;

/**
 * Character classes of XML 1.0 names (Name, NCName, Nmtoken, QName), with the name start and
 * name characters of the fifth edition.
 */
public final class XMLChar
{
    public static boolean isNameStart(char c)
    {
        // ':' is a Name start but not an NCName start, so ":a" passes isValidName and fails
        // isValidNCName.
        return c == ':' || isNCNameStart(c);
    }

    public static boolean isName(char c)
    {
        return c == ':' || isNCName(c);
    }

    public static boolean isNCNameStart(char c)
    {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_'
            || (c >= 0xC0 && c <= 0xD6) || (c >= 0xD8 && c <= 0xF6) || (c >= 0xF8 && c <= 0x2FF)
            || (c >= 0x370 && c <= 0x37D) || (c >= 0x37F && c <= 0x1FFF) || (c >= 0x200C && c <= 0x200D)
            || (c >= 0x2070 && c <= 0x218F) || (c >= 0x2C00 && c <= 0x2FEF) || (c >= 0x3001 && c <= 0xD7FF)
            || (c >= 0xF900 && c <= 0xFDCF) || (c >= 0xFDF0 && c <= 0xFFFD)
            // surrogates: characters beyond the BMP are name characters
            || (c >= 0xD800 && c <= 0xDFFF);
    }

    public static boolean isNCName(char c)
    {
        return isNCNameStart(c) || c == '-' || c == '.' || (c >= '0' && c <= '9') || c == 0xB7
            || (c >= 0x300 && c <= 0x36F) || (c >= 0x203F && c <= 0x2040);
    }

    public static boolean isValidName(String name)
    {
        if (name == null || name.length() == 0 || !isNameStart(name.charAt(0)))
            return false;
        for (int i = 1; i < name.length(); i++)
        {
            if (!isName(name.charAt(i)))
                return false;
        }
        return true;
    }

    public static boolean isValidNCName(String ncName)
    {
        if (ncName == null || ncName.length() == 0 || !isNCNameStart(ncName.charAt(0)))
            return false;
        for (int i = 1; i < ncName.length(); i++)
        {
            if (!isNCName(ncName.charAt(i)))
                return false;
        }
        return true;
    }

    public static boolean isValidNmtoken(String nmtoken)
    {
        if (nmtoken == null || nmtoken.length() == 0)
            return false;
        // Unlike isValidName, the first character is also tested with isName, so "1a" or "-x" is a
        // valid Nmtoken but not a valid Name.
        for (int i = 0; i < nmtoken.length(); i++)
        {
            if (!isName(nmtoken.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * An NCName, or two NCNames joined by one colon.
     */
    public static boolean isValidQName(String qName)
    {
        if (qName == null)
            return false;
        int colon = qName.indexOf(':');
        if (colon == -1)
            return isValidNCName(qName);
        // The split is at the first colon only: "a:b:c" fails because "b:c" is not an NCName, and
        // ":a" or "a:" fails on its empty part.
        return isValidNCName(qName.substring(0, colon)) && isValidNCName(qName.substring(colon + 1));
    }

    private XMLChar()
    {
    }
}

/*
 * Implements XPath translate. Each source character is looked up in the from-string and replaced
 * by the character at the same index in the to-string, or removed when the to-string is too short
 * at that index. All three arguments share the context and are evaluated before the string work
 * begins.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Translate extends XPathEvaluator
{
    private final XPathEvaluator source;
    private final XPathEvaluator fromChars;
    private final XPathEvaluator toChars;

    public Translate(XPathEvaluator source, XPathEvaluator fromChars, XPathEvaluator toChars)
    {
        this.source = source;
        this.fromChars = fromChars;
        this.toChars = toChars;
    }

    @Override
    public AbstractXPathResult go()
    {
        source.setContext(this.context);
        fromChars.setContext(this.context);
        toChars.setContext(this.context);
        XPathResult srcResult = source.go();
        XPathResult fromResult = fromChars.go();
        XPathResult toResult = toChars.go();

        String srcString = srcResult.getStringValue();
        String fromString = fromResult.getStringValue();
        String toString = toResult.getStringValue();

        return new XPathStringResult(translateString(srcString, fromString, toString));
    }

    private String translateString(String srcString, String fromString, String toString)
    {
        int srcCount = srcString.length();
        int fromCount = fromString.length();
        int toCount = toString.length();
        // Output is never longer than the source, so a buffer of the source's length is enough,
        // and resSize tracks how much of it is used.
        char[] result = new char[srcCount];
        int resSize = 0;
        for (int i = 0; i < srcCount; i++)
        {
            char srcChar = srcString.charAt(i);
            boolean found = false;
            // Only the first occurrence in fromString counts because of the break. Example: from
            // "aa" to "xy" maps 'a' to 'x'.
            for (int j = 0; j < fromCount; j++)
            {
                if (srcChar == fromString.charAt(j))
                {
                    found = true;
                    // characters without a counterpart in toString are removed
                    if (j < toCount)
                    {
                        // Example: translate("abc", "abc", "AB") gives "AB", because 'c' sits at
                        // index 2, beyond the to-string's length of 2, and is dropped.
                        result[resSize] = toString.charAt(j);
                        resSize++;
                    }
                    break;
                }
            }
            if (!found)
            {
                result[resSize] = srcChar;
                resSize++;
            }
        }

        // An empty result, such as when every source character is removed, returns the literal
        // empty string.
        if (resSize > 0)
        {
            return new String(result, 0, resSize);
        }
        else
        {
            return "";
        }
    }
}

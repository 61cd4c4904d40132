/*
 * Implements substring-before and substring-after, chosen by the isBefore flag, by splitting the
 * source at the first occurrence of the delimiter.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class SubstringBeforeAfter extends XPathEvaluator
{
    private final XPathEvaluator source;
    private final XPathEvaluator delimiter;
    private final boolean isBefore;

    public SubstringBeforeAfter(XPathEvaluator source, XPathEvaluator delimiter, boolean isBefore)
    {
        this.source = source;
        this.delimiter = delimiter;
        this.isBefore = isBefore;
    }

    @Override
    public AbstractXPathResult go()
    {
        this.source.setContext(context);
        this.delimiter.setContext(context);
        String str = this.source.go().getStringValue();
        String del = this.delimiter.go().getStringValue();
        int index = str.indexOf(del);
        // A missing delimiter gives an empty string in both modes. An empty delimiter is found at
        // index 0, so "before" yields "" and "after" yields the whole string.
        if (index == -1)
        {
            return new XPathStringResult("");
        }
        try
        {
            if (isBefore)
            {
                return new XPathStringResult(str.substring(0, index));
            }
            else
            {
                // Example: for source "a-b-c" and delimiter "-", before gives "a" and after gives
                // "b-c".
                return new XPathStringResult(str.substring(index + del.length()));
            }
        }
        catch (StringIndexOutOfBoundsException e)
        {
            return new XPathStringResult("");
        }
    }

}

/*
 * Implements XPath substring with 1-based, rounded positions. Start and the optional length are
 * read as numbers, rounded, and clamped to the string before String.substring is called. A NaN or
 * infinite start, a NaN length, a start past the end and a non-positive effective length all give
 * an empty string.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Substring extends XPathEvaluator
{
    private final XPathEvaluator source;
    private final XPathEvaluator start;
    private final XPathEvaluator length;

    public Substring(XPathEvaluator source, XPathEvaluator start, XPathEvaluator length)
    {
        this.source = source;
        this.start = start;
        this.length = length;
    }

    @Override
    public AbstractXPathResult go()
    {
        source.setContext(context);
        start.setContext(context);
        XPathResult sourceResult = source.go();
        XPathResult startResult = start.go();
        String sSource = sourceResult.getStringValue();
        double dStart = startResult.getNumberValue();
        double dLength;
        int nStart;
        int nLength;
        if (Double.isNaN(dStart) || Double.isInfinite(dStart))
        {
            return new XPathStringResult("");
        }
        nStart = (int) Math.round(dStart);
        // Example: for "abc", start 4 returns "" here, while start 3 goes on.
        if (nStart > sSource.length())
        {
            return new XPathStringResult("");
        }
        if (length == null)
        {
            dLength = Double.NaN;
            // A missing length is marked by NaN, which the next check treats as running to the end
            // of the string.
            nLength = 0;
        }
        else
        {
            length.setContext(context);
            dLength = length.go().getNumberValue();
            if (Double.isNaN(dLength))
            {
                return new XPathStringResult("");
            }
            nLength = (int) Math.round(dLength);
        }
        // no length given, or positive infinite length: take the rest of the string
        if (Double.isNaN(dLength) || Double.isInfinite(dLength) && dLength > 0)
        {
            // Example: for "12345", start 1.5 rounds to 2 and gives "2345", and a start of 1 or
            // less returns the whole string.
            if (nStart <= 1)
            {
                return new XPathStringResult(sSource);
            }
            return new XPathStringResult(sSource.substring(nStart - 1));
        }
        // Zero and negative lengths end here with an empty string, and so does a negative infinite
        // length, whose rounded value casts to 0.
        if (nLength < 1)
        {
            return new XPathStringResult("");
        }
        // A start below 1 shortens the length by the positions before 1. Example: start 0 with
        // length 3 becomes start 1 with length 2.
        if (nStart <= 0)
        {
            nLength += nStart - 1;
            nStart = 1;
        }
        if (nLength < 1)
        {
            return new XPathStringResult("");
        }
        // Example: "12345" with start 2 and length 10 gives 12 > 5, so the rest, "2345", is
        // returned. With length 3 the result is substring(1, 4), which is "234".
        if (nStart + nLength > sSource.length())
        {
            return new XPathStringResult(sSource.substring(nStart - 1));
        }
        return new XPathStringResult(sSource.substring(nStart - 1, nStart + nLength - 1));
    }
}

package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

/**
 * Represents an XPath string.
 *
 */
class XPathStringResult extends XPathNumberOrStringResult {

    private String mString;

    XPathStringResult(String aString) {
        // A null string is stored as "", so the methods below never see null and a null input
        // converts to false.
        mString = (aString == null) ? "" : aString;
    }

    /**
     * Returns whether the string is not the empty string.
     */
    public boolean getBooleanValue() {
        return mString.length() != 0;
    }

    /**
     * Always throws an exception, since there is no way to convert a
     * string to a node-set.
     */
    public NodeSetImpl getNodeSetValue() {
        // Same error code and message as the number-to-node-set conversion.
        throw new XPathException(XPathException.NON_NODESET_ARG,
                                 "INVALID CONVERSION TO NODESET TYPE");
    }

    /**
     * Converts the string to a number; unparsable or infinite values
     * yield NaN.
     */
    public double getNumberValue() {
        // Double.parseDouble trims surrounding whitespace and accepts forms such as "1.e4" and
        // ".3".
        try {
            // This parse allows values like "1.e4" or ".3"
            double d = Double.parseDouble(mString);
            // Infinite parse results become NaN. Both "Infinity" and an overflowing "1e400" yield
            // NaN.
            if (!Double.isInfinite(d))
                return d;
        } catch (NumberFormatException e) {}
        return Double.NaN;
    }

    /**
     * Returns the string itself.
     */
    public String getStringValue() {
        return mString;
    }

    /**
     * @return the string result type
     */
    public short getType() {
        return XPathResult.STRING;
    }

    /**
     * Double dispatch: this string is the left operand, and arg's runtime class selects the
     * overload.
     */
    public boolean isEqual(AbstractXPathResult arg) {
        return arg.isReallyEqual(this);
    }

    public boolean isNotEqual(AbstractXPathResult arg) {
        return arg.isReallyNotEqual(this);
    }

    public boolean isGreaterThan(AbstractXPathResult arg) {
        return arg.isReallyGreaterThan(this);
    }

    public boolean isGreaterThanOrEqual(AbstractXPathResult arg) {
        return arg.isReallyGreaterThanOrEqual(this);
    }

    public boolean isLessThan(AbstractXPathResult arg) {
        return arg.isReallyLessThan(this);
    }

    public boolean isLessThanOrEqual(AbstractXPathResult arg) {
        return arg.isReallyLessThanOrEqual(this);
    }

    public boolean isReallyEqual(XPathStringResult arg) {
        return isEqual(arg, this);
    }

    public boolean isReallyEqual(XPathNodeSetResult arg) {
        return isEqual(arg, this);
    }

    public boolean isReallyNotEqual(XPathStringResult arg) {
        return isNotEqual(arg, this);
    }

    public boolean isReallyNotEqual(XPathNodeSetResult arg) {
        return isNotEqual(arg, this);
    }

}

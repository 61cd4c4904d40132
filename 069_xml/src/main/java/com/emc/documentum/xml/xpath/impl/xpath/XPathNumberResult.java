package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import java.math.BigDecimal;

/**
 * Represents an XPath number.
 *
 */
class XPathNumberResult extends XPathNumberOrStringResult {

    private double mNumber;

    XPathNumberResult(double aDouble) {
        mNumber = aDouble;
    }

    /**
     * Returns false if the number is 0.0 or NaN, true otherwise.
     */
    public boolean getBooleanValue() {
        // The NaN test is needed because NaN != 0.0 is true; without it NaN would convert to true.
        return !Double.isNaN(mNumber) && mNumber != 0.0;
    }

    /**
     * Always throws an exception, since there is no way to convert a
     * number to a node-set.
     */
    public NodeSetImpl getNodeSetValue() {
        // Error code 6 is the invalid node-set conversion. XPathStringResult raises the same code.
        throw new XPathException(XPathException.NON_NODESET_ARG,
                                 "INVALID CONVERSION TO NODESET TYPE");
    }

    /**
     * Returns the number itself.
     */
    public double getNumberValue() {
        return mNumber;
    }

    /**
     * Converts the number to a string; values that fit an int exactly
     * are written without a fractional part.
     */
    public String getStringValue() {
        if (Double.isNaN(mNumber))
            return "NaN";
        if (Double.isInfinite(mNumber))
            return mNumber < 0 ? "-Infinity" : "Infinity";
        // The cast truncates and saturates, so this holds only for integral values within int
        // range. 2.0 gives "2" and -0.0 gives "0". 2.5 and 3e10 fall through to plain decimal
        // notation, giving "2.5" and "30000000000".
        if (mNumber == (int) mNumber)
            return Integer.toString((int) mNumber);
        return BigDecimal.valueOf(mNumber).stripTrailingZeros().toPlainString();
    }

    /**
     * @return the number result type
     */
    public short getType() {
        return XPathResult.NUMBER;
    }

    /**
     * Double dispatch: this number is the left operand, and arg's runtime class selects the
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

package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

import java.util.regex.Pattern;

/**
 * Represents an XPath node-set.
 *
 */
public class XPathNodeSetResult extends AbstractXPathResult {

    /**
     * The set is kept by reference and getNodeSetValue hands back this same object, so changes
     * made through it show in every later conversion of this result.
     */
    private NodeSetImpl mNodeSet;

    /**
     * The text that converts to a number. Java forms such as "Infinity", "0x1p3" or "1d" do not.
     */
    private static final Pattern NUMBER = Pattern.compile("[\\x00-\\x20]*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?[\\x00-\\x20]*");

    XPathNodeSetResult(NodeSetImpl aNodeSet) {
        mNodeSet = aNodeSet;
    }

    /**
     * Returns the boolean value of the node-set.
     */
    public boolean getBooleanValue() {
        return mNodeSet.getBooleanValue();
    }

    /**
     * Returns this node-set.
     */
    public NodeSetImpl getNodeSetValue() {
        return mNodeSet;
    }

    /**
     * Returns the string value of the node-set parsed as a number,
     * or NaN if it cannot be parsed.
     */
    public double getNumberValue() {
        return toNumber(mNodeSet.getStringValue());
    }

    /**
     * The number value of node text, or NaN if it cannot be parsed.
     */
    static double toNumber(String value) {
        // This parse allows values like "1.e4" or ".3".
        try {
            // Double.parseDouble ignores leading and trailing whitespace, so " 12 " gives 12.0.
            // Anything the pattern or the parser rejects falls through to NaN.
            if (NUMBER.matcher(value).matches()) {
                return Double.parseDouble(value);
            }
        } catch (NumberFormatException e) {}

        return Double.NaN;
    }

    /**
     * Returns the node-set as a string, according to the conversion
     * rule for a node-set.
     */
    public String getStringValue() {
        return mNodeSet.getStringValue();
    }

    /**
     * @return the node-set result type
     */
    public short getType() {
        // Type code for node-sets. It must stay distinct from the codes of the other results (3
        // for strings, 4 for numbers).
        return XPathResult.NODESET;
    }

    /**
     * Double dispatch: this node-set is the left operand. The call picks arg's isReally* overload
     * that takes a node-set, so the right operand's runtime class decides the comparison.
     */
    public boolean isEqual(AbstractXPathResult arg) {
        return arg.isReallyEqual(this);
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

    public boolean isNotEqual(AbstractXPathResult arg) {
        return arg.isReallyNotEqual(this);
    }

    /**
     * The two-argument helpers are overloaded by parameter type. The node-set goes second with
     * booleans and node-sets, and first with numbers and strings, to match those overloads.
     */
    public boolean isReallyEqual(XPathBooleanResult arg) {
        return isEqual(arg, this);
    }

    public boolean isReallyEqual(XPathNodeSetResult arg) {
        return isEqual(arg, this);
    }

    public boolean isReallyEqual(XPathNumberResult arg) {
        return isEqual(this, arg);
    }

    public boolean isReallyEqual(XPathStringResult arg) {
        return isEqual(this, arg);
    }

    public boolean isReallyNotEqual(XPathBooleanResult arg) {
        return isNotEqual(arg, this);
    }

    public boolean isReallyNotEqual(XPathNodeSetResult arg) {
        return isNotEqual(arg, this);
    }

    public boolean isReallyNotEqual(XPathNumberResult arg) {
        return isNotEqual(this, arg);
    }

    public boolean isReallyNotEqual(XPathStringResult arg) {
        return isNotEqual(this, arg);
    }

    /**
     * Here arg was the left operand of the original comparison, so it stays first and the result
     * keeps the meaning "arg > this".
     */
    public boolean isReallyGreaterThan(XPathBooleanResult arg) {
        return isGreaterThan(arg, this);
    }

    public boolean isReallyGreaterThan(XPathNodeSetResult arg) {
        return isGreaterThan(arg, this);
    }

    public boolean isReallyGreaterThan(XPathNumberResult arg) {
        return isGreaterThan(arg, this);
    }

    public boolean isReallyGreaterThan(XPathStringResult arg) {
        return isGreaterThan(arg, this);
    }

    /**
     * Written as the negation of less-than, so any change to that helper also changes this result.
     */
    public boolean isReallyGreaterThanOrEqual(XPathBooleanResult arg) {
        return !isLessThan(arg, this);
    }

    public boolean isReallyGreaterThanOrEqual(XPathNodeSetResult arg) {
        return isGreaterThanOrEqual(arg, this);
    }

    public boolean isReallyGreaterThanOrEqual(XPathNumberResult arg) {
        return isGreaterThanOrEqual(arg, this);
    }

    public boolean isReallyGreaterThanOrEqual(XPathStringResult arg) {
        return isGreaterThanOrEqual(arg, this);
    }

    public boolean isReallyLessThan(XPathBooleanResult arg) {
        return isLessThan(arg, this);
    }

    public boolean isReallyLessThan(XPathNodeSetResult arg) {
        return isLessThan(arg, this);
    }

    public boolean isReallyLessThan(XPathNumberResult arg) {
        return isLessThan(arg, this);
    }

    public boolean isReallyLessThan(XPathStringResult arg) {
        return isLessThan(arg, this);
    }

    /**
     * Written as the negation of greater-than, so it follows any change to that helper.
     */
    public boolean isReallyLessThanOrEqual(XPathBooleanResult arg) {
        return !isGreaterThan(arg, this);
    }

    public boolean isReallyLessThanOrEqual(XPathNodeSetResult arg) {
        return isLessThanOrEqual(arg, this);
    }

    public boolean isReallyLessThanOrEqual(XPathNumberResult arg) {
        return isLessThanOrEqual(arg, this);
    }

    public boolean isReallyLessThanOrEqual(XPathStringResult arg) {
        return isLessThanOrEqual(arg, this);
    }

}

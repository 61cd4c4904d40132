/*
 * Holds the result of a boolean XPath expression as one of two shared instances. Its is... methods
 * start double dispatch by handing this to the other operand's isReally... method. Its own
 * isReally... overloads handle a node-set, number or string on the left with this boolean on the
 * right.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

final class XPathBooleanResult extends XPathAtomicResult {

    static final XPathBooleanResult TRUE = new XPathBooleanResult(true);

    static final XPathBooleanResult FALSE = new XPathBooleanResult(false);

    /**
     * The constructor is private, so every boolean result is TRUE or FALSE, and identity matches
     * value.
     */
    static XPathBooleanResult valueOf(boolean value) {
        return value ? TRUE : FALSE;
    }

    private final boolean value;

    private XPathBooleanResult(boolean value) {
        this.value = value;
    }

    @Override
    public boolean getBooleanValue() {
        return value;
    }

    /**
     * A boolean never converts to a node-set; asking for one throws NON_NODESET_ARG.
     */
    @Override
    public NodeSetImpl getNodeSetValue() {
        throw new XPathException(XPathException.NON_NODESET_ARG,
                                 "INVALID CONVERSION TO NODESET TYPE");
    }

    @Override
    public double getNumberValue() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public String getStringValue() {
        return value ? "true" : "false";
    }

    @Override
    public short getType() {
        return XPathResult.BOOLEAN;
    }

    /**
     * Example: for true() = 1, this is true() and r is the number, so r.isReallyEqual receives the
     * boolean as its left operand.
     */
    @Override
    public boolean isEqual(AbstractXPathResult r) {
        return r.isReallyEqual(this);
    }

    @Override
    public boolean isNotEqual(AbstractXPathResult r) {
        return r.isReallyNotEqual(this);
    }

    @Override
    public boolean isGreaterThan(AbstractXPathResult r) {
        return r.isReallyGreaterThan(this);
    }

    @Override
    public boolean isGreaterThanOrEqual(AbstractXPathResult r) {
        return r.isReallyGreaterThanOrEqual(this);
    }

    @Override
    public boolean isLessThan(AbstractXPathResult r) {
        return r.isReallyLessThan(this);
    }

    @Override
    public boolean isLessThanOrEqual(AbstractXPathResult r) {
        return r.isReallyLessThanOrEqual(this);
    }

    /**
     * A node-set on the left is reduced to a boolean, so an empty /a = false() holds.
     */
    @Override
    public boolean isReallyEqual(XPathNodeSetResult nodeSetResult) {
        return isEqual(this, nodeSetResult);
    }

    @Override
    public boolean isReallyEqual(XPathNumberResult numberResult) {
        return isEqual(this, numberResult);
    }

    @Override
    public boolean isReallyEqual(XPathStringResult stringResult) {
        return isEqual(this, stringResult);
    }

    @Override
    public boolean isReallyNotEqual(XPathNodeSetResult nodeSetResult) {
        return !isEqual(this, nodeSetResult);
    }

    @Override
    public boolean isReallyNotEqual(XPathNumberResult numberResult) {
        return !isEqual(this, numberResult);
    }

    @Override
    public boolean isReallyNotEqual(XPathStringResult stringResult) {
        return !isEqual(this, stringResult);
    }

    @Override
    public boolean isReallyGreaterThan(XPathNodeSetResult nodeSetResult) {
        return isGreaterThan(nodeSetResult, this);
    }

    /**
     * Negating < is exact here, because both sides reduce to 0 or 1 and never to NaN: an empty /a
     * >= false() gives !(0 < 0), which is true.
     */
    @Override
    public boolean isReallyGreaterThanOrEqual(XPathNodeSetResult nodeSetResult) {
        return !isLessThan(nodeSetResult, this);
    }

    @Override
    public boolean isReallyLessThan(XPathNodeSetResult nodeSetResult) {
        return isLessThan(nodeSetResult, this);
    }

    @Override
    public boolean isReallyLessThanOrEqual(XPathNodeSetResult nodeSetResult) {
        return !isGreaterThan(nodeSetResult, this);
    }
}

/*
 * Subclasses reuse these second-half double-dispatch overloads, where arg is the original left
 * operand (it called arg.isReallyX(this)), so passing arg before this keeps operand order for the
 * two-argument helpers.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

/**
 * Base class for number and string results, which share many common methods.
 *
 */
abstract class XPathNumberOrStringResult extends XPathAtomicResult {

    public boolean isReallyEqual(XPathNumberResult arg) {
        return isEqual(arg, this);
    }

    public boolean isReallyNotEqual(XPathNumberResult arg) {
        return isNotEqual(arg, this);
    }

    /**
     * Order matters for relational operators: a node-set on the left of ">" becomes
     * isGreaterThan(nodeSet, this), not the reverse.
     */
    public boolean isReallyGreaterThan(XPathNodeSetResult arg) {
        return isGreaterThan(arg, this);
    }

    public boolean isReallyGreaterThanOrEqual(XPathNodeSetResult arg) {
        return isGreaterThanOrEqual(arg, this);
    }

    public boolean isReallyLessThan(XPathNodeSetResult arg) {
        return isLessThan(arg, this);
    }

    public boolean isReallyLessThanOrEqual(XPathNodeSetResult arg) {
        return isLessThanOrEqual(arg, this);
    }
}

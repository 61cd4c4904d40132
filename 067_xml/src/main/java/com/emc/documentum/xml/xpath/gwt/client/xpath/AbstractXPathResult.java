/*
 * Base for XPath result values that adds comparison and arithmetic to XPathComparator and the
 * public XPathResult interface. Arithmetic converts both operands with getNumberValue and applies
 * Java double operators, so NaN, infinities and division by zero follow IEEE 754 instead of
 * throwing. Comparisons come in two layers: six abstract methods that take any result, and
 * isReally overloads for each of the four concrete result kinds, which subclasses implement.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

abstract class AbstractXPathResult extends XPathComparator implements XPathResult {

    public abstract NodeSetImpl getNodeSetValue();

    public abstract boolean isEqual(AbstractXPathResult rhs);

    public abstract boolean isNotEqual(AbstractXPathResult rhs);

    public abstract boolean isLessThan(AbstractXPathResult rhs);

    public abstract boolean isGreaterThan(AbstractXPathResult rhs);

    public abstract boolean isLessThanOrEqual(AbstractXPathResult rhs);

    public abstract boolean isGreaterThanOrEqual(AbstractXPathResult rhs);

    double plus(AbstractXPathResult operand) {
        return getNumberValue() + operand.getNumberValue();
    }

    double minus(AbstractXPathResult operand) {
        return getNumberValue() - operand.getNumberValue();
    }

    double mult(AbstractXPathResult operand) {
        return getNumberValue() * operand.getNumberValue();
    }

    double div(AbstractXPathResult operand) {
        // Division by zero does not throw: 1/0 gives Infinity, -1/0 gives -Infinity and 0/0 gives
        // NaN.
        return getNumberValue() / operand.getNumberValue();
    }

    double mod(AbstractXPathResult operand) {
        // Java's floating remainder keeps the dividend's sign: 5 mod -3 gives 2 and -5 mod 3 gives
        // -2.
        return getNumberValue() % operand.getNumberValue();
    }

    /**
     * There is one overload per concrete right-hand type: boolean, number, string and node-set.
     * Java picks the overload at compile time from the argument's static type.
     */
    public abstract boolean isReallyEqual(XPathBooleanResult rhs);

    public abstract boolean isReallyEqual(XPathNumberResult rhs);

    public abstract boolean isReallyEqual(XPathStringResult rhs);

    public abstract boolean isReallyEqual(XPathNodeSetResult rhs);


    public abstract boolean isReallyNotEqual(XPathBooleanResult rhs);

    public abstract boolean isReallyNotEqual(XPathNumberResult rhs);

    public abstract boolean isReallyNotEqual(XPathStringResult rhs);

    public abstract boolean isReallyNotEqual(XPathNodeSetResult rhs);

    public abstract boolean isReallyLessThan(XPathBooleanResult rhs);

    public abstract boolean isReallyLessThan(XPathNumberResult rhs);

    public abstract boolean isReallyLessThan(XPathStringResult rhs);

    public abstract boolean isReallyLessThan(XPathNodeSetResult rhs);


    public abstract boolean isReallyGreaterThan(XPathBooleanResult rhs);

    public abstract boolean isReallyGreaterThan(XPathNumberResult rhs);

    public abstract boolean isReallyGreaterThan(XPathStringResult rhs);

    public abstract boolean isReallyGreaterThan(XPathNodeSetResult rhs);


    public abstract boolean isReallyLessThanOrEqual(XPathBooleanResult rhs);

    public abstract boolean isReallyLessThanOrEqual(XPathNumberResult rhs);

    public abstract boolean isReallyLessThanOrEqual(XPathStringResult rhs);

    public abstract boolean isReallyLessThanOrEqual(XPathNodeSetResult rhs);


    public abstract boolean isReallyGreaterThanOrEqual(XPathBooleanResult rhs);

    public abstract boolean isReallyGreaterThanOrEqual(XPathNumberResult rhs);

    public abstract boolean isReallyGreaterThanOrEqual(XPathStringResult rhs);

    public abstract boolean isReallyGreaterThanOrEqual(XPathNodeSetResult rhs);


}

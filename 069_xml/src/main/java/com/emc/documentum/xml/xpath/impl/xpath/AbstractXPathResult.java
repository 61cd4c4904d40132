/*
 * Defines the common base for XPath result values: comparisons against another result, a family of
 * isReally… overloads with one overload per concrete result type (boolean, node set, number,
 * string), and a node-set view. The numeric operators are the only concrete code. Each converts
 * both operands with getNumberValue and applies Java double arithmetic, so any mix of result kinds
 * can be added, subtracted, multiplied, divided or taken modulo once both sides have a numeric
 * value.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

/**
 * Subclasses supply every comparison and conversion. Java chooses among the isReally… overloads by
 * the static type of the argument, so a caller needs a concretely typed operand to reach a
 * specific one.
 */
public abstract class AbstractXPathResult 
    extends XPathComparator 
    implements XPathResult {

    /**
     * @inheritDoc
     */
    public abstract boolean isLessThan(AbstractXPathResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isGreaterThan(AbstractXPathResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isEqual(AbstractXPathResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isNotEqual(AbstractXPathResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isGreaterThanOrEqual(AbstractXPathResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isLessThanOrEqual(AbstractXPathResult op2);

    /**
     * @inheritDoc
     */
    @Override
    public abstract NodeSetImpl getNodeSetValue();

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyEqual(XPathBooleanResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyEqual(XPathNodeSetResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyEqual(XPathNumberResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyEqual(XPathStringResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyNotEqual(XPathBooleanResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyNotEqual(XPathNodeSetResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyNotEqual(XPathNumberResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyNotEqual(XPathStringResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThan(XPathBooleanResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThan(XPathNodeSetResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThan(XPathNumberResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThan(XPathStringResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThan(XPathBooleanResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThan(XPathNodeSetResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThan(XPathNumberResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThan(XPathStringResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThanOrEqual(XPathBooleanResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThanOrEqual(XPathNodeSetResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThanOrEqual(XPathNumberResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyLessThanOrEqual(XPathStringResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThanOrEqual(XPathBooleanResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThanOrEqual(XPathNodeSetResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThanOrEqual(XPathNumberResult op2);

    /**
     * @inheritDoc
     */
    public abstract boolean isReallyGreaterThanOrEqual(XPathStringResult op2);

    /**
     * Both operands go through getNumberValue first, so how non-numeric results behave here
     * depends entirely on each subclass's conversion.
     */
    double plus(AbstractXPathResult op2) {
        return getNumberValue() + op2.getNumberValue();
    }

    double minus(AbstractXPathResult op2) {
        return getNumberValue() - op2.getNumberValue();
    }

    double mult(AbstractXPathResult op2) {
        return getNumberValue() * op2.getNumberValue();
    }

    /**
     * Plain double division never throws. For example, 1 / 0 gives positive Infinity, -1 / 0 gives
     * negative Infinity, and 0 / 0 gives NaN.
     */
    double div(AbstractXPathResult op2) {
        return getNumberValue() / op2.getNumberValue();
    }

    /**
     * Java's % on doubles truncates toward zero, so the result takes the sign of the left operand.
     * For example, 5 % -2 gives 1 and -5 % 2 gives -1. A zero right operand gives NaN rather than
     * an exception.
     */
    double mod(AbstractXPathResult op2) {
        return getNumberValue() % op2.getNumberValue();
    }

}

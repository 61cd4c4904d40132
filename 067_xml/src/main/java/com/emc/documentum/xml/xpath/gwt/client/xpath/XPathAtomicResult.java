/*
 * Gives atomic results the receiving half of double-dispatched comparisons against boolean, number
 * and string operands. The parameter is the left operand and this result is the right. For a left
 * true and a right atomic 0.5, the boolean's isGreaterThan calls isReallyGreaterThan(TRUE) here,
 * which tests 1.0 > 0.5.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

abstract class XPathAtomicResult extends AbstractXPathResult {

    @Override
    public boolean isReallyEqual(XPathBooleanResult booleanResult) {
        // Equality with a boolean compares both sides as booleans, through
        // isEqual(XPathBooleanResult, XPathResult).
        return isEqual(booleanResult, this);
    }

    @Override
    public boolean isReallyNotEqual(XPathBooleanResult booleanResult) {
        return !isEqual(booleanResult, this);
    }

    @Override
    public boolean isReallyGreaterThan(XPathBooleanResult booleanResult) {
        // Ordering converts both sides to numbers, and a boolean counts as 1.0 or 0.0.
        return isGreaterThan(booleanResult, this);
    }

    @Override
    public boolean isReallyGreaterThan(XPathNumberResult numberResult) {
        return isGreaterThan(numberResult, this);
    }

    @Override
    public boolean isReallyGreaterThan(XPathStringResult stringResult) {
        return isGreaterThan(stringResult, this);
    }

    @Override
    public boolean isReallyGreaterThanOrEqual(XPathBooleanResult booleanResult) {
        // Or-equal forms compare the numbers directly: NaN makes them false, as it does the strict
        // comparisons.
        return booleanResult.getNumberValue() >= getNumberValue();
    }

    @Override
    public boolean isReallyGreaterThanOrEqual(XPathNumberResult numberResult) {
        return numberResult.getNumberValue() >= getNumberValue();
    }

    @Override
    public boolean isReallyGreaterThanOrEqual(XPathStringResult stringResult) {
        return stringResult.getNumberValue() >= getNumberValue();
    }

    @Override
    public boolean isReallyLessThan(XPathBooleanResult booleanResult) {
        return isLessThan(booleanResult, this);
    }

    @Override
    public boolean isReallyLessThan(XPathNumberResult numberResult) {
        return isLessThan(numberResult, this);
    }

    @Override
    public boolean isReallyLessThan(XPathStringResult stringResult) {
        return isLessThan(stringResult, this);
    }

    @Override
    public boolean isReallyLessThanOrEqual(XPathBooleanResult booleanResult) {
        // The parameter stays on the left here too, so false <= x becomes 0.0 <= x.
        return booleanResult.getNumberValue() <= getNumberValue();
    }

    @Override
    public boolean isReallyLessThanOrEqual(XPathNumberResult numberResult) {
        return numberResult.getNumberValue() <= getNumberValue();
    }

    @Override
    public boolean isReallyLessThanOrEqual(XPathStringResult stringResult) {
        return stringResult.getNumberValue() <= getNumberValue();
    }
}

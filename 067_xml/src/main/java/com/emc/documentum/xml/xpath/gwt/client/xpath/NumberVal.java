/*
 * Number conversion: takes the argument's number value, or the context node's via getNumberValue
 * when there is no argument, and wraps it in a new number result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class NumberVal extends XPathEvaluator {
    private final XPathEvaluator argument;

    public NumberVal(XPathEvaluator argument) {
        this.argument = argument;
    }

    @Override
	public AbstractXPathResult go() {
        double numberValue;
        if (argument == null) {
            numberValue = getNumberValue(context.getNode());
        }
        else {
            argument.setContext(context);
            numberValue = argument.go().getNumberValue();
        }
        return new XPathNumberResult(numberValue);
    }
}

/*
 * Returns true when the search operand's string value occurs in the source operand's string value;
 * an empty search string matches, because indexOf returns 0 for it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Contains extends XPathEvaluator {
	private final XPathEvaluator source;
	private final XPathEvaluator search;

	public Contains(XPathEvaluator source, XPathEvaluator search) {
		this.source = source;
		this.search = search;
	}

	@Override
	public AbstractXPathResult go() {
		source.setContext(context);
		search.setContext(context);
		return XPathBooleanResult.valueOf(source.go().getStringValue().indexOf(search.go().getStringValue()) != -1 ? true : false);
	}
}

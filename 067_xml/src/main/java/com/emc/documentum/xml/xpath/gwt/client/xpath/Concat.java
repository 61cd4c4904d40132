/*
 * Evaluates each part in list order against the shared context, takes its string value and returns
 * the joined string; an empty parts list gives an empty string.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.List;

public class Concat extends XPathEvaluator {
	private final List<XPathEvaluator> parts;

	public Concat(List<XPathEvaluator> parts) {
		this.parts = parts;
	}

	@Override
	public AbstractXPathResult go() {
		StringBuilder sb = new StringBuilder();
		for (XPathEvaluator xPathEvaluator : parts) {
			xPathEvaluator.setContext(context);
			sb.append(xPathEvaluator.go().getStringValue());
		}
		return new XPathStringResult(sb.toString());
	}
}

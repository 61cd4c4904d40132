/*
 * Turns a between function with an attribute and two bounds into a DQL BETWEEN predicate.
 */
package com.emc.documentum.rest.filter.translator.function;

import java.util.List;

public class BetweenFunctionTranslator implements FunctionTranslator {


	public String translate(List<String> parameters) {
		ArgumentChecker.expectNumberOfArguments(parameters, 3, getFunctionId());
		String attributeName = parameters.get(0);
		ArgumentChecker.notQuotedString(attributeName, getFunctionId());
		String from = parameters.get(1);
		String end = parameters.get(2);
		// The bounds are copied as given, for example ["size","1","10"] gives "size BETWEEN 1 AND
		// 10".
		return new StringBuilder(attributeName).append(" BETWEEN ").append(from).append(" AND ").append(end).toString();
	}

	public String getFunctionId() {
		return "between";
	}
}

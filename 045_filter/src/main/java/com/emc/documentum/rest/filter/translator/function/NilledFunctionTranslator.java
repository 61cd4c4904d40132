/*
 * Turns a nilled function with one attribute argument into a DQL null test.
 */
package com.emc.documentum.rest.filter.translator.function;

import java.util.List;

public class NilledFunctionTranslator implements FunctionTranslator {

	public String translate(List<String> parameters) {
		ArgumentChecker.expectNumberOfArguments(parameters, 1, getFunctionId());
		String attributeName = parameters.get(0);
		ArgumentChecker.notQuotedString(attributeName, getFunctionId());
		// For example, ["owner"] gives "owner IS NULL".
		return new StringBuilder(attributeName).append(" IS NULL").toString();
	}

	public String getFunctionId() {
		return "nilled";
	}
}

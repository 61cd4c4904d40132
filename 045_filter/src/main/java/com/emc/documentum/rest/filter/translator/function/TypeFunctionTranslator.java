/*
 * Turns a type function with one unquoted type name into a DQL TYPE expression.
 */
package com.emc.documentum.rest.filter.translator.function;

import java.util.List;

public class TypeFunctionTranslator implements FunctionTranslator {


	public String translate(List<String> parameters) {
		ArgumentChecker.expectNumberOfArguments(parameters, 1, getFunctionId());
		String typeName = parameters.get(0);
		ArgumentChecker.notQuotedString(typeName, getFunctionId());
		// For example, ["dm_document"] gives "TYPE(dm_document)".
		return new StringBuilder("TYPE(").append(typeName).append(")").toString();
	}

	public String getFunctionId() {
		return "type";
	}
}

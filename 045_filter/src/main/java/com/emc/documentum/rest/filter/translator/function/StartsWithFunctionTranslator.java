/*
 * Turns a starts-with function into a DQL LIKE predicate with a trailing wildcard only. The second
 * argument is expected to be a quoted literal.
 */
package com.emc.documentum.rest.filter.translator.function;

import java.util.List;

public class StartsWithFunctionTranslator implements FunctionTranslator {


	public String translate(List<String> parameters) {
		ArgumentChecker.expectNumberOfArguments(parameters, 2, getFunctionId());
		String attributeName = parameters.get(0);
		ArgumentChecker.notQuotedString(attributeName, getFunctionId());
		String startWith = unquote(parameters.get(1));
		String functionExp = null;
		// When the escaper reports that escaping is needed, the escaped value is used and ESCAPE
		// '\' is added so DQL reads the backslash as the escape character. For example,
		// ["name","'ab'"] gives "name LIKE 'ab%'".
		if (LikeWildcardEscaper.isEscapingNeeded(startWith)) {
			startWith = LikeWildcardEscaper.escape(startWith);
			functionExp = new StringBuilder(attributeName).append(" LIKE '").append(startWith).append("%' ESCAPE '\\'")
					.toString();
		} else {
			functionExp = new StringBuilder(attributeName).append(" LIKE '").append(startWith).append("%'").toString();
		}
		return functionExp;
	}

	private String unquote(String quotedString) {
		// Drops the first and last characters, which are assumed to be the quotes, so "'ab'"
		// becomes "ab".
		return quotedString.substring(1, quotedString.length() - 1);
	}

	public String getFunctionId() {
		return "starts-with";
	}
}

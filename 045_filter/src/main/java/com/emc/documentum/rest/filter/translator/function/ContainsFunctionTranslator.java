/*
 * Turns a contains function into a DQL LIKE predicate that matches the value anywhere in the
 * attribute. The second argument is expected to be a quoted literal.
 */
package com.emc.documentum.rest.filter.translator.function;

import java.util.List;

public class ContainsFunctionTranslator implements FunctionTranslator {


	public String translate(List<String> parameters) {
		ArgumentChecker.expectNumberOfArguments(parameters, 2, getFunctionId());
		String attributeName = parameters.get(0);
		ArgumentChecker.notQuotedString(attributeName, getFunctionId());
		String contains = unquote(parameters.get(1));
		String functionExp = null;
		// When the escaper reports that escaping is needed, the escaped value is used and ESCAPE
		// '\' is appended so DQL reads the backslash as the escape character. For example,
		// ["name","'abc'"] gives "name LIKE '%abc%'".
		if (LikeWildcardEscaper.isEscapingNeeded(contains)) {
			contains = LikeWildcardEscaper.escape(contains);
			functionExp = new StringBuilder(attributeName).append(" LIKE '%").append(contains).append("%' ESCAPE '\\'")
					.toString();
		} else {
			functionExp = new StringBuilder(attributeName).append(" LIKE '%").append(contains).append("%'").toString();
		}
		return functionExp;
	}

	private String unquote(String quotedString) {
		// Drops the first and last characters, which are assumed to be the quotes, so "'abc'"
		// becomes "abc".
		return quotedString.substring(1, quotedString.length() - 1);
	}

	public String getFunctionId() {
		return "contains";
	}
}

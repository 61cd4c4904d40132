/*
 * Static checks that function translators run on their raw argument strings before building DQL. A
 * failed check throws IllegalArgumentException with a message from the message bundle.
 */
package com.emc.documentum.rest.filter.translator.function;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.List;

public class ArgumentChecker {
	private ArgumentChecker() {

	}

	public static final void notQuotedString(String attributeName, String functionId) {
		if (isQuotedStringLiteral(attributeName))
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FUNCTION_ARGUMENTS_QUOTED_ERROR",functionId,attributeName));
	}

	public static final void expectNumberOfArguments(List<String> parameters, int expectedNumberOfArguments,
			String functionId) {
		if (parameters.size() != expectedNumberOfArguments)
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FUNCTION_ARGUMENTS_NAME_ERROR", functionId,
					expectedNumberOfArguments, parameters.size()));
	}

	private static boolean isQuotedStringLiteral(String attributeName) {
		// An empty string is not quoted. A lone "'" both starts and ends with a quote, so it
		// counts as quoted.
		return attributeName.startsWith("'") && attributeName.endsWith("'");
	}
}

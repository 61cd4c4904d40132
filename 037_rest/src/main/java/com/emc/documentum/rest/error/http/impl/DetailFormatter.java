/*
 * Turns a throwable into a list of detail strings for error responses. details walks the Guava
 * causal chain and, for an IDfException, its separate next-exception chain. How many levels are
 * reported depends on the client error profile: DEVELOPMENT reports every level, any other profile
 * reports only the top throwable.
 */
package com.emc.documentum.rest.error.http.impl;

import com.documentum.fc.common.IDfException;
import com.emc.documentum.rest.error.RestClientErrorProfile;
import com.emc.documentum.rest.parser.AnnotationParseException;
import com.google.common.base.Throwables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DetailFormatter {
	private DetailFormatter() {
	}

	/**
	 * Returns an empty list for null; otherwise the list begins with a message derived from t,
	 * since the causal chain starts with t itself.
	 */
	public static List<String> details(Throwable t) {
		List<String> details = new ArrayList<String>(4);
		if (t == null) {
			return details;
		}
		
		// An AnnotationParseException whose isRead is true reports every cause regardless of
		// profile, and its IDfException next chain is not consulted.
		if(t instanceof AnnotationParseException && ((AnnotationParseException)t).isRead()) {
			return getDetailsWithDeepCauses(Throwables.getCausalChain(t));
		}
		
		List<Throwable> causes = Throwables.getCausalChain(t);
		details = getDetailsByProfileCause(causes);

		// The next-exception chain is separate from getCause, so it is gathered on its own;
		// outside DEVELOPMENT it adds nothing.
		if (t instanceof IDfException) {
			List<IDfException> nexts = getDfChain((IDfException) t);
			if (!nexts.isEmpty()) {
				details.addAll(getDetailsByProfileDfException(nexts));
			}
		}

		return details;
	}

	/**
	 * Starts from t's next exception, so t itself is not in the returned list.
	 */
	private static List<IDfException> getDfChain(IDfException t) {
		IDfException nextDfe = t.getNextException();
		List<IDfException> nexts = new ArrayList<IDfException>();
		while (nextDfe != null) {
			nexts.add(nextDfe);
			nextDfe = nextDfe.getNextException();
		}

		return nexts;
	}

	public static String format(String dfid, String message) {
		return String.format("(%s) %s", dfid, message);
	}

	private static List<String> getDetailsByProfileCause(
			List<Throwable> causes) {
		if (RestClientErrorProfile.DEVELOPMENT == RestClientErrorProfile.getClientProfile()) {
			return getDetailsWithDeepCauses(causes);
		}

		// The causal chain always contains t, so get(0) has an element.
		return Arrays.asList(detailMessage(causes.get(0)));
	}

	private static List<String> getDetailsWithDeepCauses(List<Throwable> causes) {
		List<String> details = new ArrayList<String>(4);

		String previousMessage = "";
		for (Throwable cause : causes) {
			String causeMessage = detailMessage(cause);
			// Only a message equal, ignoring case, to the one just before it is skipped: "Bad",
			// "bad", "Other", "bad" yields "Bad", "Other", "bad".
			if (!causeMessage.equalsIgnoreCase(previousMessage)) {
				details.add(causeMessage);
			}

			previousMessage = causeMessage;
		}

		return details;

	}

	private static List<String> getDetailsByProfileDfException(
			List<IDfException> nexts) {
		List<String> details = new ArrayList<String>();

		if (RestClientErrorProfile.DEVELOPMENT == RestClientErrorProfile.getClientProfile()) {
			for (IDfException next : nexts) {
				details.add(detailMessage(next));
			}
		}

		return details;
	}

	private static String detailMessage(Throwable cause) {
		String message = null;
		if (cause instanceof IDfException) {
			message = detailMessage((IDfException) cause);
		} else {
			message = cause.getMessage();
			// Without a message, the class's toString is used, e.g. "class
			// java.lang.IllegalStateException".
			message = message == null ? cause.getClass().toString() : message;
		}

		return message;
	}

	private static String detailMessage(IDfException dfe) {
		// A Documentum exception is prefixed with its message id, so id E1 and message failed give
		// "(E1) failed".
		return format(dfe.getMessageId(), dfe.getMessage());
	}

}

/*
 * Turns a failed DFC search into one of the search IllegalArgumentException types or a
 * RuntimeException. throwException acts only on the error status and inspects only the first
 * source's exception. An invalid full-text message id yields an IllegalFullTextException quoting
 * the query's full text; any other exception is mapped by its exact class through ERRORMAPPING and
 * instantiated reflectively.
 */
package com.emc.documentum.rest.search.error;

import com.documentum.fc.client.DfNameNotFoundException;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.DfUnreachableLocationException;
import com.documentum.fc.client.search.IDfExpressionSet;
import com.documentum.fc.client.search.IDfFullTextExpression;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfSourceStatus;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler class to translate DFC errors into REST style errors during
 * search execution. The input query is used to provide the error context
 * 
 *
 */
public class SearchErrorHandler {

	/**
	 * Concatenates, with no separator, the values of full-text expressions found directly in the
	 * root expression set; nested expression sets are not searched.
	 */
	private static class FullTextFinder {

		private StringBuilder fullText;

		FullTextFinder(IDfExpressionSet rootExpressionSet) {
			fullText = new StringBuilder();
			IDfEnumeration enumExprs = rootExpressionSet.getExpressions();
			while (enumExprs.hasMoreElements()) {
				Object expr = enumExprs.nextElement();
				if (expr instanceof IDfFullTextExpression) {
					fullText.append(((IDfFullTextExpression) expr).getValue());
				}
			}
		}

		public String getFullText() {
			return fullText.toString();
		}

	}

	/**
	 * Lookup is by exact class, so a DfException subclass not listed here falls to the
	 * RuntimeException branch instead of the DfException mapping.
	 */
	private static final Map<Class, Class> ERRORMAPPING = new HashMap<Class, Class>();

	static {
		ERRORMAPPING.put(DfUnreachableLocationException.class,
				IllegalLocationException.class);
		ERRORMAPPING.put(DfException.class, IllegalAttributeException.class);
		ERRORMAPPING.put(DfNameNotFoundException.class,
				IllegalObjectTypeException.class);
	}

	private Class getMappedException(Class exceptionClass) {
		return ERRORMAPPING.get(exceptionClass);
	}

	public void throwException(IDfQueryBuilder query, IDfQueryStatus status) {
		// 6 is the error status of the query
		if (6 == status.getStatus()) {
			// Only the first reported source is examined, even when several sources were queried.
			String source = (String) status.getSources().nextElement();
			IDfSourceStatus sourceStatus = status.getSourceStatus(source);
			String messageId = sourceStatus.getException().getMessageId();
			if ("INVALID_FULLTEXT_EXPRESSION".equals(messageId)) {
				String message = MessageBundle.INSTANCE.get(
						"E_SEARCH_INVALID_FULLTEXT", getFullText(query));
				throw new IllegalFullTextException(message,
						(Throwable) sourceStatus.getException());
			} else {
				this.throwAppropriateError(sourceStatus);
			}
		}
	}

	private String getFullText(IDfQueryBuilder query) {
		FullTextFinder expressionFinder = new FullTextFinder(
				query.getRootExpressionSet());
		return expressionFinder.getFullText();
	}

	private void throwAppropriateError(IDfSourceStatus sourceStatus) {

		Class errorClass = this.getMappedException(sourceStatus.getException()
				.getClass());
		IllegalArgumentException throwable = null;

		if (null != errorClass) {
			try {
				// Each mapped class is built through its no-argument constructor, and the source
				// exception is then attached as its cause.
				throwable = (IllegalArgumentException) errorClass.newInstance();
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			throwable.initCause((Throwable) sourceStatus.getException());
			throw throwable;
		} else {
			// Exception classes with no mapping are wrapped in a plain RuntimeException.
			throw new RuntimeException((Throwable) sourceStatus.getException());
		}
	}

}

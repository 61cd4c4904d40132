package com.emc.documentum.rest.filter.translator;

import com.emc.documentum.rest.config.MessageBundle;

import java.io.IOException;

import org.antlr.v4.runtime.LexerNoViableAltException;
import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class DqlWhereClauseTranslator {
	/**
	 * Translates the search expression to DQL 'where' clause.
	 * 
	 * @param searchExpression
	 *            search expression, may be <code>null</code>.
	 * @return the translated DQL 'where' clause, or an empty string if the
	 *         search expression is <code>null</code> or empty, never <code>null</code>.
	 * @throws IllegalArgumentException
	 *             the search expression is not a valid one
	 */
	public String translate(String searchExpression) {
		try {
			String dql = "";
			// Null or empty input skips parsing entirely and yields "", so callers never receive
			// null.
			if (searchExpression != null && !searchExpression.isEmpty()) {
				DoseParser parser = SearchExpressionParser.create(searchExpression);
				ParseTree tree = parser.searchExpression();
				ParseTreeWalker walker = new ParseTreeWalker();
				DqlTranslationListener listener = new DqlTranslationListener();
				walker.walk(listener, tree);
				dql = listener.getDql();
			}
			return dql;
		} catch (LexerNoViableAltException | ParseCancellationException exception) {
			throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_SEARCH_EXPRESSION_ERROR", searchExpression),
					exception);
		} catch (IOException e) {
			// IOException from reading the expression is rethrown unchecked, so callers only ever
			// handle IllegalArgumentException.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}

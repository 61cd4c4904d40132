/*
 * Parses XPath expressions from a token stream on the ANTLR runtime and returns a tree of
 * XPathEvaluator objects rather than a syntax tree. query is the entry point. Control descends
 * through one method per precedence level, from orExpr down through unaryExpr, unionExpr and
 * pathExpr to the location-path and primary-expression methods, and each returns the evaluator it
 * built. Two stacks carry state across these calls: resultTypeScope_stack holds the type code and
 * constancy that the innermost expression writes into, and relativeLocationPath_stack holds a
 * per-path flag that is read when steps are joined. Factory helpers from the superclass, such as
 * createNameAxis and createFunctionCall, build the leaf objects.
 */
package com.emc.documentum.xml.xpath.gwt.client.parser;

import com.emc.documentum.xml.xpath.gwt.client.xpath.AbsoluteLocationPath;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AdditiveExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.AndExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.BoolWrap;
import com.emc.documentum.xml.xpath.gwt.client.xpath.DescendantOrSelfNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Div;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Equal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.EqualityExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Filter;
import com.emc.documentum.xml.xpath.gwt.client.xpath.GreaterThan;
import com.emc.documentum.xml.xpath.gwt.client.xpath.GreaterThanOrEqual;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Invert;
import com.emc.documentum.xml.xpath.gwt.client.xpath.LessThan;
import com.emc.documentum.xml.xpath.gwt.client.xpath.LessThanOrEqual;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Literal;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Minus;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Mod;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Mult;
import com.emc.documentum.xml.xpath.gwt.client.xpath.MultiplicativeExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NodeSetImpl;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NotEqual;
import com.emc.documentum.xml.xpath.gwt.client.xpath.NumberRes;
import com.emc.documentum.xml.xpath.gwt.client.xpath.OrExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ParentNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Plus;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Predicate;
import com.emc.documentum.xml.xpath.gwt.client.xpath.QName;
import com.emc.documentum.xml.xpath.gwt.client.xpath.RelationalExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.RelativeLocationPath;
import com.emc.documentum.xml.xpath.gwt.client.xpath.ResultType;
import com.emc.documentum.xml.xpath.gwt.client.xpath.Root;
import com.emc.documentum.xml.xpath.gwt.client.xpath.SelfNodeAxis;
import com.emc.documentum.xml.xpath.gwt.client.xpath.UnionExpr;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathEvaluator;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.FailedPredicateException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * Every rule method picks its branch by peeking at token types with input.LA(k), numbered as
 * indexed in tokenNames, then consumes tokens with match, which throws a RecognitionException on a
 * mismatch. The catch blocks only rethrow, so none of these methods handles a failure itself.
 */
public class XPathParser extends AbstractXPathParser {
	/**
	 * The index of each name is its token type. For example, index 29 is OR, which is why orExpr
	 * compares LA(1) with 29, and index 36 is UNION. The first four entries are runtime
	 * placeholders, so grammar tokens start at 4 (AND).
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "AND", "AT", "COLON", "COLONCOLON",
			"COMMA", "DIV", "DOLLAR", "DOT", "DOTDOT", "EQ", "FUNCNAME", "GE",
			"GT", "LBRACKET", "LE", "LITERAL", "LPAREN", "LT", "MINUS", "MOD",
			"MULTIPLY", "NCNAME", "NE", "NODETYPE", "NUMBER", "OR", "PLUS",
			"RBRACKET", "RPAREN", "SLASH", "SLASHSLASH", "STAR", "UNION" };

	/**
	 * Stack of expression scopes. query, stepPredicateList, filterPredicate and funArg each push
	 * one on entry and pop it in finally. Rules write the type code and constancy of what they
	 * just parsed into getLast(), so calling such a rule with no scope pushed fails on the empty
	 * list.
	 */
	protected LinkedList resultTypeScope_stack = new LinkedList();

	/**
	 * Holds one entry per relativeLocationPath call, each carrying the justChildren flag that step
	 * and axisSpecifier may clear and rlp1 reads when it joins steps. A nested path, such as one
	 * inside a predicate, gets its own entry, so an inner '..' leaves the outer flag alone.
	 */
	protected LinkedList relativeLocationPath_stack = new LinkedList();

	/**
	 * This parser has no delegate parsers, so the array is always empty.
	 */
	public AbstractXPathParser[] getDelegates() {
		return new AbstractXPathParser[] {};
	}

	/**
	 * Starts with a fresh RecognizerSharedState, so the follow stack and error state belong to
	 * this parser alone.
	 */
	public XPathParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	public XPathParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);

	}

	@Override
	public String[] getTokenNames() {
		return XPathParser.tokenNames;
	}

	@Override
	public String getGrammarFileName() {
		return "XPathParser.g";
	}

	/**
	 * The flag object is created per relativeLocationPath call and shared by every step parsed
	 * under that call.
	 */
	protected static class relativeLocationPath_scope {
		BoolWrap justChildren;
	}

	/**
	 * positionAsked is only initialized in this class and handed on. stepPredicateList passes its
	 * boolean, while functionCall passes the wrapper itself.
	 */
	protected static class resultTypeScope_scope {
		ResultType resultType;

		BoolWrap positionAsked;
	}

	/**
	 * Parses one complete expression and demands EOF after it, so a trailing token, as in 'a]',
	 * makes match throw. The outermost scope starts with type code 1 and positionAsked false, and
	 * finally removes it even when parsing fails, so repeated calls on one parser do not pile up
	 * scopes.
	 */
	public final XPathEvaluator query() throws RecognitionException {
		resultTypeScope_stack.addLast(new resultTypeScope_scope());
		XPathEvaluator expr1 = null;

		((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType = new ResultType(
				(short) 1);
		((resultTypeScope_scope) resultTypeScope_stack.getLast()).positionAsked = new BoolWrap(
				false);
		try {
			{
				// pushFollow records which tokens may follow the sub-rule, for the runtime's error
				// reporting. The state._fsp-- after each call pops that record again, and every
				// sub-rule call in this class keeps the pair together.
				pushFollow(XPathParser.FOLLOW_expr_in_query65);
				expr1 = expr();
				state._fsp--;

				this.match(this.input, Token.EOF, XPathParser.FOLLOW_EOF_in_query67);

				return expr1;
			}

		} finally {
			resultTypeScope_stack.removeLast();
		}
	}

	/**
	 * Top of the precedence chain. Parentheses, predicates and function arguments re-enter here,
	 * which is how nesting is handled.
	 */
	public final XPathEvaluator expr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator orExpr2 = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_orExpr_in_expr86);
				orExpr2 = orExpr();
				state._fsp--;

				value = orExpr2;

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses andExpr (OR andExpr)*. With at least one OR, it gathers the operands in order into
	 * one flat list and returns a single OrExpr, so 'a or b or c' gives OrExpr([a, b, c]) rather
	 * than nested pairs, and the current scope's type code becomes 2.
	 */
	public final XPathEvaluator orExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_andExpr_in_orExpr112);
				left = andExpr();
				state._fsp--;

				value = left;

				// a single operand is passed through unchanged
				int alt = 2;
				if (this.input.LA(1) == 29) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					// The list holds operands only; the node type implies OR. The equality and
					// arithmetic levels, by contrast, also store operator objects.
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					// This is a one-or-more loop. The first pass always meets the OR found by the
					// check above. Later passes stop at the first token that is not OR, so the
					// EarlyExitException branch needs a count of 0 together with a non-OR token.
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la == 29) {
							next = 1;
						}

						switch (next) {
						case 1: {
							this.match(this.input, 29,
									XPathParser.FOLLOW_OR_in_orExpr132);
							pushFollow(XPathParser.FOLLOW_andExpr_in_orExpr136);
							right = andExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							throw new EarlyExitException(1, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 2);
					// The type code is written after all operands are parsed, so it overrides
					// whatever deeper levels wrote into the same scope. In 'a + 1 or b',
					// additiveExpr first sets 4, and then this rule sets 2.
					value = new OrExpr(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Same shape as orExpr one level down: equalityExpr (AND equalityExpr)* becomes one AndExpr
	 * over the flat operand list. The type code becomes 2 only when an AND is present; a lone
	 * operand is returned untouched.
	 */
	public final XPathEvaluator andExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_equalityExpr_in_andExpr180);
				left = equalityExpr();
				state._fsp--;

				value = left;

				int alt = 2;
				if (this.input.LA(1) == 4) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la == 4) {
							next = 1;
						}

						switch (next) {
						case 1: {
							this.match(this.input, 4,
									XPathParser.FOLLOW_AND_in_andExpr200);
							pushFollow(XPathParser.FOLLOW_equalityExpr_in_andExpr204);
							right = equalityExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							// The number given to EarlyExitException and NoViableAltException
							// identifies the decision in error reports, and each rule uses its own
							// numbers.
							throw new EarlyExitException(3, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 2);
					value = new AndExpr(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses relationalExpr ((EQ | NE) relationalExpr)* into a list that alternates operands with
	 * operator objects. For example, 'a = b != c' yields [a, Equal, b, NotEqual, c]. The list is
	 * handed to EqualityExpr.create and the type code is set to 2.
	 */
	public final XPathEvaluator equalityExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_relationalExpr_in_equalityExpr248);
				left = relationalExpr();
				state._fsp--;

				value = left;

				int alt = 2;
				final int first = this.input.LA(1);
				if (first == 13 || first == 26) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la == 13 || la == 26) {
							next = 1;
						}

						switch (next) {
						case 1: {
							// Repeats the outer test to choose the operator. Both tests must name
							// the same tokens, 13 for EQ and 26 for NE, or valid input would reach
							// the NoViableAltException.
							int operator = 2;
							final int opLa = this.input.LA(1);

							if (opLa == 13) {
								operator = 1;
							} else if (opLa == 26) {
								operator = 2;
							} else {
								final NoViableAltException nvae = new NoViableAltException(
										"", 5, 0, this.input);

								throw nvae;
							}
							switch (operator) {
							case 1: {
								this.match(this.input, 13,
										XPathParser.FOLLOW_EQ_in_equalityExpr270);
								// The operator object is added before the right operand, which
								// keeps the list in strict operand, operator, operand order.
								expressions.add(new Equal());

							}
								break;
							case 2: {
								this.match(this.input, 26,
										XPathParser.FOLLOW_NE_in_equalityExpr276);
								expressions.add(new NotEqual());

							}
								break;

							}

							pushFollow(XPathParser.FOLLOW_relationalExpr_in_equalityExpr292);
							right = relationalExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							throw new EarlyExitException(6, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 2);
					value = EqualityExpr.create(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses additiveExpr ((LT | GT | LE | GE) additiveExpr)*, with those tokens being 21, 16, 18
	 * and 15. Like equalityExpr, it stores operator objects between operands: '1 < x <= 3' gives
	 * one RelationalExpr over [1, LessThan, x, LessThanOrEqual, 3], with type code 2.
	 */
	public final XPathEvaluator relationalExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_additiveExpr_in_relationalExpr342);
				left = additiveExpr();
				state._fsp--;

				value = left;

				int alt = 2;
				final int first = this.input.LA(1);
				// 15 to 16 covers GE and GT, 18 is LE and 21 is LT; this set must match the switch
				// below.
				if (first >= 15 && first <= 16 || first == 18 || first == 21) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la >= 15 && la <= 16 || la == 18 || la == 21) {
							next = 1;
						}

						switch (next) {
						case 1: {
							// A second switch on the same token picks which operator object to
							// add.
							int operator = 4;
							switch (this.input.LA(1)) {
							case 21:
								operator = 1;
								break;
							case 16:
								operator = 2;
								break;
							case 18:
								operator = 3;
								break;
							case 15:
								operator = 4;
								break;
							default:
								final NoViableAltException nvae = new NoViableAltException(
										"", 8, 0, this.input);

								throw nvae;
							}

							switch (operator) {
							case 1: {
								this.match(this.input, 21,
										XPathParser.FOLLOW_LT_in_relationalExpr364);
								expressions.add(new LessThan());

							}
								break;
							case 2: {
								this.match(this.input, 16,
										XPathParser.FOLLOW_GT_in_relationalExpr378);
								expressions.add(new GreaterThan());

							}
								break;
							case 3: {
								this.match(this.input, 18,
										XPathParser.FOLLOW_LE_in_relationalExpr392);
								expressions.add(new LessThanOrEqual());

							}
								break;
							case 4: {
								this.match(this.input, 15,
										XPathParser.FOLLOW_GE_in_relationalExpr406);
								expressions.add(new GreaterThanOrEqual());

							}
								break;

							}

							pushFollow(XPathParser.FOLLOW_additiveExpr_in_relationalExpr430);
							right = additiveExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							throw new EarlyExitException(9, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 2);
					value = new RelationalExpr(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses multiplicativeExpr ((PLUS | MINUS) multiplicativeExpr)*. For example, '1 + 2 - 3'
	 * becomes AdditiveExpr([1, Plus, 2, Minus, 3]) with type code 4. A MINUS reached here is
	 * binary; only unaryExpr treats a leading MINUS as negation.
	 */
	public final XPathEvaluator additiveExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_multiplicativeExpr_in_additiveExpr480);
				left = multiplicativeExpr();
				state._fsp--;

				value = left;

				int alt = 2;
				final int first = this.input.LA(1);
				if (first == 22 || first == 30) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la == 22 || la == 30) {
							next = 1;
						}

						switch (next) {
						case 1: {
							int operator = 2;
							final int opLa = this.input.LA(1);

							if (opLa == 30) {
								operator = 1;
							} else if (opLa == 22) {
								operator = 2;
							} else {
								final NoViableAltException nvae = new NoViableAltException(
										"", 11, 0, this.input);

								throw nvae;
							}
							switch (operator) {
							case 1: {
								this.match(this.input, 30,
										XPathParser.FOLLOW_PLUS_in_additiveExpr502);
								expressions.add(new Plus());

							}
								break;
							case 2: {
								this.match(this.input, 22,
										XPathParser.FOLLOW_MINUS_in_additiveExpr508);
								expressions.add(new Minus());

							}
								break;

							}

							pushFollow(XPathParser.FOLLOW_multiplicativeExpr_in_additiveExpr524);
							right = multiplicativeExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							throw new EarlyExitException(12, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 4);
					value = new AdditiveExpr(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses unaryExpr ((MULTIPLY | DIV | MOD) unaryExpr)*, with those tokens being 24, 9 and 23,
	 * into one MultiplicativeExpr with operator objects between operands and type code 4. Because
	 * the operands are unaryExprs, '2 * -3' gives [2, Mult, Invert(3)].
	 */
	public final XPathEvaluator multiplicativeExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_unaryExpr_in_multiplicativeExpr574);
				left = unaryExpr();
				state._fsp--;

				value = left;

				int alt = 2;
				final int first = this.input.LA(1);
				// 9 is DIV, and 23 to 24 covers MOD and MULTIPLY.
				if (first == 9 || first >= 23 && first <= 24) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la == 9 || la >= 23 && la <= 24) {
							next = 1;
						}

						switch (next) {
						case 1: {
							int operator = 3;
							switch (this.input.LA(1)) {
							case 24:
								operator = 1;
								break;
							case 9:
								operator = 2;
								break;
							case 23:
								operator = 3;
								break;
							default:
								final NoViableAltException nvae = new NoViableAltException(
										"", 14, 0, this.input);

								throw nvae;
							}

							switch (operator) {
							case 1: {
								this.match(this.input, 24,
										XPathParser.FOLLOW_MULTIPLY_in_multiplicativeExpr596);
								expressions.add(new Mult());

							}
								break;
							case 2: {
								this.match(this.input, 9,
										XPathParser.FOLLOW_DIV_in_multiplicativeExpr610);
								expressions.add(new Div());

							}
								break;
							case 3: {
								this.match(this.input, 23,
										XPathParser.FOLLOW_MOD_in_multiplicativeExpr624);
								expressions.add(new Mod());

							}
								break;

							}

							pushFollow(XPathParser.FOLLOW_unaryExpr_in_multiplicativeExpr648);
							right = unaryExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							throw new EarlyExitException(15, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 4);
					value = new MultiplicativeExpr(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses either a unionExpr or a MINUS followed by another unaryExpr. The MINUS case recurses,
	 * so '--x' gives Invert(Invert(x)). Only the MINUS branch sets type code 4; the union branch
	 * leaves the code to the rules below it.
	 */
	public final XPathEvaluator unaryExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e = null;

		try {
			int alt = 2;
			final int la = this.input.LA(1);

			// These are the tokens that can start a path or a primary expression: AT, DOLLAR, DOT,
			// DOTDOT, FUNCNAME, LITERAL, LPAREN, NCNAME, NODETYPE, NUMBER, SLASH, SLASHSLASH and
			// STAR. Any other token except MINUS is a syntax error here.
			if (la == 5 || la >= 10 && la <= 12 || la == 14
					|| la >= 19 && la <= 20 || la == 25
					|| la >= 27 && la <= 28 || la >= 33 && la <= 35) {
				alt = 1;
			} else if (la == 22) {
				alt = 2;
			} else {
				final NoViableAltException nvae = new NoViableAltException("",
						17, 0, this.input);

				throw nvae;
			}
			switch (alt) {
			case 1: {
				pushFollow(XPathParser.FOLLOW_unionExpr_in_unaryExpr691);
				e1 = unionExpr();
				state._fsp--;

				value = e1;

			}
				break;
			case 2: {
				this.match(this.input, 22,
						XPathParser.FOLLOW_MINUS_in_unaryExpr699);
				pushFollow(XPathParser.FOLLOW_unaryExpr_in_unaryExpr703);
				e = unaryExpr();
				state._fsp--;

				{
					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 4);
					value = new Invert(e);

				}

			}
				break;

			}
		} catch (final Throwable e2) {
			throw e2;
		}
		return value;
	}

	/**
	 * Parses pathExpr (UNION pathExpr)*. With at least one UNION, the paths are collected in order
	 * into one UnionExpr and the type code is reset to 1.
	 */
	public final XPathEvaluator unionExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator left = null;

		XPathEvaluator right = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_pathExpr_in_unionExpr733);
				left = pathExpr();
				state._fsp--;

				value = left;

				int alt = 2;
				if (this.input.LA(1) == 36) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					final List expressions = new ArrayList();
					expressions.add(left);

					int count = 0;
					loop: do {
						int next = 2;
						final int la = this.input.LA(1);

						if (la == 36) {
							next = 1;
						}

						switch (next) {
						case 1: {
							this.match(this.input, 36,
									XPathParser.FOLLOW_UNION_in_unionExpr753);
							pushFollow(XPathParser.FOLLOW_pathExpr_in_unionExpr757);
							right = pathExpr();
							state._fsp--;

							expressions.add(right);

						}
							break;

						default:
							if (count >= 1) {
								break loop;
							}
							throw new EarlyExitException(18, this.input);
						}
						count++;
					} while (true);

					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 1);
					value = new UnionExpr(expressions);

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Chooses between a location path and a filter expression by looking at the first one to three
	 * tokens. A location path sets type code 1 and marks the scope non-constant. A filter
	 * expression, optionally followed by '/' or '//' and a relative path, keeps whatever type code
	 * its primary expression set.
	 */
	public final XPathEvaluator pathExpr() throws RecognitionException {
		XPathEvaluator value = null;

		NodeSetImpl e1 = null;

		XPathEvaluator e2 = null;

		NodeSetImpl relLP = null;

		try {
			int alt = 2;
			switch (this.input.LA(1)) {
			// AT, DOT, DOTDOT, NODETYPE, SLASH, SLASHSLASH and STAR can begin only a location
			// path. DOLLAR, FUNCNAME, LITERAL, LPAREN and NUMBER can begin only a filter
			// expression.
			case 5:
			case 11:
			case 12:
			case 27:
			case 33:
			case 34:
			case 35:
				alt = 1;
				break;
			case 10:
			case 14:
			case 19:
			case 20:
			case 28:
				alt = 2;
				break;
			case 25: {
				// an NCNAME starts either a location step or a prefixed function name
				final int la2 = this.input.LA(2);

				// There are three NCNAME cases. 'child::x' (NCNAME then COLONCOLON, with a known
				// axis name) is a path. 'p:x' or 'p:*' is a prefixed name test, while 'p:'
				// followed by FUNCNAME is a prefixed function call. An NCNAME followed by a token
				// that can end or continue an expression is a plain name test. 'foo::x' with an
				// unknown axis name fits none of these and throws.
				if (la2 == 7 && isAxisName(this.input.LT(1).getText())) {
					alt = 1;
				} else if (la2 == 6) {
					final int la3 = this.input.LA(3);

					if (la3 == 25 || la3 == 35) {
						alt = 1;
					} else if (la3 == 14) {
						alt = 2;
					} else {
						final NoViableAltException nvae = new NoViableAltException(
								"", 22, 5, this.input);

						throw nvae;
					}
				} else if (la2 == Token.EOF || la2 == 4
						|| la2 >= 8 && la2 <= 9 || la2 == 13
						|| la2 >= 15 && la2 <= 18
						|| la2 >= 21 && la2 <= 24 || la2 == 26
						|| la2 >= 29 && la2 <= 34 || la2 == 36) {
					alt = 1;
				} else {
					final NoViableAltException nvae = new NoViableAltException(
							"", 22, 2, this.input);

					throw nvae;
				}
			}
				break;
			default:
				final NoViableAltException nvae = new NoViableAltException("",
						22, 0, this.input);

				throw nvae;
			}
			switch (alt) {
			case 1: {
				pushFollow(XPathParser.FOLLOW_locationPath_in_pathExpr794);
				e1 = locationPath();
				state._fsp--;

				{
					// Writes into the innermost scope, so inside a predicate or function argument
					// only that scope becomes non-constant; funArg then copies the non-constancy
					// outward.
					final ResultType rt = ((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType;
					rt.setValue((short) 1);
					rt.setConstant(false);
					value = e1;

				}

			}
				break;
			case 2: {
				pushFollow(XPathParser.FOLLOW_filterExpr_in_pathExpr806);
				e2 = filterExpr();
				state._fsp--;

				value = e2;
				int pathAlt = 2;
				final int la = this.input.LA(1);

				// 33 and 34 are SLASH and SLASHSLASH. Without either of them, the filter
				// expression stands alone.
				if (la >= 33 && la <= 34) {
					pathAlt = 1;
				}
				switch (pathAlt) {
				case 1: {
					int separator = 2;
					final int separatorLa = this.input.LA(1);

					if (separatorLa == 33) {
						separator = 1;
					} else if (separatorLa == 34) {
						separator = 2;
					} else {
						final NoViableAltException nvae = new NoViableAltException(
								"", 20, 0, this.input);

						throw nvae;
					}
					switch (separator) {
					case 1: {
						this.match(this.input, 33,
								XPathParser.FOLLOW_SLASH_in_pathExpr822);
						pushFollow(XPathParser.FOLLOW_relativeLocationPath_in_pathExpr826);
						relLP = relativeLocationPath();
						state._fsp--;

						{
							// '$v/a' becomes Filter($v, a), which pairs the expression with the
							// relative path parsed after the slash.
							value = new Filter(value, relLP);

						}

					}
						break;
					case 2: {
						this.match(this.input, 34,
								XPathParser.FOLLOW_SLASHSLASH_in_pathExpr847);
						pushFollow(XPathParser.FOLLOW_relativeLocationPath_in_pathExpr851);
						relLP = relativeLocationPath();
						state._fsp--;

						{
							// '//' puts a descendant-or-self step with flag false in front of the
							// relative path, so '$v//a' becomes Filter($v,
							// RelativeLocationPath(DescendantOrSelfNodeAxis, a, false)).
							value = new Filter(
									value,
									new RelativeLocationPath(
											new DescendantOrSelfNodeAxis(),
											relLP, false));

						}

					}
						break;

					}

				}
					break;

				}

			}
				break;

			}
		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Dispatches on the first token. SLASH or SLASHSLASH starts an absolute path; AT, DOT, DOTDOT,
	 * NCNAME, NODETYPE or STAR starts a relative one.
	 */
	public final NodeSetImpl locationPath() throws RecognitionException {
		NodeSetImpl value = null;

		NodeSetImpl aLP = null;

		NodeSetImpl rLP = null;

		try {
			int alt = 2;
			final int la = this.input.LA(1);

			if (la >= 33 && la <= 34) {
				alt = 1;
			} else if (la == 5 || la >= 11 && la <= 12 || la == 25
					|| la == 27 || la == 35) {
				alt = 2;
			} else {
				final NoViableAltException nvae = new NoViableAltException("",
						23, 0, this.input);

				throw nvae;
			}
			switch (alt) {
			case 1: {
				pushFollow(XPathParser.FOLLOW_absoluteLocationPath_in_locationPath893);
				aLP = absoluteLocationPath();
				state._fsp--;

				value = aLP;

			}
				break;
			case 2: {
				pushFollow(XPathParser.FOLLOW_relativeLocationPath_in_locationPath901);
				rLP = relativeLocationPath();
				state._fsp--;

				value = rLP;

			}
				break;

			}
		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * '/' followed by a step gives AbsoluteLocationPath(relative path). '/' followed by EOF, or by
	 * a token that can come after an expression, gives Root. '//x' gives an AbsoluteLocationPath
	 * over a descendant-or-self step joined to x with flag false.
	 */
	public final NodeSetImpl absoluteLocationPath() throws RecognitionException {
		NodeSetImpl value = null;

		NodeSetImpl relLP = null;

		NodeSetImpl descendantLP = null;

		try {
			int alt = 2;
			final int la = this.input.LA(1);

			if (la == 33) {
				alt = 1;
			} else if (la == 34) {
				alt = 2;
			} else {
				final NoViableAltException nvae = new NoViableAltException("",
						25, 0, this.input);

				throw nvae;
			}
			switch (alt) {
			case 1: {
				this.match(this.input, 33,
						XPathParser.FOLLOW_SLASH_in_absoluteLocationPath922);
				// a lone "/" selects the root
				int relAlt = 2;
				final int relLa = this.input.LA(1);

				// The first set holds tokens that start a step, so a path follows the slash. The
				// second holds tokens that may follow a finished expression, so '/ = $x' takes the
				// Root branch. A token in neither set, such as '[' right after '/', throws.
				if (relLa == 5 || relLa >= 11 && relLa <= 12 || relLa == 25
						|| relLa == 27 || relLa == 35) {
					relAlt = 1;
				} else if (relLa == Token.EOF || relLa == 4
						|| relLa >= 8 && relLa <= 9 || relLa == 13
						|| relLa >= 15 && relLa <= 16 || relLa == 18
						|| relLa >= 21 && relLa <= 24 || relLa == 26
						|| relLa >= 29 && relLa <= 32 || relLa == 36) {
					relAlt = 2;
				} else {
					final NoViableAltException nvae = new NoViableAltException(
							"", 24, 0, this.input);

					throw nvae;
				}
				switch (relAlt) {
				case 1: {
					pushFollow(XPathParser.FOLLOW_relativeLocationPath_in_absoluteLocationPath930);
					relLP = relativeLocationPath();
					state._fsp--;

					value = new AbsoluteLocationPath(relLP);

				}
					break;
				case 2: {
					value = new Root();

				}
					break;

				}

			}
				break;
			case 2: {
				this.match(this.input, 34,
						XPathParser.FOLLOW_SLASHSLASH_in_absoluteLocationPath964);
				pushFollow(XPathParser.FOLLOW_relativeLocationPath_in_absoluteLocationPath966);
				descendantLP = relativeLocationPath();
				state._fsp--;

				{
					value = new AbsoluteLocationPath(
							new RelativeLocationPath(
									new DescendantOrSelfNodeAxis(),
									descendantLP, false));

				}

			}
				break;

			}
		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Pushes a fresh justChildren flag, initially true, for the steps of this path and pops it in
	 * finally. The flag therefore never reaches an enclosing path, even when parsing fails.
	 */
	public final NodeSetImpl relativeLocationPath() throws RecognitionException {
		relativeLocationPath_stack.addLast(new relativeLocationPath_scope());
		NodeSetImpl value = null;

		NodeSetImpl path = null;

		((relativeLocationPath_scope) relativeLocationPath_stack.getLast()).justChildren = new BoolWrap(
				true);
		try {
			{
				pushFollow(XPathParser.FOLLOW_rlp1_in_relativeLocationPath998);
				path = rlp1();
				state._fsp--;

				value = path;

			}

		} catch (final Throwable e) {
			throw e;
		} finally {
			relativeLocationPath_stack.removeLast();
		}
		return value;
	}

	/**
	 * Works right-recursively: it parses one step, and if '/' or '//' follows, parses the rest of
	 * the path by calling itself, then joins the two as RelativeLocationPath(step, rest,
	 * justChildren). For example, 'a/b/c' becomes RLP(a, RLP(b, c)).
	 */
	public final NodeSetImpl rlp1() throws RecognitionException {
		NodeSetImpl value = null;

		NodeSetImpl s = null;

		NodeSetImpl xLp = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_step_in_rlp11022);
				s = step();
				state._fsp--;

				value = s;
				int alt = 2;
				final int la = this.input.LA(1);

				if (la >= 33 && la <= 34) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					{
						int separator = 2;
						final int separatorLa = this.input.LA(1);

						if (separatorLa == 33) {
							separator = 1;
						} else if (separatorLa == 34) {
							separator = 2;
						} else {
							final NoViableAltException nvae = new NoViableAltException(
									"", 26, 0, this.input);

							throw nvae;
						}
						switch (separator) {
						case 1: {
							this.match(this.input, 33,
									XPathParser.FOLLOW_SLASH_in_rlp11038);
							pushFollow(XPathParser.FOLLOW_rlp1_in_rlp11042);
							xLp = rlp1();
							state._fsp--;

						}
							break;
						case 2: {
							this.match(this.input, 34,
									XPathParser.FOLLOW_SLASHSLASH_in_rlp11062);
							pushFollow(XPathParser.FOLLOW_rlp1_in_rlp11066);
							xLp = rlp1();
							state._fsp--;

							// For 'a//b', the remainder is wrapped first, giving RLP(a,
							// RLP(DescendantOrSelfNodeAxis, b, false), flag). This wrapper does
							// not clear justChildren.
							xLp = new RelativeLocationPath(
									new DescendantOrSelfNodeAxis(), xLp, false);

						}
							break;

						}

						// The flag is read after the recursive call, once every later step has
						// been parsed, so all levels of one path see the same final value. In
						// 'a/../b', step '..' clears the flag, and both RLP(.., b) and RLP(a, ...)
						// receive false.
						value = new RelativeLocationPath(
								value,
								xLp,
								((relativeLocationPath_scope) relativeLocationPath_stack
										.getLast()).justChildren.getValue());

					}

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Handles three forms: an axis with a node test and optional predicates, '.' as SelfNodeAxis,
	 * or '..' as ParentNodeAxis. Only the first form accepts predicates. After '.' or '..', a
	 * following '[' is left to the enclosing rules, none of which accepts it there.
	 */
	public final NodeSetImpl step() throws RecognitionException {
		NodeSetImpl value = null;

		AxisName aS = null;

		NodeSetImpl nt = null;

		try {
			int alt = 3;
			switch (this.input.LA(1)) {
			// AT, NCNAME, NODETYPE and STAR begin the axis-and-test form; axisSpecifier supplies
			// CHILD when no axis is written.
			case 5:
			case 25:
			case 27:
			case 35:
				alt = 1;
				break;
			case 11:
				alt = 2;
				break;
			case 12:
				alt = 3;
				break;
			default:
				final NoViableAltException nvae = new NoViableAltException("",
						29, 0, this.input);

				throw nvae;
			}

			switch (alt) {
			case 1: {
				pushFollow(XPathParser.FOLLOW_axisSpecifier_in_step1117);
				aS = axisSpecifier();
				state._fsp--;

				pushFollow(XPathParser.FOLLOW_nodeTest_in_step1119);
				// The chosen axis is passed down so the node-test factories build the step on that
				// axis.
				nt = nodeTest(aS);
				state._fsp--;

				value = nt;
				int predicateAlt = 2;
				final int la = this.input.LA(1);

				if (la == 17) {
					predicateAlt = 1;
				}
				switch (predicateAlt) {
				case 1: {
					pushFollow(XPathParser.FOLLOW_stepPredicateList_in_step1134);
					value = stepPredicateList(value);
					state._fsp--;

				}
					break;

				}

			}
				break;
			case 2: {
				this.match(this.input, 11,
						XPathParser.FOLLOW_DOT_in_step1146);
				// Unlike '..', a '.' step leaves justChildren as it is.
				value = new SelfNodeAxis();

			}
				break;
			case 3: {
				this.match(this.input, 12,
						XPathParser.FOLLOW_DOTDOT_in_step1158);
				value = new ParentNodeAxis();
				// ".." leaves the children, as the parent axis does
				((relativeLocationPath_scope) relativeLocationPath_stack
						.getLast()).justChildren.setValue(false);

			}
				break;

			}
		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Folds one or more '[expr]' predicates onto the step from left to right. Each
	 * createPredicateResult call receives the previous result, so 'a[1][2]' wraps a in the first
	 * predicate and that result in the second. One scope is pushed for the whole list, so the
	 * second and later predicates start from the type code, constancy and position flag the
	 * earlier ones left.
	 */
	public final NodeSetImpl stepPredicateList(final NodeSetImpl current)
			throws RecognitionException {
		resultTypeScope_stack.addLast(new resultTypeScope_scope());
		NodeSetImpl value = null;

		XPathEvaluator e = null;

		((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType = new ResultType(
				(short) 1);
		((resultTypeScope_scope) resultTypeScope_stack.getLast()).positionAsked = new BoolWrap(
				false);
		value = current;
		try {
			{
				int count = 0;
				loop: do {
					int alt = 2;
					final int la = this.input.LA(1);

					if (la == 17) {
						alt = 1;
					}

					switch (alt) {
					case 1: {
						pushFollow(XPathParser.FOLLOW_predicate_in_stepPredicateList1194);
						e = predicate();
						state._fsp--;

						// Reads the type code and the current boolean of the position flag after
						// the predicate expression has written them.
						value = createPredicateResult(
								((resultTypeScope_scope) resultTypeScope_stack
										.getLast()).resultType,
								e,
								value,
								((resultTypeScope_scope) resultTypeScope_stack
										.getLast()).positionAsked.getValue());

					}
						break;

					default:
						if (count >= 1) {
							break loop;
						}
						final EarlyExitException eee = new EarlyExitException(
								30, this.input);
						throw eee;
					}
					count++;
				} while (true);

			}

		} catch (final Throwable e2) {
			throw e2;
		} finally {
			resultTypeScope_stack.removeLast();
		}
		return value;
	}

	/**
	 * Returns the axis for the step and consumes tokens only when an axis is written. 'AT' gives
	 * ATTRIBUTE and 'name::' gives the named axis. An NCNAME, NODETYPE or STAR without either
	 * gives CHILD with nothing consumed, leaving the name for nodeTest.
	 */
	public final AxisName axisSpecifier() throws RecognitionException {
		AxisName axis = null;

		Token n = null;

		try {
			{
				int alt = 3;
				switch (this.input.LA(1)) {
				case 5:
					alt = 2;
					break;
				case 25: {
					final int la2 = this.input.LA(2);

					// An NCNAME followed by COLON also counts as having no axis, since 'p:x' is a
					// prefixed name test that nameTest handles.
					if (la2 == 7 && isAxisName(this.input.LT(1).getText())) {
						alt = 1;
					} else if (la2 == Token.EOF || la2 == 4 || la2 == 6
							|| la2 >= 8 && la2 <= 9 || la2 == 13
							|| la2 >= 15 && la2 <= 18
							|| la2 >= 21 && la2 <= 24 || la2 == 26
							|| la2 >= 29 && la2 <= 34 || la2 == 36) {
						alt = 3;
					} else {
						final NoViableAltException nvae = new NoViableAltException(
								"", 31, 1, this.input);

						throw nvae;
					}
				}
					break;
				case 27:
				case 35:
					alt = 3;
					break;
				default:
					final NoViableAltException nvae = new NoViableAltException(
							"", 31, 0, this.input);

					throw nvae;
				}

				switch (alt) {
				case 1: {
					// Repeats the axis-name check the decision above already made; a false result
					// raises FailedPredicateException rather than NoViableAltException.
					if (!isAxisName(this.input.LT(1).getText())) {
						throw new FailedPredicateException(this.input,
								"axisSpecifier",
								" isAxisName(input.LT(1).getText()) ");
					}
					n = (Token) this.match(this.input, 25,
							XPathParser.FOLLOW_NCNAME_in_axisSpecifier1229);
					this.match(this.input, 7,
							XPathParser.FOLLOW_COLONCOLON_in_axisSpecifier1231);
					{
						axis = getAxisName(n != null ? n.getText() : null);
						// any other axis than attribute, child or self leaves the children
						if (axis != AxisName.ATTRIBUTE
								&& axis != AxisName.CHILD
								&& axis != AxisName.SELF) {
							((relativeLocationPath_scope) relativeLocationPath_stack
									.getLast()).justChildren.setValue(false);
						}

					}

				}
					break;
				case 2: {
					this.match(this.input, 5,
							XPathParser.FOLLOW_AT_in_axisSpecifier1243);
					{
						axis = AxisName.ATTRIBUTE;

					}

				}
					break;
				case 3: {
					// This is the default axis: no tokens are consumed and justChildren is left
					// untouched.
					axis = AxisName.CHILD;

				}
					break;

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return axis;
	}

	/**
	 * Chooses the test by up to three tokens. NODETYPE '(' ')' becomes createTypeAxis with the
	 * type from getNodeType, and NODETYPE '(' LITERAL ')' becomes createPiAxis with the literal's
	 * token text. A NODETYPE without '(', or with anything else inside the parentheses, throws
	 * NoViableAltException before any token is consumed.
	 */
	public final NodeSetImpl nodeTest(final AxisName axisName)
			throws RecognitionException {
		NodeSetImpl value = null;

		Token nt = null;
		Token l2 = null;
		NodeSetImpl nTest = null;

		try {
			int alt = 3;
			final int la = this.input.LA(1);

			if (la == 25 || la == 35) {
				alt = 1;
			} else if (la == 27) {
				if (this.input.LA(2) != 20) {
					final NoViableAltException nvae = new NoViableAltException(
							"", 32, 2, this.input);

					throw nvae;
				}
				final int la3 = this.input.LA(3);

				if (la3 == 32) {
					alt = 2;
				} else if (la3 == 19) {
					alt = 3;
				} else {
					final NoViableAltException nvae = new NoViableAltException(
							"", 32, 3, this.input);

					throw nvae;
				}
			} else {
				final NoViableAltException nvae = new NoViableAltException("",
						32, 0, this.input);

				throw nvae;
			}

			switch (alt) {
			case 1: {
				pushFollow(XPathParser.FOLLOW_nameTest_in_nodeTest1269);
				nTest = nameTest(axisName);
				state._fsp--;

				value = nTest;

			}
				break;
			case 2: {
				nt = (Token) this.match(this.input, 27,
						XPathParser.FOLLOW_NODETYPE_in_nodeTest1282);
				this.match(this.input, 20,
						XPathParser.FOLLOW_LPAREN_in_nodeTest1284);
				this.match(this.input, 32,
						XPathParser.FOLLOW_RPAREN_in_nodeTest1286);
				value = createTypeAxis(axisName,
						getNodeType(nt != null ? nt.getText() : null));

			}
				break;
			case 3: {
				this.match(this.input, 27,
						XPathParser.FOLLOW_NODETYPE_in_nodeTest1298);
				this.match(this.input, 20,
						XPathParser.FOLLOW_LPAREN_in_nodeTest1300);
				l2 = (Token) this.match(this.input, 19,
						XPathParser.FOLLOW_LITERAL_in_nodeTest1302);
				this.match(this.input, 32,
						XPathParser.FOLLOW_RPAREN_in_nodeTest1304);
				final String name = l2 != null ? l2.getText() : null;
				value = createPiAxis(axisName, name);

			}
				break;

			}
		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * There are three name tests. '*' gives createWildCardAxis, 'p:*' gives createNameSpaceAxis
	 * with QName(p, "*"), and 'x' or 'p:x' go through qName to createNameAxis. 'p:' followed by
	 * anything but STAR or NCNAME throws.
	 */
	public final NodeSetImpl nameTest(final AxisName axisName)
			throws RecognitionException {
		NodeSetImpl value = null;

		Token n = null;
		QName name = null;

		try {
			int alt = 3;
			final int la = this.input.LA(1);

			if (la == 35) {
				alt = 1;
			} else if (la == 25) {
				final int la2 = this.input.LA(2);

				if (la2 == 6) {
					final int la3 = this.input.LA(3);

					if (la3 == 35) {
						alt = 2;
					} else if (la3 == 25) {
						alt = 3;
					} else {
						final NoViableAltException nvae = new NoViableAltException(
								"", 33, 3, this.input);

						throw nvae;
					}
				} else if (la2 == Token.EOF || la2 == 4
						|| la2 >= 8 && la2 <= 9 || la2 == 13
						|| la2 >= 15 && la2 <= 18
						|| la2 >= 21 && la2 <= 24 || la2 == 26
						|| la2 >= 29 && la2 <= 34 || la2 == 36) {
					alt = 3;
				} else {
					final NoViableAltException nvae = new NoViableAltException(
							"", 33, 2, this.input);

					throw nvae;
				}
			} else {
				final NoViableAltException nvae = new NoViableAltException("",
						33, 0, this.input);

				throw nvae;
			}
			switch (alt) {
			case 1: {
				this.match(this.input, 35,
						XPathParser.FOLLOW_STAR_in_nameTest1328);
				{
					value = createWildCardAxis(axisName);

				}

			}
				break;
			case 2: {
				n = (Token) this.match(this.input, 25,
						XPathParser.FOLLOW_NCNAME_in_nameTest1340);
				this.match(this.input, 6,
						XPathParser.FOLLOW_COLON_in_nameTest1342);
				this.match(this.input, 35,
						XPathParser.FOLLOW_STAR_in_nameTest1344);
				{
					final String prefix = n != null ? n.getText() : null;
					value = createNameSpaceAxis(axisName, new QName(
							prefix, "*"));

				}

			}
				break;
			case 3: {
				pushFollow(XPathParser.FOLLOW_qName_in_nameTest1356);
				name = qName();
				state._fsp--;

				{
					value = createNameAxis(axisName, name);

				}

			}
				break;

			}
		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Consumes '[' expr ']' and returns the bare expression; the caller decides which scope the
	 * expression writes into and how it is wrapped.
	 */
	public final XPathEvaluator predicate() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator e = null;

		try {
			{
				this.match(this.input, 17,
						XPathParser.FOLLOW_LBRACKET_in_predicate1379);
				pushFollow(XPathParser.FOLLOW_expr_in_predicate1381);
				e = expr();
				state._fsp--;

				this.match(this.input, 31,
						XPathParser.FOLLOW_RBRACKET_in_predicate1383);
				value = e;

			}

		} catch (final Throwable e2) {
			throw e2;
		}
		return value;
	}

	/**
	 * Parses a primary expression followed by zero or more predicates, each wrapping the result so
	 * far. For example, '$v[1][2]' gives Predicate(2, Predicate(1, $v)), with the expression first
	 * and the base second.
	 */
	public final XPathEvaluator filterExpr() throws RecognitionException {
		XPathEvaluator value = null;

		XPathEvaluator p = null;

		try {
			{
				pushFollow(XPathParser.FOLLOW_primaryExpr_in_filterExpr1406);
				p = primaryExpr();
				state._fsp--;

				value = p;
				loop: do {
					int alt = 2;
					final int la = this.input.LA(1);

					if (la == 17) {
						alt = 1;
					}

					switch (alt) {
					case 1: {
						pushFollow(XPathParser.FOLLOW_filterPredicate_in_filterExpr1420);
						value = filterPredicate(value);
						state._fsp--;

					}
						break;

					default:
						break loop;
					}
				} while (true);

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Unlike stepPredicateList, this pushes a fresh scope for each predicate, so each Predicate is
	 * built with the type code and constancy its own expression produced. For '$v[1]', it receives
	 * the code 4 that the NUMBER branch writes.
	 */
	public final XPathEvaluator filterPredicate(final XPathEvaluator current)
			throws RecognitionException {
		resultTypeScope_stack.addLast(new resultTypeScope_scope());
		XPathEvaluator value = null;

		XPathEvaluator e = null;

		((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType = new ResultType(
				(short) 1);
		((resultTypeScope_scope) resultTypeScope_stack.getLast()).positionAsked = new BoolWrap(
				false);
		try {
			{
				pushFollow(XPathParser.FOLLOW_predicate_in_filterPredicate1464);
				e = predicate();
				state._fsp--;

				{
					final ResultType resultType = ((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType;
					value = new Predicate(e, current,
							resultType.getValue(), resultType.isConstant());

				}

			}

		} catch (final Throwable e2) {
			throw e2;
		} finally {
			resultTypeScope_stack.removeLast();
		}
		return value;
	}

	/**
	 * Chooses among five alternatives by the first token: a '$name' variable, '(' expr ')', a
	 * literal, a number, or a function call (starting with FUNCNAME, or with NCNAME as its
	 * prefix). The parenthesized form pushes no scope, so operators inside it write straight into
	 * the enclosing scope.
	 */
	public final XPathEvaluator primaryExpr() throws RecognitionException {
		XPathEvaluator value = null;

		Token l2 = null;
		Token tmpNUMBER = null;
		QName name = null;

		XPathEvaluator e = null;

		XPathEvaluator call = null;

		try {
			int alt = 5;
			switch (this.input.LA(1)) {
			case 10:
				alt = 1;
				break;
			case 20:
				alt = 2;
				break;
			case 19:
				alt = 3;
				break;
			case 28:
				alt = 4;
				break;
			case 14:
			case 25:
				alt = 5;
				break;
			default:
				final NoViableAltException nvae = new NoViableAltException("",
						35, 0, this.input);

				throw nvae;
			}

			switch (alt) {
			case 1: {
				this.match(this.input, 10,
						XPathParser.FOLLOW_DOLLAR_in_primaryExpr1487);
				pushFollow(XPathParser.FOLLOW_qName_in_primaryExpr1489);
				name = qName();
				state._fsp--;

				{
					// The variable's own type code is copied into the scope instead of a fixed
					// code.
					value = createVariableReference(name);
					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue(value.getType());

				}

			}
				break;
			case 2: {
				this.match(this.input, 20,
						XPathParser.FOLLOW_LPAREN_in_primaryExpr1501);
				pushFollow(XPathParser.FOLLOW_expr_in_primaryExpr1503);
				e = expr();
				state._fsp--;

				this.match(this.input, 32,
						XPathParser.FOLLOW_RPAREN_in_primaryExpr1505);
				value = e;

			}
				break;
			case 3: {
				l2 = (Token) this.match(this.input, 19,
						XPathParser.FOLLOW_LITERAL_in_primaryExpr1517);
				{
					value = new Literal(l2 != null ? l2.getText() : null);
					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 3);

				}

			}
				break;
			case 4: {
				tmpNUMBER = (Token) this.match(this.input, 28,
						XPathParser.FOLLOW_NUMBER_in_primaryExpr1529);
				{
					try {
						// The NUMBER text is converted with Double.parseDouble, so '12.5' gives
						// 12.5. Text that the conversion rejects becomes an XPathException with
						// code 1 rather than a NumberFormatException.
						final double temp = Double.parseDouble(tmpNUMBER != null ? tmpNUMBER.getText()
								: null);
						value = new NumberRes(temp);
					} catch (final NumberFormatException nfe) {
						throw new XPathException(
								1,
								"INVALID NUMBER ENCOUNTERED");
					}
					((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
							.setValue((short) 4);

				}

			}
				break;
			case 5: {
				pushFollow(XPathParser.FOLLOW_functionCall_in_primaryExpr1541);
				call = functionCall();
				state._fsp--;

				value = call;

			}
				break;

			}
		} catch (final Throwable e2) {
			throw e2;
		}
		return value;
	}

	/**
	 * The prefix defaults to the empty string, so 'b' yields QName("", "b") and 'p:b' yields
	 * QName("p", "b"). A prefix is taken only when an NCNAME is directly followed by COLON.
	 */
	public final QName qName() throws RecognitionException {
		QName value = null;

		Token l = null;
		Token prefixToken = null;

		String prefix = "";
		try {
			{
				int alt = 2;
				final int la = this.input.LA(1);

				if (la == 25) {
					final int la2 = this.input.LA(2);

					if (la2 == 6) {
						alt = 1;
					}
				}
				switch (alt) {
				case 1: {
					prefixToken = (Token) this.match(this.input,
							25,
							XPathParser.FOLLOW_NCNAME_in_qName1573);
					this.match(this.input, 6,
							XPathParser.FOLLOW_COLON_in_qName1575);
					prefix = prefixToken != null ? prefixToken.getText()
							: null;

				}
					break;

				}

				l = (Token) this.match(this.input, 25,
						XPathParser.FOLLOW_NCNAME_in_qName1598);
				final String suffix = l != null ? l.getText() : null;
				value = new QName(prefix, suffix);

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses an optional 'prefix:' and then FUNCNAME '(' args ')', with the args separated by
	 * commas. funArg parses each argument in its own scope and pops that scope again before
	 * createFunctionCall runs. The factory therefore receives the enclosing scope's own ResultType
	 * and positionAsked wrappers.
	 */
	public final XPathEvaluator functionCall() throws RecognitionException {
		XPathEvaluator value = null;

		Token l = null;
		Token prefixToken = null;

		final List args = new ArrayList();
		String prefix = "";
		try {
			{
				int alt = 2;
				final int la = this.input.LA(1);

				// An NCNAME here can only be a prefix, so COLON must follow or match throws.
				// pathExpr sends an NCNAME here only after seeing NCNAME COLON FUNCNAME.
				if (la == 25) {
					alt = 1;
				}
				switch (alt) {
				case 1: {
					prefixToken = (Token) this.match(this.input,
							25,
							XPathParser.FOLLOW_NCNAME_in_functionCall1630);
					this.match(this.input, 6,
							XPathParser.FOLLOW_COLON_in_functionCall1632);
					prefix = prefixToken != null ? prefixToken.getText()
							: null;

				}
					break;

				}

				l = (Token) this.match(this.input, 14,
						XPathParser.FOLLOW_FUNCNAME_in_functionCall1653);
				this.match(this.input, 20,
						XPathParser.FOLLOW_LPAREN_in_functionCall1655);
				int argAlt = 2;
				final int argLa = this.input.LA(1);

				// Uses the same start tokens as unaryExpr, MINUS included. A ')' right after '('
				// gives an empty argument list, as in 'f()'.
				if (argLa == 5
						|| argLa >= 10 && argLa <= 12
						|| argLa == 14
						|| argLa >= 19 && argLa <= 20
						|| argLa == 22
						|| argLa == 25
						|| argLa >= 27 && argLa <= 28
						|| argLa >= 33 && argLa <= 35) {
					argAlt = 1;
				}
				switch (argAlt) {
				case 1: {
					pushFollow(XPathParser.FOLLOW_funArg_in_functionCall1658);
					funArg(args);
					state._fsp--;

					loop: do {
						int next = 2;
						final int nextLa = this.input.LA(1);

						if (nextLa == 8) {
							next = 1;
						}

						switch (next) {
						case 1: {
							this.match(this.input, 8,
									XPathParser.FOLLOW_COMMA_in_functionCall1662);
							pushFollow(XPathParser.FOLLOW_funArg_in_functionCall1664);
							funArg(args);
							state._fsp--;

						}
							break;

						default:
							break loop;
						}
					} while (true);

				}
					break;

				}

				this.match(this.input, 32,
						XPathParser.FOLLOW_RPAREN_in_functionCall1671);
				{
					// The function name's QName uses the same empty-string prefix default as
					// qName.
					value = createFunctionCall(new QName(
							prefix, l != null ? l.getText() : null), args,
							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType,
							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).positionAsked);

				}

			}

		} catch (final Throwable e) {
			throw e;
		}
		return value;
	}

	/**
	 * Parses one argument expression in a fresh scope and appends it to args, so operators inside
	 * an argument cannot overwrite the caller's type code. Only non-constancy passes outward:
	 * 'f(a)' makes the enclosing scope non-constant because the path a does, while 'f(1)' leaves
	 * it as it was. This relies on a scope already being on the stack, as there is when parsing
	 * starts at query.
	 */
	public final void funArg(final List<XPathEvaluator> args) throws RecognitionException {
		resultTypeScope_stack.addLast(new resultTypeScope_scope());
		XPathEvaluator e = null;

		((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType = new ResultType(
				(short) 1);
		((resultTypeScope_scope) resultTypeScope_stack.getLast()).positionAsked = new BoolWrap(
				false);
		try {
			{
				pushFollow(XPathParser.FOLLOW_expr_in_funArg1701);
				e = expr();
				state._fsp--;

				{
					args.add(e);
					// a non-constant argument makes the enclosing call non-constant
					if (!((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType.isConstant()) {
						((resultTypeScope_scope) resultTypeScope_stack
								.get(resultTypeScope_stack.size() - 2)).resultType
								.setConstant(false);
					}

				}

			}

		} catch (final Throwable e2) {
			throw e2;
		} finally {
			resultTypeScope_stack.removeLast();
		}

		return;
	}

	/**
	 * Follow sets for pushFollow and match. In each ANTLR BitSet, bit n of the longs stands for
	 * token type n as indexed in tokenNames, and each name gives the element and the rule it
	 * appears in.
	 */
	public static final BitSet FOLLOW_expr_in_query65 = new BitSet(
			new long[] { 0L });
	public static final BitSet FOLLOW_EOF_in_query67 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_orExpr_in_expr86 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_andExpr_in_orExpr112 = new BitSet(
			new long[] { 536870914L });
	public static final BitSet FOLLOW_OR_in_orExpr132 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_andExpr_in_orExpr136 = new BitSet(
			new long[] { 536870914L });
	public static final BitSet FOLLOW_equalityExpr_in_andExpr180 = new BitSet(
			new long[] { 18L });
	public static final BitSet FOLLOW_AND_in_andExpr200 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_equalityExpr_in_andExpr204 = new BitSet(
			new long[] { 18L });
	public static final BitSet FOLLOW_relationalExpr_in_equalityExpr248 = new BitSet(
			new long[] { 67117058L });
	public static final BitSet FOLLOW_EQ_in_equalityExpr270 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_NE_in_equalityExpr276 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_relationalExpr_in_equalityExpr292 = new BitSet(
			new long[] { 67117058L });
	public static final BitSet FOLLOW_additiveExpr_in_relationalExpr342 = new BitSet(
			new long[] { 2457602L });
	public static final BitSet FOLLOW_LT_in_relationalExpr364 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_GT_in_relationalExpr378 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_LE_in_relationalExpr392 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_GE_in_relationalExpr406 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_additiveExpr_in_relationalExpr430 = new BitSet(
			new long[] { 2457602L });
	public static final BitSet FOLLOW_multiplicativeExpr_in_additiveExpr480 = new BitSet(
			new long[] { 1077936130L });
	public static final BitSet FOLLOW_PLUS_in_additiveExpr502 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_MINUS_in_additiveExpr508 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_multiplicativeExpr_in_additiveExpr524 = new BitSet(
			new long[] { 1077936130L });
	public static final BitSet FOLLOW_unaryExpr_in_multiplicativeExpr574 = new BitSet(
			new long[] { 25166338L });
	public static final BitSet FOLLOW_MULTIPLY_in_multiplicativeExpr596 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_DIV_in_multiplicativeExpr610 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_MOD_in_multiplicativeExpr624 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_unaryExpr_in_multiplicativeExpr648 = new BitSet(
			new long[] { 25166338L });
	public static final BitSet FOLLOW_unionExpr_in_unaryExpr691 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_MINUS_in_unaryExpr699 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_unaryExpr_in_unaryExpr703 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_pathExpr_in_unionExpr733 = new BitSet(
			new long[] { 68719476738L });
	public static final BitSet FOLLOW_UNION_in_unionExpr753 = new BitSet(
			new long[] { 60567346208L });
	public static final BitSet FOLLOW_pathExpr_in_unionExpr757 = new BitSet(
			new long[] { 68719476738L });
	public static final BitSet FOLLOW_locationPath_in_pathExpr794 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_filterExpr_in_pathExpr806 = new BitSet(
			new long[] { 25769803778L });
	public static final BitSet FOLLOW_SLASH_in_pathExpr822 = new BitSet(
			new long[] { 34527516704L });
	public static final BitSet FOLLOW_relativeLocationPath_in_pathExpr826 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_SLASHSLASH_in_pathExpr847 = new BitSet(
			new long[] { 34527516704L });
	public static final BitSet FOLLOW_relativeLocationPath_in_pathExpr851 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_absoluteLocationPath_in_locationPath893 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_relativeLocationPath_in_locationPath901 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_SLASH_in_absoluteLocationPath922 = new BitSet(
			new long[] { 34527516706L });
	public static final BitSet FOLLOW_relativeLocationPath_in_absoluteLocationPath930 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_SLASHSLASH_in_absoluteLocationPath964 = new BitSet(
			new long[] { 34527516704L });
	public static final BitSet FOLLOW_relativeLocationPath_in_absoluteLocationPath966 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_rlp1_in_relativeLocationPath998 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_step_in_rlp11022 = new BitSet(
			new long[] { 25769803778L });
	public static final BitSet FOLLOW_SLASH_in_rlp11038 = new BitSet(
			new long[] { 34527516704L });
	public static final BitSet FOLLOW_rlp1_in_rlp11042 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_SLASHSLASH_in_rlp11062 = new BitSet(
			new long[] { 34527516704L });
	public static final BitSet FOLLOW_rlp1_in_rlp11066 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_axisSpecifier_in_step1117 = new BitSet(
			new long[] { 34527510528L });
	public static final BitSet FOLLOW_nodeTest_in_step1119 = new BitSet(
			new long[] { 131074L });
	public static final BitSet FOLLOW_stepPredicateList_in_step1134 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_DOT_in_step1146 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_DOTDOT_in_step1158 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_predicate_in_stepPredicateList1194 = new BitSet(
			new long[] { 131074L });
	public static final BitSet FOLLOW_NCNAME_in_axisSpecifier1229 = new BitSet(
			new long[] { 128L });
	public static final BitSet FOLLOW_COLONCOLON_in_axisSpecifier1231 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_AT_in_axisSpecifier1243 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_nameTest_in_nodeTest1269 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_NODETYPE_in_nodeTest1282 = new BitSet(
			new long[] { 1048576L });
	public static final BitSet FOLLOW_LPAREN_in_nodeTest1284 = new BitSet(
			new long[] { 4294967296L });
	public static final BitSet FOLLOW_RPAREN_in_nodeTest1286 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_NODETYPE_in_nodeTest1298 = new BitSet(
			new long[] { 1048576L });
	public static final BitSet FOLLOW_LPAREN_in_nodeTest1300 = new BitSet(
			new long[] { 524288L });
	public static final BitSet FOLLOW_LITERAL_in_nodeTest1302 = new BitSet(
			new long[] { 4294967296L });
	public static final BitSet FOLLOW_RPAREN_in_nodeTest1304 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_STAR_in_nameTest1328 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_NCNAME_in_nameTest1340 = new BitSet(
			new long[] { 64L });
	public static final BitSet FOLLOW_COLON_in_nameTest1342 = new BitSet(
			new long[] { 34359738368L });
	public static final BitSet FOLLOW_STAR_in_nameTest1344 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_qName_in_nameTest1356 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_LBRACKET_in_predicate1379 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_expr_in_predicate1381 = new BitSet(
			new long[] { 2147483648L });
	public static final BitSet FOLLOW_RBRACKET_in_predicate1383 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_primaryExpr_in_filterExpr1406 = new BitSet(
			new long[] { 131074L });
	public static final BitSet FOLLOW_filterPredicate_in_filterExpr1420 = new BitSet(
			new long[] { 131074L });
	public static final BitSet FOLLOW_predicate_in_filterPredicate1464 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_DOLLAR_in_primaryExpr1487 = new BitSet(
			new long[] { 33554432L });
	public static final BitSet FOLLOW_qName_in_primaryExpr1489 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_LPAREN_in_primaryExpr1501 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_expr_in_primaryExpr1503 = new BitSet(
			new long[] { 4294967296L });
	public static final BitSet FOLLOW_RPAREN_in_primaryExpr1505 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_LITERAL_in_primaryExpr1517 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_NUMBER_in_primaryExpr1529 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_functionCall_in_primaryExpr1541 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_NCNAME_in_qName1573 = new BitSet(
			new long[] { 64L });
	public static final BitSet FOLLOW_COLON_in_qName1575 = new BitSet(
			new long[] { 33554432L });
	public static final BitSet FOLLOW_NCNAME_in_qName1598 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_NCNAME_in_functionCall1630 = new BitSet(
			new long[] { 64L });
	public static final BitSet FOLLOW_COLON_in_functionCall1632 = new BitSet(
			new long[] { 16384L });
	public static final BitSet FOLLOW_FUNCNAME_in_functionCall1653 = new BitSet(
			new long[] { 1048576L });
	public static final BitSet FOLLOW_LPAREN_in_functionCall1655 = new BitSet(
			new long[] { 64866507808L });
	public static final BitSet FOLLOW_funArg_in_functionCall1658 = new BitSet(
			new long[] { 4294967552L });
	public static final BitSet FOLLOW_COMMA_in_functionCall1662 = new BitSet(
			new long[] { 60571540512L });
	public static final BitSet FOLLOW_funArg_in_functionCall1664 = new BitSet(
			new long[] { 4294967552L });
	public static final BitSet FOLLOW_RPAREN_in_functionCall1671 = new BitSet(
			new long[] { 2L });
	public static final BitSet FOLLOW_expr_in_funArg1701 = new BitSet(
			new long[] { 2L });

}

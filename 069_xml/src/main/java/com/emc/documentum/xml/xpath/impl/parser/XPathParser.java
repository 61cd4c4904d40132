package com.emc.documentum.xml.xpath.impl.parser;

import com.emc.documentum.xml.xpath.impl.xpath.AbsoluteLocationPath;
import com.emc.documentum.xml.xpath.impl.xpath.AdditiveExpr;
import com.emc.documentum.xml.xpath.impl.xpath.AndExpr;
import com.emc.documentum.xml.xpath.impl.xpath.BoolWrap;
import com.emc.documentum.xml.xpath.impl.xpath.DescendantOrSelfNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.Div;
import com.emc.documentum.xml.xpath.impl.xpath.Equal;
import com.emc.documentum.xml.xpath.impl.xpath.EqualityExpr;
import com.emc.documentum.xml.xpath.impl.xpath.Filter;
import com.emc.documentum.xml.xpath.impl.xpath.GreaterThan;
import com.emc.documentum.xml.xpath.impl.xpath.GreaterThanOrEqual;
import com.emc.documentum.xml.xpath.impl.xpath.Invert;
import com.emc.documentum.xml.xpath.impl.xpath.LessThan;
import com.emc.documentum.xml.xpath.impl.xpath.LessThanOrEqual;
import com.emc.documentum.xml.xpath.impl.xpath.Literal;
import com.emc.documentum.xml.xpath.impl.xpath.Minus;
import com.emc.documentum.xml.xpath.impl.xpath.Mod;
import com.emc.documentum.xml.xpath.impl.xpath.Mult;
import com.emc.documentum.xml.xpath.impl.xpath.MultiplicativeExpr;
import com.emc.documentum.xml.xpath.impl.xpath.NodeSetImpl;
import com.emc.documentum.xml.xpath.impl.xpath.NotEqual;
import com.emc.documentum.xml.xpath.impl.xpath.NumberRes;
import com.emc.documentum.xml.xpath.impl.xpath.OrExpr;
import com.emc.documentum.xml.xpath.impl.xpath.ParentNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.Plus;
import com.emc.documentum.xml.xpath.impl.xpath.Predicate;
import com.emc.documentum.xml.xpath.impl.xpath.QName;
import com.emc.documentum.xml.xpath.impl.xpath.RelationalExpr;
import com.emc.documentum.xml.xpath.impl.xpath.RelativeLocationPath;
import com.emc.documentum.xml.xpath.impl.xpath.ResultType;
import com.emc.documentum.xml.xpath.impl.xpath.Root;
import com.emc.documentum.xml.xpath.impl.xpath.SelfNodeAxis;
import com.emc.documentum.xml.xpath.impl.xpath.UnionExpr;
import com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator;
import com.emc.documentum.xml.xpath.impl.xpath.XPathException;
import com.emc.documentum.xml.xpath.impl.xpath.XPathOperatorEvaluator;
import com.emc.repackaged.antlr.runtime.BitSet;
import com.emc.repackaged.antlr.runtime.EarlyExitException;
import com.emc.repackaged.antlr.runtime.NoViableAltException;
import com.emc.repackaged.antlr.runtime.RecognitionException;
import com.emc.repackaged.antlr.runtime.RecognizerSharedState;
import com.emc.repackaged.antlr.runtime.Token;
import com.emc.repackaged.antlr.runtime.TokenStream;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Parser for XPath expressions.
 * 
 * @generated
 */
public class XPathParser extends AbstractXPathParser {
	public static final String[] tokenNames = new String[] {
			"<invalid>",
			"<EOR>",
			"<DOWN>",
			"<UP>",
			"OR", 
			"AND", 
			"EQ", 
			"NE", 
			"LT",
			"GT", 
			"LE", 
			"GE", 
			"PLUS", 
			"MINUS", 
			"MULTIPLY",
			"DIV", 
			"MOD", 
			"UNION", 
			"SLASH", 
			"SLASHSLASH", 
			"DOT",
			"DOTDOT", 
			"NCNAME", 
			"COLONCOLON", 
			"AT", 
			"NODETYPE", 
			"LPAREN",
			"RPAREN", 
			"LITERAL", 
			"STAR", 
			"COLON", 
			"LBRACKET", 
			"RBRACKET",
			"DOLLAR", 
			"NUMBER", 
			"FUNCNAME", 
			"COMMA"
	};

	public static final int DOLLAR = 33;
	public static final int GE = 11;
	public static final int LT = 8;
	public static final int STAR = 29;
	public static final int MOD = 16;
	public static final int NUMBER = 34;
	public static final int LITERAL = 28;
	public static final int DOTDOT = 21;
	public static final int MINUS = 13;
	public static final int AND = 5;
	public static final int EOF = -1;
	public static final int UNION = 17;
	public static final int LPAREN = 26;
	public static final int LBRACKET = 31;
	public static final int COLON = 30;
	public static final int AT = 24;
	public static final int COLONCOLON = 23;
	public static final int RPAREN = 27;
	public static final int NCNAME = 22;
	public static final int SLASH = 18;
	public static final int NODETYPE = 25;
	public static final int SLASHSLASH = 19;
	public static final int MULTIPLY = 14;
	public static final int COMMA = 36;
	public static final int OR = 4;
	public static final int GT = 9;
	public static final int PLUS = 12;
	public static final int FUNCNAME = 35;
	public static final int RBRACKET = 32;
	public static final int EQ = 6;
	public static final int DIV = 15;
	public static final int DOT = 20;
	public static final int LE = 10;
	public static final int NE = 7;

	public XPathParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	public XPathParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	@Override
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override
	public String getGrammarFileName() {
		return "XPathParser.g";
	}

	protected static class resultTypeScope_scope {
		ResultType resultType;
		BoolWrap positionAsked;
	}

	protected LinkedList resultTypeScope_stack = new LinkedList();

	/**
	 * CORE OF THE XPATH PARSER
	 * 
	 * */

	public final XPathEvaluator query() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator expr1 = null;

		resultTypeScope_stack
				.addLast(new resultTypeScope_scope());
		((resultTypeScope_scope) resultTypeScope_stack
				.getLast()).resultType = new ResultType((short) 1);
		((resultTypeScope_scope) resultTypeScope_stack
				.getLast()).positionAsked = new BoolWrap(false);

		try {
			{
				pushFollow(FOLLOW_expr_in_query65);
				expr1 = expr();
				state._fsp--;

				match(input, EOF, FOLLOW_EOF_in_query67);
				result = expr1;

			}

		} finally {
			// do for sure before leaving
			resultTypeScope_stack.removeLast();
		}
		return result;
	}

	// $ANTLR end "query"

	// $ANTLR start "expr"
	public final XPathEvaluator expr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator orExpr2 = null;

		try {
			{
				pushFollow(FOLLOW_orExpr_in_expr86);
				orExpr2 = orExpr();
				state._fsp--;

				result = orExpr2;

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "expr"

	// $ANTLR start "orExpr"
	public final XPathEvaluator orExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_andExpr_in_orExpr112);
				e1 = andExpr();
				state._fsp--;

				result = e1;
				loop2: do {
					int alt2 = 2;
					int LA2_0 = input.LA(1);

					if ((LA2_0 == OR)) {
						alt2 = 1;
					}

					switch (alt2) {
						case 1:
						{
							List<XPathEvaluator> list = new ArrayList<XPathEvaluator>();
							list.add(result);
							int cnt1 = 0;
							loop1: do {
								int alt1 = 2;
								int LA1_0 = input.LA(1);

								if ((LA1_0 == OR)) {
									alt1 = 1;
								}

								switch (alt1) {
									case 1:
									{
										match(input, OR, FOLLOW_OR_in_orExpr132);
										pushFollow(FOLLOW_andExpr_in_orExpr136);
										e2 = andExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt1 >= 1) {
											break loop1;
										}
										EarlyExitException eee = new EarlyExitException(1,
												input);
										throw eee;

								}
								cnt1++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 2);
							result = new OrExpr(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop2;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "orExpr"

	// $ANTLR start "andExpr"
	public final XPathEvaluator andExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_equalityExpr_in_andExpr180);
				e1 = equalityExpr();
				state._fsp--;

				result = e1;
				loop4: do {
					int alt4 = 2;
					int LA4_0 = input.LA(1);

					if ((LA4_0 == AND)) {
						alt4 = 1;
					}

					switch (alt4) {
						case 1:
						{
							List<XPathEvaluator> list = new ArrayList<XPathEvaluator>();
							list.add(result);
							int cnt3 = 0;
							loop3: do {
								int alt3 = 2;
								int LA3_0 = input.LA(1);

								if ((LA3_0 == AND)) {
									alt3 = 1;
								}

								switch (alt3) {
									case 1:
									{
										match(input, AND, FOLLOW_AND_in_andExpr200);
										pushFollow(FOLLOW_equalityExpr_in_andExpr204);
										e2 = equalityExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt3 >= 1) {
											break loop3;
										}
										EarlyExitException eee = new EarlyExitException(3,
												input);
										throw eee;

								}
								cnt3++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 2);
							result = new AndExpr(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop4;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "andExpr"

	// $ANTLR start "equalityExpr"
	public final XPathEvaluator equalityExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_relationalExpr_in_equalityExpr248);
				e1 = relationalExpr();
				state._fsp--;

				result = e1;
				loop7: do {
					int alt7 = 2;
					int LA7_0 = input.LA(1);

					if (((LA7_0 >= EQ && LA7_0 <= NE))) {
						alt7 = 1;
					}

					switch (alt7) {
						case 1:
						{
							List<XPathOperatorEvaluator> list = new ArrayList<XPathOperatorEvaluator>();
							list.add(result);
							int cnt6 = 0;
							loop6: do {
								int alt6 = 2;
								int LA6_0 = input.LA(1);

								if (((LA6_0 >= EQ && LA6_0 <= NE))) {
									alt6 = 1;
								}

								switch (alt6) {
									case 1:
									{
										int alt5 = 2;
										int LA5_0 = input.LA(1);
										if ((LA5_0 == EQ)) {
											alt5 = 1;
										} else if ((LA5_0 == NE)) {
											alt5 = 2;
										} else {
											NoViableAltException nvae = new NoViableAltException(
													"", 5, 0, input);
											throw nvae;
										}

										switch (alt5) {
											case 1:
											{
												match(input, EQ, FOLLOW_EQ_in_equalityExpr270);
												list.add(new Equal());
											}
												break;

											case 2:
											{
												match(input, NE, FOLLOW_NE_in_equalityExpr276);
												list.add(new NotEqual());
											}
												break;

										}

										pushFollow(FOLLOW_relationalExpr_in_equalityExpr292);
										e2 = relationalExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt6 >= 1) {
											break loop6;
										}
										EarlyExitException eee = new EarlyExitException(6,
												input);
										throw eee;

								}
								cnt6++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 2);
							result = EqualityExpr.create(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop7;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "equalityExpr"

	// $ANTLR start "relationalExpr"
	public final XPathEvaluator relationalExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_additiveExpr_in_relationalExpr342);
				e1 = additiveExpr();
				state._fsp--;

				result = e1;
				loop10: do {
					int alt10 = 2;
					int LA10_0 = input.LA(1);

					if (((LA10_0 >= LT && LA10_0 <= GE))) {
						alt10 = 1;
					}

					switch (alt10) {
						case 1:
						{
							List<XPathOperatorEvaluator> list = new ArrayList<XPathOperatorEvaluator>();
							list.add(result);
							int cnt9 = 0;
							loop9: do {
								int alt9 = 2;
								int LA9_0 = input.LA(1);

								if (((LA9_0 >= LT && LA9_0 <= GE))) {
									alt9 = 1;
								}

								switch (alt9) {
									case 1:
									{
										int alt8 = 4;
										switch (input.LA(1)) {
											case LT: {
												alt8 = 1;
											}
												break;
											case GT: {
												alt8 = 2;
											}
												break;
											case LE: {
												alt8 = 3;
											}
												break;
											case GE: {
												alt8 = 4;
											}
												break;
											default:
												NoViableAltException nvae = new NoViableAltException(
														"", 8, 0, input);

												throw nvae;
										}

										switch (alt8) {
											case 1:
											{
												match(input, LT, FOLLOW_LT_in_relationalExpr364);
												list.add(new LessThan());
											}
												break;
											case 2:
											{
												match(input, GT, FOLLOW_GT_in_relationalExpr378);
												list.add(new GreaterThan());
											}
												break;
											case 3:
											{
												match(input, LE, FOLLOW_LE_in_relationalExpr392);
												list.add(new LessThanOrEqual());
											}
												break;
											case 4:
											{
												match(input, GE, FOLLOW_GE_in_relationalExpr406);
												list.add(new GreaterThanOrEqual());
											}
												break;

										}

										pushFollow(FOLLOW_additiveExpr_in_relationalExpr430);
										e2 = additiveExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt9 >= 1) {
											break loop9;
										}
										EarlyExitException eee = new EarlyExitException(9,
												input);
										throw eee;

								}
								cnt9++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 2);
							result = new RelationalExpr(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop10;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "relationalExpr"

	// $ANTLR start "additiveExpr"
	public final XPathEvaluator additiveExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_multiplicativeExpr_in_additiveExpr480);
				e1 = multiplicativeExpr();
				state._fsp--;

				result = e1;
				loop13: do {
					int alt13 = 2;
					int LA13_0 = input.LA(1);

					if (((LA13_0 >= PLUS && LA13_0 <= MINUS))) {
						alt13 = 1;
					}

					switch (alt13) {
						case 1:
						{
							List<XPathOperatorEvaluator> list = new ArrayList<XPathOperatorEvaluator>();
							list.add(result);
							int cnt12 = 0;
							loop12: do {
								int alt12 = 2;
								int LA12_0 = input.LA(1);

								if (((LA12_0 >= PLUS && LA12_0 <= MINUS))) {
									alt12 = 1;
								}

								switch (alt12) {
									case 1:
									{
										int alt11 = 2;
										int LA11_0 = input.LA(1);
										if ((LA11_0 == PLUS)) {
											alt11 = 1;
										} else if ((LA11_0 == MINUS)) {
											alt11 = 2;
										} else {
											NoViableAltException nvae = new NoViableAltException(
													"", 11, 0, input);
											throw nvae;
										}

										switch (alt11) {
											case 1:
											{
												match(input, PLUS, FOLLOW_PLUS_in_additiveExpr502);
												list.add(new Plus());
											}
												break;

											case 2:
											{
												match(input, MINUS, FOLLOW_MINUS_in_additiveExpr508);
												list.add(new Minus());
											}
												break;

										}

										pushFollow(FOLLOW_multiplicativeExpr_in_additiveExpr524);
										e2 = multiplicativeExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt12 >= 1) {
											break loop12;
										}
										EarlyExitException eee = new EarlyExitException(12,
												input);
										throw eee;

								}
								cnt12++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 4);
							result = new AdditiveExpr(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop13;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "additiveExpr"

	// $ANTLR start "multiplicativeExpr"
	public final XPathEvaluator multiplicativeExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_unaryExpr_in_multiplicativeExpr574);
				e1 = unaryExpr();
				state._fsp--;

				result = e1;
				loop16: do {
					int alt16 = 2;
					int LA16_0 = input.LA(1);

					if (((LA16_0 >= MULTIPLY && LA16_0 <= MOD))) {
						alt16 = 1;
					}

					switch (alt16) {
						case 1:
						{
							List<XPathOperatorEvaluator> list = new ArrayList<XPathOperatorEvaluator>();
							list.add(result);
							int cnt15 = 0;
							loop15: do {
								int alt15 = 2;
								int LA15_0 = input.LA(1);

								if (((LA15_0 >= MULTIPLY && LA15_0 <= MOD))) {
									alt15 = 1;
								}

								switch (alt15) {
									case 1:
									{
										int alt14 = 3;
										switch (input.LA(1)) {
											case MULTIPLY: {
												alt14 = 1;
											}
												break;
											case DIV: {
												alt14 = 2;
											}
												break;
											case MOD: {
												alt14 = 3;
											}
												break;
											default:
												NoViableAltException nvae = new NoViableAltException(
														"", 14, 0, input);

												throw nvae;
										}

										switch (alt14) {
											case 1:
											{
												match(input, MULTIPLY,
														FOLLOW_MULTIPLY_in_multiplicativeExpr596);
												list.add(new Mult());
											}
												break;
											case 2:
											{
												match(input, DIV, FOLLOW_DIV_in_multiplicativeExpr610);
												list.add(new Div());
											}
												break;
											case 3:
											{
												match(input, MOD, FOLLOW_MOD_in_multiplicativeExpr624);
												list.add(new Mod());
											}
												break;

										}

										pushFollow(FOLLOW_unaryExpr_in_multiplicativeExpr648);
										e2 = unaryExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt15 >= 1) {
											break loop15;
										}
										EarlyExitException eee = new EarlyExitException(15,
												input);
										throw eee;

								}
								cnt15++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 4);
							result = new MultiplicativeExpr(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop16;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "multiplicativeExpr"

	// $ANTLR start "unaryExpr"
	public final XPathEvaluator unaryExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator unionExpr3 = null;

		try {
			int alt17 = 2;
			int LA17_0 = input.LA(1);

			if (((LA17_0 >= SLASH && LA17_0 <= NCNAME) || (LA17_0 >= AT && LA17_0 <= LPAREN) || (LA17_0 >= LITERAL && LA17_0 <= STAR)
					|| (LA17_0 >= DOLLAR && LA17_0 <= FUNCNAME))) {
				alt17 = 1;
			} else if ((LA17_0 == MINUS)) {
				alt17 = 2;
			} else {
				NoViableAltException nvae = new NoViableAltException("", 17, 0, input);
				throw nvae;
			}

			switch (alt17) {
				case 1:
				{
					pushFollow(FOLLOW_unionExpr_in_unaryExpr691);
					unionExpr3 = unionExpr();
					state._fsp--;

					result = unionExpr3;

				}
					break;
				case 2:
				{
					match(input, MINUS, FOLLOW_MINUS_in_unaryExpr699);
					pushFollow(FOLLOW_unaryExpr_in_unaryExpr703);
					e1 = unaryExpr();
					state._fsp--;

					((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType.setValue((short) 4);
					result = new Invert(e1);

				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "unaryExpr"

	// $ANTLR start "unionExpr"
	public final XPathEvaluator unionExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator e1 = null;

		XPathEvaluator e2 = null;

		try {
			{
				pushFollow(FOLLOW_pathExpr_in_unionExpr733);
				e1 = pathExpr();
				state._fsp--;

				result = e1;
				loop19: do {
					int alt19 = 2;
					int LA19_0 = input.LA(1);

					if ((LA19_0 == UNION)) {
						alt19 = 1;
					}

					switch (alt19) {
						case 1:
						{
							List<XPathEvaluator> list = new ArrayList<XPathEvaluator>();
							list.add(result);
							int cnt18 = 0;
							loop18: do {
								int alt18 = 2;
								int LA18_0 = input.LA(1);

								if ((LA18_0 == UNION)) {
									alt18 = 1;
								}

								switch (alt18) {
									case 1:
									{
										match(input, UNION, FOLLOW_UNION_in_unionExpr753);
										pushFollow(FOLLOW_pathExpr_in_unionExpr757);
										e2 = pathExpr();
										state._fsp--;

										list.add(e2);

									}
										break;

									default:
										if (cnt18 >= 1) {
											break loop18;
										}
										EarlyExitException eee = new EarlyExitException(18,
												input);
										throw eee;

								}
								cnt18++;
							} while (true);

							((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType.setValue((short) 1);
							result = new UnionExpr(list);

						}
							break;

						default: // use the value of result from the first expr !
							break loop19;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "unionExpr"

	// $ANTLR start "pathExpr"
	public final XPathEvaluator pathExpr() throws RecognitionException {
		XPathEvaluator result = null;

		NodeSetImpl p1 = null;

		NodeSetImpl p2 = null;

		NodeSetImpl locationPath4 = null;

		XPathEvaluator filterExpr5 = null;

		try {
			int alt22 = 2;

			switch (input.LA(1)) {
				case SLASH:
				case SLASHSLASH:
				case DOT:
				case DOTDOT:
				case AT:
				case STAR:
				case NODETYPE:
				{
					alt22 = 1;
				}
					break;
				case NCNAME:
				{
					int LA22_2 = input.LA(2);
					if (LA22_2 == COLONCOLON && isAxisName(input.LT(1).getText())) {
						alt22 = 1;
					}

					else if (LA22_2 == COLON) {
						int LA22_5 = input.LA(3);
						if (LA22_5 == STAR || LA22_5 == NCNAME) {
							alt22 = 1;
						} else if (LA22_5 == FUNCNAME) {
							alt22 = 2;
						} else {
							NoViableAltException nvae = new NoViableAltException("", 22, 5, input);

							throw nvae;
						}

					} else if (LA22_2 == EOF || (LA22_2 >= OR && LA22_2 <= SLASHSLASH) || LA22_2 == RPAREN
							|| (LA22_2 >= LBRACKET && LA22_2 <= RBRACKET) || LA22_2 == COMMA) {
						alt22 = 1;
					}

					else {
						NoViableAltException nvae = new NoViableAltException("", 22, 2, input);

						throw nvae;
					}

				}
					break;
				case LPAREN:
				case LITERAL:
				case DOLLAR:
				case NUMBER:
				case FUNCNAME:
				{
					alt22 = 2;
				}
					break;
				default:
					NoViableAltException nvae = new NoViableAltException("", 22, 0, input);

					throw nvae;
			}

			switch (alt22) {
				case 1:
				{
					pushFollow(FOLLOW_locationPath_in_pathExpr794);
					locationPath4 = locationPath();
					state._fsp--;

					ResultType rt = ((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType;
					rt.setValue((short) 1);
					rt.setConstant(false);
					result = locationPath4;

				}
					break;
				case 2:
				{
					pushFollow(FOLLOW_filterExpr_in_pathExpr806);
					filterExpr5 = filterExpr();
					state._fsp--;

					result = filterExpr5;
					int alt21 = 2;
					int LA21_0 = input.LA(1);

					if (((LA21_0 >= SLASH && LA21_0 <= SLASHSLASH))) {
						alt21 = 1;
					}
					switch (alt21) {
						case 1:
						{
							int alt20 = 2;
							int LA20_0 = input.LA(1);
							if ((LA20_0 == SLASH)) {
								alt20 = 1;
							} else if ((LA20_0 == SLASHSLASH)) {
								alt20 = 2;
							} else {
								NoViableAltException nvae = new NoViableAltException(
										"", 20, 0, input);
								throw nvae;
							}

							switch (alt20) {
								case 1:
								{
									match(input, SLASH, FOLLOW_SLASH_in_pathExpr822);
									pushFollow(FOLLOW_relativeLocationPath_in_pathExpr826);
									p1 = relativeLocationPath();
									state._fsp--;

									result = new Filter(result, p1);
								}
									break;

								case 2:
								{
									match(input, SLASHSLASH, FOLLOW_SLASHSLASH_in_pathExpr847);
									pushFollow(FOLLOW_relativeLocationPath_in_pathExpr851);
									p2 = relativeLocationPath();
									state._fsp--;

									result = new Filter(result, new RelativeLocationPath(
											new DescendantOrSelfNodeAxis(), p2, false));
								}
									break;

							}

						}
							break;

					}

				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "pathExpr"

	// $ANTLR start "locationPath"
	public final NodeSetImpl locationPath() throws RecognitionException {
		NodeSetImpl result = null;

		NodeSetImpl absoluteLocationPath6 = null;

		NodeSetImpl relativeLocationPath7 = null;

		try {
			int alt23 = 2;
			int LA23_0 = input.LA(1);

			if (((LA23_0 >= SLASH && LA23_0 <= SLASHSLASH))) {
				alt23 = 1;
			} else if (((LA23_0 >= DOT && LA23_0 <= NCNAME) || (LA23_0 >= AT && LA23_0 <= NODETYPE) || LA23_0 == STAR)) {
				alt23 = 2;
			} else {
				NoViableAltException nvae = new NoViableAltException("", 23, 0, input);
				throw nvae;
			}

			switch (alt23) {
				case 1:
				{
					pushFollow(FOLLOW_absoluteLocationPath_in_locationPath893);
					absoluteLocationPath6 = absoluteLocationPath();
					state._fsp--;

					result = absoluteLocationPath6;

				}
					break;
				case 2:
				{
					pushFollow(FOLLOW_relativeLocationPath_in_locationPath901);
					relativeLocationPath7 = relativeLocationPath();
					state._fsp--;

					result = relativeLocationPath7;

				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "locationPath"

	// $ANTLR start "absoluteLocationPath"
	public final NodeSetImpl absoluteLocationPath() throws RecognitionException {
		NodeSetImpl result = null;

		NodeSetImpl relativeLocationPath8 = null;

		NodeSetImpl relativeLocationPath9 = null;

		try {
			int alt25 = 2;
			int LA25_0 = input.LA(1);

			if ((LA25_0 == SLASH)) {
				alt25 = 1;
			} else if ((LA25_0 == SLASHSLASH)) {
				alt25 = 2;
			} else {
				NoViableAltException nvae = new NoViableAltException("", 25, 0, input);
				throw nvae;
			}

			switch (alt25) {
				case 1:
				{
					match(input, SLASH, FOLLOW_SLASH_in_absoluteLocationPath922);
					// a lone "/" selects the root
					int alt24 = 2;
					int LA24_0 = input.LA(1);
					if (((LA24_0 >= DOT && LA24_0 <= NCNAME) || (LA24_0 >= AT && LA24_0 <= NODETYPE) || LA24_0 == STAR)) {
						alt24 = 1;
					} else if ((LA24_0 == EOF || (LA24_0 >= OR && LA24_0 <= UNION) || LA24_0 == RPAREN
							|| LA24_0 == RBRACKET || LA24_0 == COMMA)) {
						alt24 = 2;
					} else {
						NoViableAltException nvae = new NoViableAltException("", 24, 0, input);
						throw nvae;
					}

					switch (alt24) {
						case 1:
						{
							pushFollow(FOLLOW_relativeLocationPath_in_absoluteLocationPath930);
							relativeLocationPath8 = relativeLocationPath();
							state._fsp--;

							result = new AbsoluteLocationPath(relativeLocationPath8);
						}
							break;
						case 2:
						{
							result = new Root();
						}
							break;

					}

				}
					break;
				case 2:
				{
					match(input, SLASHSLASH, FOLLOW_SLASHSLASH_in_absoluteLocationPath964);
					pushFollow(FOLLOW_relativeLocationPath_in_absoluteLocationPath966);
					relativeLocationPath9 = relativeLocationPath();
					state._fsp--;

					result = new AbsoluteLocationPath(new RelativeLocationPath(
							new DescendantOrSelfNodeAxis(), relativeLocationPath9, false));

				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "absoluteLocationPath"

	protected static class relativeLocationPath_scope {
		BoolWrap justChildren;
	}

	protected LinkedList relativeLocationPath_stack = new LinkedList();

	// $ANTLR start "relativeLocationPath"
	public final NodeSetImpl relativeLocationPath() throws RecognitionException {
		relativeLocationPath_stack
				.addLast(new relativeLocationPath_scope());
		NodeSetImpl result = null;

		NodeSetImpl rlp110 = null;

		((relativeLocationPath_scope) relativeLocationPath_stack
				.getLast()).justChildren = new BoolWrap(true);

		try {
			{
				pushFollow(FOLLOW_rlp1_in_relativeLocationPath998);
				rlp110 = rlp1();
				state._fsp--;

				result = rlp110;

			}

		} finally {
			// do for sure before leaving
			relativeLocationPath_stack.removeLast();
		}
		return result;
	}

	// $ANTLR end "relativeLocationPath"

	// $ANTLR start "rlp1"
	public final NodeSetImpl rlp1() throws RecognitionException {
		NodeSetImpl result = null;

		NodeSetImpl e1 = null;

		NodeSetImpl e2 = null;

		NodeSetImpl step11 = null;

		NodeSetImpl result2 = null;

		try {
			{
				pushFollow(FOLLOW_step_in_rlp11022);
				step11 = step();
				state._fsp--;

				result = step11;
				int alt27 = 2;
				int LA27_0 = input.LA(1);

				if (((LA27_0 >= SLASH && LA27_0 <= SLASHSLASH))) {
					alt27 = 1;
				}
				switch (alt27) {
					case 1:
					{
						int alt26 = 2;
						int LA26_0 = input.LA(1);
						if ((LA26_0 == SLASH)) {
							alt26 = 1;
						} else if ((LA26_0 == SLASHSLASH)) {
							alt26 = 2;
						} else {
							NoViableAltException nvae = new NoViableAltException("", 26, 0, input);
							throw nvae;
						}

						switch (alt26) {
							case 1:
							{
								match(input, SLASH, FOLLOW_SLASH_in_rlp11038);
								pushFollow(FOLLOW_rlp1_in_rlp11042);
								e1 = rlp1();
								state._fsp--;

								result2 = e1;
							}
								break;
							case 2:
							{
								{
									match(input, SLASHSLASH, FOLLOW_SLASHSLASH_in_rlp11062);
									pushFollow(FOLLOW_rlp1_in_rlp11066);
									e2 = rlp1();
									state._fsp--;

									result2 = new RelativeLocationPath(
											new DescendantOrSelfNodeAxis(), e2, false);
								}

							}
								break;

						}

						result = new RelativeLocationPath(result, result2,
								((relativeLocationPath_scope) relativeLocationPath_stack
										.getLast()).justChildren.getValue());

					}
						break;

				}

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "rlp1"

	// $ANTLR start "step"
	public final NodeSetImpl step() throws RecognitionException {
		NodeSetImpl result = null;

		AbstractXPathParser.AxisName axisSpecifier12 = null;

		NodeSetImpl nodeTest13 = null;

		NodeSetImpl stepPredicateList14 = null;

		try {
			int alt29 = 3;
			switch (input.LA(1)) {
				case NCNAME:
				case AT:
				case NODETYPE:
				case STAR:
				{
					alt29 = 1;
				}
					break;
				case DOT:
				{
					alt29 = 2;
				}
					break;
				case DOTDOT:
				{
					alt29 = 3;
				}
					break;
				default:
					NoViableAltException nvae = new NoViableAltException("", 29, 0, input);

					throw nvae;
			}

			switch (alt29) {
				case 1:
				{
					{
						pushFollow(FOLLOW_axisSpecifier_in_step1117);
						axisSpecifier12 = axisSpecifier();
						state._fsp--;

						pushFollow(FOLLOW_nodeTest_in_step1119);
						nodeTest13 = nodeTest(axisSpecifier12);
						state._fsp--;

						result = nodeTest13;
						int alt28 = 2;
						int LA28_0 = input.LA(1);

						if ((LA28_0 == LBRACKET)) {
							alt28 = 1;
						}
						switch (alt28) {
							case 1:
							{
								{
									pushFollow(FOLLOW_stepPredicateList_in_step1134);
									stepPredicateList14 = stepPredicateList(result);
									state._fsp--;

									result = stepPredicateList14;
								}

							}
								break;

						}

					}

				}
					break;
				case 2:
				{
					{
						match(input, DOT, FOLLOW_DOT_in_step1146);
						result = new SelfNodeAxis();
					}

				}
					break;
				case 3:
				{
					{
						match(input, DOTDOT, FOLLOW_DOTDOT_in_step1158);
						result = new ParentNodeAxis();
						((relativeLocationPath_scope) relativeLocationPath_stack
								.getLast()).justChildren.setValue(false);
					}

				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "step"

	// $ANTLR start "stepPredicateList"
	public final NodeSetImpl stepPredicateList(NodeSetImpl axisResult)
			throws RecognitionException {
		resultTypeScope_stack
				.addLast(new resultTypeScope_scope());
		NodeSetImpl result = null;

		XPathEvaluator predicate15 = null;

		((resultTypeScope_scope) resultTypeScope_stack
				.getLast()).resultType = new ResultType((short) 1);
		((resultTypeScope_scope) resultTypeScope_stack
				.getLast()).positionAsked = new BoolWrap(false);

		result = axisResult;
		try {
			{
				int cnt30 = 0;
				loop30: do {
					int alt30 = 2;
					int LA30_0 = input.LA(1);

					if ((LA30_0 == LBRACKET)) {
						alt30 = 1;
					}

					switch (alt30) {
						case 1:
						{
							pushFollow(FOLLOW_predicate_in_stepPredicateList1194);
							predicate15 = predicate();
							state._fsp--;

							ResultType rt = ((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).resultType;
							boolean pa = ((resultTypeScope_scope) resultTypeScope_stack
									.getLast()).positionAsked.getValue();

							result = createPredicateResult(rt, predicate15, result, pa);
						}
							break;

						default:
							if (cnt30 >= 1) {
								break loop30;
							}
							EarlyExitException eee = new EarlyExitException(30, input);
							throw eee;

					}
					cnt30++;
				} while (true);

			}

		} finally {
			// do for sure before leaving
			resultTypeScope_stack.removeLast();
		}
		return result;
	}

	// $ANTLR end "stepPredicateList"

	// $ANTLR start "axisSpecifier"
	public final AbstractXPathParser.AxisName axisSpecifier() throws RecognitionException {
		AbstractXPathParser.AxisName axis = null;

		Token NCNAME16 = null;

		try {
			int alt31 = 3;
			switch (input.LA(1)) {
				case NCNAME:
				{
					int LA31_1 = input.LA(2);
					if (LA31_1 == COLONCOLON && isAxisName(input.LT(1).getText())) {
						alt31 = 1;
					}

					else if (LA31_1 == EOF || (LA31_1 >= OR && LA31_1 <= SLASHSLASH) || LA31_1 == RPAREN
							|| (LA31_1 >= COLON && LA31_1 <= RBRACKET) || LA31_1 == COMMA) {
						alt31 = 3;
					}

					else {
						NoViableAltException nvae = new NoViableAltException("", 31, 1, input);
						throw nvae;
					}

				}
					break;
				case AT:
					alt31 = 2;
					break;
				case STAR:
					alt31 = 3;
					break;
				case NODETYPE:
					alt31 = 3;
					break;
				default:
					NoViableAltException nvae = new NoViableAltException("", 31, 0, input);
					throw nvae;
			}

			switch (alt31) {
				case 1:
				{
					NCNAME16 = (Token) match(input, NCNAME, FOLLOW_NCNAME_in_axisSpecifier1229);
					match(input, COLONCOLON, FOLLOW_COLONCOLON_in_axisSpecifier1231);
					axis = getAxisName((NCNAME16 != null ? NCNAME16.getText() : null));
					if (axis != AbstractXPathParser.AxisName.ATTRIBUTE
							&& axis != AbstractXPathParser.AxisName.CHILD
							&& axis != AbstractXPathParser.AxisName.SELF) {
						((relativeLocationPath_scope) relativeLocationPath_stack
								.getLast()).justChildren.setValue(false);
					}
				}
					break;
				case 2:
				{
					match(input, AT, FOLLOW_AT_in_axisSpecifier1243);
					axis = AbstractXPathParser.AxisName.ATTRIBUTE;
				}
					break;
				case 3:
				{
					axis = AbstractXPathParser.AxisName.CHILD;
				}
					break;

			}
		} finally {
		}
		return axis;
	}

	// $ANTLR end "axisSpecifier"

	// $ANTLR start "nodeTest"
	public final NodeSetImpl nodeTest(AbstractXPathParser.AxisName axis) throws RecognitionException {
		NodeSetImpl result = null;

		Token NODETYPE18 = null;
		Token LITERAL19 = null;
		NodeSetImpl nameTest17 = null;

		try {
			int alt32 = 3;
			int LA32_0 = input.LA(1);

			if ((LA32_0 == NCNAME || LA32_0 == STAR)) {
				alt32 = 1;
			} else if ((LA32_0 == NODETYPE)) {
				int LA32_2 = input.LA(2);
				if (LA32_2 == LPAREN) {
					int LA32_3 = input.LA(3);
					if (LA32_3 == RPAREN) {
						alt32 = 2;
					} else if (LA32_3 == LITERAL) {
						alt32 = 3;
					} else {
						NoViableAltException nvae = new NoViableAltException("", 32, 3, input);
						throw nvae;
					}

				} else {
					NoViableAltException nvae = new NoViableAltException("", 32, 2, input);
					throw nvae;
				}

			}

			else {
				NoViableAltException nvae = new NoViableAltException("", 32, 0, input);
				throw nvae;
			}

			switch (alt32) {
				case 1:
				{
					pushFollow(FOLLOW_nameTest_in_nodeTest1269);
					nameTest17 = nameTest(axis);
					state._fsp--;

					result = nameTest17;
				}
					break;
				case 2:
				{
					NODETYPE18 = (Token) match(input, NODETYPE, FOLLOW_NODETYPE_in_nodeTest1282);
					match(input, LPAREN, FOLLOW_LPAREN_in_nodeTest1284);
					match(input, RPAREN, FOLLOW_RPAREN_in_nodeTest1286);
					result = createTypeAxis(
							axis,
							getNodeType((NODETYPE18 != null ? NODETYPE18.getText() : null)));
				}
					break;
				case 3:
				{
					match(input, NODETYPE, FOLLOW_NODETYPE_in_nodeTest1298);
					match(input, LPAREN, FOLLOW_LPAREN_in_nodeTest1300);
					LITERAL19 = (Token) match(input, LITERAL, FOLLOW_LITERAL_in_nodeTest1302);
					match(input, RPAREN, FOLLOW_RPAREN_in_nodeTest1304);
					result = createPiAxis(axis, (LITERAL19 != null ? LITERAL19.getText() : null));
				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "nodeTest"

	// $ANTLR start "nameTest"
	public final NodeSetImpl nameTest(AbstractXPathParser.AxisName axis) throws RecognitionException {
		NodeSetImpl result = null;

		Token NCNAME20 = null;
		QName qName21 = null;

		try {
			int alt33 = 3;
			int LA33_0 = input.LA(1);

			if ((LA33_0 == STAR)) {
				alt33 = 1;
			} else if ((LA33_0 == NCNAME)) {
				switch (input.LA(2)) {
					case COLON: {
						int LA33_3 = input.LA(3);

						if ((LA33_3 == STAR)) {
							alt33 = 2;
						} else if ((LA33_3 == NCNAME)) {
							alt33 = 3;
						} else {
							NoViableAltException nvae = new NoViableAltException("", 33, 3,
									input);

							throw nvae;
						}
					}
						break;
					case EOF:
					case OR:
					case AND:
					case EQ:
					case NE:
					case LT:
					case GT:
					case LE:
					case GE:
					case PLUS:
					case MINUS:
					case MULTIPLY:
					case DIV:
					case MOD:
					case UNION:
					case SLASH:
					case SLASHSLASH:
					case RPAREN:
					case LBRACKET:
					case RBRACKET:
					case COMMA: {
						alt33 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException("", 33, 2, input);
						throw nvae;
				}

			}

			else {
				NoViableAltException nvae = new NoViableAltException("", 33, 0, input);
				throw nvae;
			}

			switch (alt33) {
				case 1:
				{
					match(input, STAR, FOLLOW_STAR_in_nameTest1328);
					result = createWildCardAxis(axis);
				}
					break;
				case 2:
				{
					NCNAME20 = (Token) match(input, NCNAME, FOLLOW_NCNAME_in_nameTest1340);
					match(input, COLON, FOLLOW_COLON_in_nameTest1342);
					match(input, STAR, FOLLOW_STAR_in_nameTest1344);
					result = createNameSpaceAxis(axis, new QName(
							(NCNAME20 != null ? NCNAME20.getText() : null),
							"*"));
				}
					break;
				case 3:
				{
					pushFollow(FOLLOW_qName_in_nameTest1356);
					qName21 = qName();
					state._fsp--;

					result = createNameAxis(axis, qName21);
				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "nameTest"

	// $ANTLR start "predicate"
	public final XPathEvaluator predicate() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator expr22 = null;

		try {
			{
				match(input, LBRACKET, FOLLOW_LBRACKET_in_predicate1379);
				pushFollow(FOLLOW_expr_in_predicate1381);
				expr22 = expr();
				state._fsp--;

				match(input, RBRACKET, FOLLOW_RBRACKET_in_predicate1383);
				result = expr22;

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "predicate"

	// $ANTLR start "filterExpr"
	public final XPathEvaluator filterExpr() throws RecognitionException {
		XPathEvaluator result = null;

		XPathEvaluator primaryExpr23 = null;

		XPathEvaluator filterPredicate24 = null;

		try {
			{
				pushFollow(FOLLOW_primaryExpr_in_filterExpr1406);
				primaryExpr23 = primaryExpr();
				state._fsp--;

				result = primaryExpr23;
				loop34: do {
					int alt34 = 2;
					int LA34_0 = input.LA(1);

					if ((LA34_0 == LBRACKET)) {
						alt34 = 1;
					}

					switch (alt34) {
						case 1:
						{
							pushFollow(FOLLOW_filterPredicate_in_filterExpr1420);
							filterPredicate24 = filterPredicate(result);
							state._fsp--;

							result = filterPredicate24;
						}
							break;

						default:
							break loop34;
					}
				} while (true);

			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "filterExpr"

	// $ANTLR start "filterPredicate"
	public final XPathEvaluator filterPredicate(XPathEvaluator primaryResult)
			throws RecognitionException {
		resultTypeScope_stack.addLast(new resultTypeScope_scope());
		XPathEvaluator result = null;

		XPathEvaluator predicate25 = null;

		((resultTypeScope_scope) resultTypeScope_stack
				.getLast()).resultType = new ResultType((short) 1);
		((resultTypeScope_scope) resultTypeScope_stack
				.getLast()).positionAsked = new BoolWrap(false);

		try {
			{
				pushFollow(FOLLOW_predicate_in_filterPredicate1464);
				predicate25 = predicate();
				state._fsp--;

				ResultType rt = ((resultTypeScope_scope) resultTypeScope_stack
						.getLast()).resultType;
				result = new Predicate(predicate25, primaryResult, rt.getValue(), rt.isConstant());

			}

		} finally {
			// do for sure before leaving
			resultTypeScope_stack.removeLast();
		}
		return result;
	}

	// $ANTLR end "filterPredicate"

	// $ANTLR start "primaryExpr"
	public final XPathEvaluator primaryExpr() throws RecognitionException {
		XPathEvaluator result = null;

		Token LITERAL28 = null;
		Token NUMBER29 = null;
		QName qName26 = null;

		XPathEvaluator expr27 = null;

		XPathEvaluator functionCall30 = null;

		try {
			int alt35 = 5;
			switch (input.LA(1)) {
				case DOLLAR:
				{
					alt35 = 1;
				}
					break;
				case LPAREN:
				{
					alt35 = 2;
				}
					break;
				case LITERAL:
				{
					alt35 = 3;
				}
					break;
				case NUMBER:
				{
					alt35 = 4;
				}
					break;
				case NCNAME:
				case FUNCNAME:
				{
					alt35 = 5;
				}
					break;
				default:
					NoViableAltException nvae = new NoViableAltException("", 35, 0, input);

					throw nvae;
			}

			switch (alt35) {
				case 1:
				{
					match(input, DOLLAR, FOLLOW_DOLLAR_in_primaryExpr1487);
					pushFollow(FOLLOW_qName_in_primaryExpr1489);
					qName26 = qName();
					state._fsp--;

					result = createVariableReference(qName26);
					((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType.setValue(result.getType());

				}
					break;
				case 2:
				{
					match(input, LPAREN, FOLLOW_LPAREN_in_primaryExpr1501);
					pushFollow(FOLLOW_expr_in_primaryExpr1503);
					expr27 = expr();
					state._fsp--;

					match(input, RPAREN, FOLLOW_RPAREN_in_primaryExpr1505);
					result = expr27;

				}
					break;
				case 3:
				{
					LITERAL28 = (Token) match(input, LITERAL, FOLLOW_LITERAL_in_primaryExpr1517);
					result = new Literal((LITERAL28 != null ? LITERAL28.getText() : null));
					((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType.setValue((short) 3);

				}
					break;
				case 4:
				{
					NUMBER29 = (Token) match(input, NUMBER, FOLLOW_NUMBER_in_primaryExpr1529);
					try {
						double value = Double.parseDouble((NUMBER29 != null ? NUMBER29.getText()
								: null));
						result = new NumberRes(value);
					} catch (NumberFormatException nfe) {
						throw new XPathException(1,
								"INVALID NUMBER ENCOUNTERED");
					}
					((resultTypeScope_scope) resultTypeScope_stack
							.getLast()).resultType.setValue((short) 4);

				}
					break;
				case 5:
				{
					pushFollow(FOLLOW_functionCall_in_primaryExpr1541);
					functionCall30 = functionCall();
					state._fsp--;

					result = functionCall30;

				}
					break;

			}
		} finally {
		}
		return result;
	}

	// $ANTLR end "primaryExpr"

	// $ANTLR start "qName"
	public final QName qName() throws RecognitionException {
		QName name = null;

		Token pre = null;
		Token local = null;

		String prefix = "";
		try {
			{
				int alt36 = 2;
				int LA36_0 = input.LA(1);

				if ((LA36_0 == NCNAME)) {
					int LA36_1 = input.LA(2);

					if ((LA36_1 == COLON)) {
						alt36 = 1;
					}
				}
				switch (alt36) {
					case 1:
					{
						pre = (Token) match(input, NCNAME, FOLLOW_NCNAME_in_qName1573);
						match(input, COLON, FOLLOW_COLON_in_qName1575);
						prefix = (pre != null ? pre.getText() : null);
					}
						break;

				}

				local = (Token) match(input, NCNAME, FOLLOW_NCNAME_in_qName1598);

				name = new QName(prefix, (local != null ? local.getText() : null));
			}

		} finally {
		}
		return name;
	}

	// $ANTLR end "qName"

	// $ANTLR start "functionCall"
	public final XPathEvaluator functionCall() throws RecognitionException {
		XPathEvaluator result = null;

		Token pre = null;
		Token FUNCNAME31 = null;
		List<XPathEvaluator> argList = new ArrayList<XPathEvaluator>();

		String prefix = "";
		try {
			{
				int alt37 = 2;
				int LA37_0 = input.LA(1);

				if ((LA37_0 == NCNAME)) {
					alt37 = 1;
				}
				switch (alt37) {
					case 1:
					{
						pre = (Token) match(input, NCNAME, FOLLOW_NCNAME_in_functionCall1630);
						match(input, COLON, FOLLOW_COLON_in_functionCall1632);
						prefix = (pre != null ? pre.getText() : null);

					}
						break;

				}

				FUNCNAME31 = (Token) match(input, FUNCNAME, FOLLOW_FUNCNAME_in_functionCall1653);
				match(input, LPAREN, FOLLOW_LPAREN_in_functionCall1655);
				int alt39 = 2;
				int LA39_0 = input.LA(1);

				if ((LA39_0 == MINUS || (LA39_0 >= SLASH && LA39_0 <= NCNAME) || (LA39_0 >= AT && LA39_0 <= LPAREN)
						|| (LA39_0 >= LITERAL && LA39_0 <= STAR) || (LA39_0 >= DOLLAR && LA39_0 <= FUNCNAME))) {
					alt39 = 1;
				}
				switch (alt39) {
					case 1:
					{
						pushFollow(FOLLOW_funArg_in_functionCall1658);
						funArg(argList);
						state._fsp--;

						loop38: do {
							int alt38 = 2;
							int LA38_0 = input.LA(1);

							if ((LA38_0 == COMMA)) {
								alt38 = 1;
							}

							switch (alt38) {
								case 1:
								{
									match(input, COMMA, FOLLOW_COMMA_in_functionCall1662);
									pushFollow(FOLLOW_funArg_in_functionCall1664);
									funArg(argList);
									state._fsp--;

								}
									break;

								default:
									break loop38;
							}
						} while (true);

					}
						break;

				}

				match(input, RPAREN, FOLLOW_RPAREN_in_functionCall1671);
				result = createFunctionCall(new QName(prefix, (FUNCNAME31 != null ? FUNCNAME31
						.getText() : null)), argList, ((resultTypeScope_scope) resultTypeScope_stack
						.getLast()).resultType,
						((resultTypeScope_scope) resultTypeScope_stack.getLast()).positionAsked);
			}

		} finally {
		}
		return result;
	}

	// $ANTLR end "functionCall"

	// $ANTLR start "funArg"
	public final void funArg(List<XPathEvaluator> argList) throws RecognitionException {
		resultTypeScope_stack.addLast(new resultTypeScope_scope());
		XPathEvaluator expr32 = null;

		((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType = new ResultType(
				(short) 1);
		((resultTypeScope_scope) resultTypeScope_stack.getLast()).positionAsked = new BoolWrap(false);

		try {
			{
				pushFollow(FOLLOW_expr_in_funArg1701);
				expr32 = expr();
				state._fsp--;

				argList.add(expr32);
				// a non-constant argument makes the enclosing expression non-constant
				if (!((resultTypeScope_scope) resultTypeScope_stack.getLast()).resultType
						.isConstant()) {
					((resultTypeScope_scope) resultTypeScope_stack
							.get(resultTypeScope_stack.size() - 2)).resultType.setConstant(false);
				}

			}

		} finally {
			// do for sure before leaving
			resultTypeScope_stack.removeLast();
		}
	}

	// $ANTLR end "funArg"

	public static final BitSet FOLLOW_expr_in_query65 = new BitSet(new long[] { 0x0000000000000000L });
	public static final BitSet FOLLOW_EOF_in_query67 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_orExpr_in_expr86 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_andExpr_in_orExpr112 = new BitSet(new long[] { 0x0000000000000012L });
	public static final BitSet FOLLOW_OR_in_orExpr132 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_andExpr_in_orExpr136 = new BitSet(new long[] { 0x0000000000000012L });
	public static final BitSet FOLLOW_equalityExpr_in_andExpr180 = new BitSet(new long[] { 0x0000000000000022L });
	public static final BitSet FOLLOW_AND_in_andExpr200 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_equalityExpr_in_andExpr204 = new BitSet(new long[] { 0x0000000000000022L });
	public static final BitSet FOLLOW_relationalExpr_in_equalityExpr248 = new BitSet(new long[] { 0x00000000000000C2L });
	public static final BitSet FOLLOW_EQ_in_equalityExpr270 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_NE_in_equalityExpr276 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_relationalExpr_in_equalityExpr292 = new BitSet(new long[] { 0x00000000000000C2L });
	public static final BitSet FOLLOW_additiveExpr_in_relationalExpr342 = new BitSet(new long[] { 0x0000000000000F02L });
	public static final BitSet FOLLOW_LT_in_relationalExpr364 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_GT_in_relationalExpr378 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_LE_in_relationalExpr392 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_GE_in_relationalExpr406 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_additiveExpr_in_relationalExpr430 = new BitSet(new long[] { 0x0000000000000F02L });
	public static final BitSet FOLLOW_multiplicativeExpr_in_additiveExpr480 = new BitSet(new long[] { 0x0000000000003002L });
	public static final BitSet FOLLOW_PLUS_in_additiveExpr502 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_MINUS_in_additiveExpr508 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_multiplicativeExpr_in_additiveExpr524 = new BitSet(new long[] { 0x0000000000003002L });
	public static final BitSet FOLLOW_unaryExpr_in_multiplicativeExpr574 = new BitSet(new long[] { 0x000000000001C002L });
	public static final BitSet FOLLOW_MULTIPLY_in_multiplicativeExpr596 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_DIV_in_multiplicativeExpr610 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_MOD_in_multiplicativeExpr624 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_unaryExpr_in_multiplicativeExpr648 = new BitSet(new long[] { 0x000000000001C002L });
	public static final BitSet FOLLOW_unionExpr_in_unaryExpr691 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_MINUS_in_unaryExpr699 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_unaryExpr_in_unaryExpr703 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_pathExpr_in_unionExpr733 = new BitSet(new long[] { 0x0000000000020002L });
	public static final BitSet FOLLOW_UNION_in_unionExpr753 = new BitSet(new long[] { 0x0000000E377C0000L });
	public static final BitSet FOLLOW_pathExpr_in_unionExpr757 = new BitSet(new long[] { 0x0000000000020002L });
	public static final BitSet FOLLOW_locationPath_in_pathExpr794 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_filterExpr_in_pathExpr806 = new BitSet(new long[] { 0x00000000000C0002L });
	public static final BitSet FOLLOW_SLASH_in_pathExpr822 = new BitSet(new long[] { 0x00000000237C0000L });
	public static final BitSet FOLLOW_relativeLocationPath_in_pathExpr826 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SLASHSLASH_in_pathExpr847 = new BitSet(new long[] { 0x00000000237C0000L });
	public static final BitSet FOLLOW_relativeLocationPath_in_pathExpr851 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_absoluteLocationPath_in_locationPath893 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_relativeLocationPath_in_locationPath901 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SLASH_in_absoluteLocationPath922 = new BitSet(new long[] { 0x00000000237C0002L });
	public static final BitSet FOLLOW_relativeLocationPath_in_absoluteLocationPath930 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SLASHSLASH_in_absoluteLocationPath964 = new BitSet(new long[] { 0x00000000237C0000L });
	public static final BitSet FOLLOW_relativeLocationPath_in_absoluteLocationPath966 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_rlp1_in_relativeLocationPath998 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_step_in_rlp11022 = new BitSet(new long[] { 0x00000000000C0002L });
	public static final BitSet FOLLOW_SLASH_in_rlp11038 = new BitSet(new long[] { 0x00000000237C0000L });
	public static final BitSet FOLLOW_rlp1_in_rlp11042 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_SLASHSLASH_in_rlp11062 = new BitSet(new long[] { 0x00000000237C0000L });
	public static final BitSet FOLLOW_rlp1_in_rlp11066 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_axisSpecifier_in_step1117 = new BitSet(new long[] { 0x0000000023400000L });
	public static final BitSet FOLLOW_nodeTest_in_step1119 = new BitSet(new long[] { 0x0000000080000002L });
	public static final BitSet FOLLOW_stepPredicateList_in_step1134 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DOT_in_step1146 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DOTDOT_in_step1158 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_predicate_in_stepPredicateList1194 = new BitSet(new long[] { 0x0000000080000002L });
	public static final BitSet FOLLOW_NCNAME_in_axisSpecifier1229 = new BitSet(new long[] { 0x0000000000800000L });
	public static final BitSet FOLLOW_COLONCOLON_in_axisSpecifier1231 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_AT_in_axisSpecifier1243 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_nameTest_in_nodeTest1269 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NODETYPE_in_nodeTest1282 = new BitSet(new long[] { 0x0000000004000000L });
	public static final BitSet FOLLOW_LPAREN_in_nodeTest1284 = new BitSet(new long[] { 0x0000000008000000L });
	public static final BitSet FOLLOW_RPAREN_in_nodeTest1286 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NODETYPE_in_nodeTest1298 = new BitSet(new long[] { 0x0000000004000000L });
	public static final BitSet FOLLOW_LPAREN_in_nodeTest1300 = new BitSet(new long[] { 0x0000000010000000L });
	public static final BitSet FOLLOW_LITERAL_in_nodeTest1302 = new BitSet(new long[] { 0x0000000008000000L });
	public static final BitSet FOLLOW_RPAREN_in_nodeTest1304 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_STAR_in_nameTest1328 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NCNAME_in_nameTest1340 = new BitSet(new long[] { 0x0000000040000000L });
	public static final BitSet FOLLOW_COLON_in_nameTest1342 = new BitSet(new long[] { 0x0000000020000000L });
	public static final BitSet FOLLOW_STAR_in_nameTest1344 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_qName_in_nameTest1356 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LBRACKET_in_predicate1379 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_expr_in_predicate1381 = new BitSet(new long[] { 0x0000000100000000L });
	public static final BitSet FOLLOW_RBRACKET_in_predicate1383 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_primaryExpr_in_filterExpr1406 = new BitSet(new long[] { 0x0000000080000002L });
	public static final BitSet FOLLOW_filterPredicate_in_filterExpr1420 = new BitSet(new long[] { 0x0000000080000002L });
	public static final BitSet FOLLOW_predicate_in_filterPredicate1464 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_DOLLAR_in_primaryExpr1487 = new BitSet(new long[] { 0x0000000020400000L });
	public static final BitSet FOLLOW_qName_in_primaryExpr1489 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LPAREN_in_primaryExpr1501 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_expr_in_primaryExpr1503 = new BitSet(new long[] { 0x0000000008000000L });
	public static final BitSet FOLLOW_RPAREN_in_primaryExpr1505 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_LITERAL_in_primaryExpr1517 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NUMBER_in_primaryExpr1529 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_functionCall_in_primaryExpr1541 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NCNAME_in_qName1573 = new BitSet(new long[] { 0x0000000040000000L });
	public static final BitSet FOLLOW_COLON_in_qName1575 = new BitSet(new long[] { 0x0000000000400000L });
	public static final BitSet FOLLOW_NCNAME_in_qName1598 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NCNAME_in_functionCall1630 = new BitSet(new long[] { 0x0000000040000000L });
	public static final BitSet FOLLOW_COLON_in_functionCall1632 = new BitSet(new long[] { 0x0000000800000000L });
	public static final BitSet FOLLOW_FUNCNAME_in_functionCall1653 = new BitSet(new long[] { 0x0000000004000000L });
	public static final BitSet FOLLOW_LPAREN_in_functionCall1655 = new BitSet(new long[] { 0x0000000E3F7C2000L });
	public static final BitSet FOLLOW_funArg_in_functionCall1658 = new BitSet(new long[] { 0x0000001008000000L });
	public static final BitSet FOLLOW_COMMA_in_functionCall1662 = new BitSet(new long[] { 0x0000000E377C2000L });
	public static final BitSet FOLLOW_funArg_in_functionCall1664 = new BitSet(new long[] { 0x0000001008000000L });
	public static final BitSet FOLLOW_RPAREN_in_functionCall1671 = new BitSet(new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_expr_in_funArg1701 = new BitSet(new long[] { 0x0000000000000002L });

}

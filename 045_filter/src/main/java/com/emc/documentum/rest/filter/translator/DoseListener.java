package com.emc.documentum.rest.filter.translator;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link DoseParser}.
 */
public interface DoseListener extends ParseTreeListener {
    /**
     * Enter a parse tree produced by the {@code DoseParser#searchExpression}.
     *
     * @param ctx the parse tree
     */
    void enterSearchExpression(DoseParser.SearchExpressionContext ctx);

    /**
     * Exit a parse tree produced by the {@code DoseParser#searchExpression}.
     *
     * @param ctx the parse tree
     */
    void exitSearchExpression(DoseParser.SearchExpressionContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#orExpression}.
     *
     * @param ctx the parse tree
     */
    void enterOrExpression(DoseParser.OrExpressionContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#orExpression}.
     *
     * @param ctx the parse tree
     */
    void exitOrExpression(DoseParser.OrExpressionContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#andExpression}.
     *
     * @param ctx the parse tree
     */
    void enterAndExpression(DoseParser.AndExpressionContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#andExpression}.
     *
     * @param ctx the parse tree
     */
    void exitAndExpression(DoseParser.AndExpressionContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#negativeBooleanTerm}.
     *
     * @param ctx the parse tree
     */
    void enterNegativeBooleanTerm(DoseParser.NegativeBooleanTermContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#negativeBooleanTerm}.
     *
     * @param ctx the parse tree
     */
    void exitNegativeBooleanTerm(DoseParser.NegativeBooleanTermContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#positiveBooleanTerm}.
     *
     * @param ctx the parse tree
     */
    void enterPositiveBooleanTerm(DoseParser.PositiveBooleanTermContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#positiveBooleanTerm}.
     *
     * @param ctx the parse tree
     */
    void exitPositiveBooleanTerm(DoseParser.PositiveBooleanTermContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#parenthesisBooleanTest}.
     *
     * @param ctx the parse tree
     */
    void enterParenthesisBooleanTest(DoseParser.ParenthesisBooleanTestContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#parenthesisBooleanTest}.
     *
     * @param ctx the parse tree
     */
    void exitParenthesisBooleanTest(DoseParser.ParenthesisBooleanTestContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#predicateBooleanTest}.
     *
     * @param ctx the parse tree
     */
    void enterPredicateBooleanTest(DoseParser.PredicateBooleanTestContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#predicateBooleanTest}.
     *
     * @param ctx the parse tree
     */
    void exitPredicateBooleanTest(DoseParser.PredicateBooleanTestContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#predicate}.
     *
     * @param ctx the parse tree
     */
    void enterPredicate(DoseParser.PredicateContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#predicate}.
     *
     * @param ctx the parse tree
     */
    void exitPredicate(DoseParser.PredicateContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#literalComparisonPredicate}.
     *
     * @param ctx the parse tree
     */
    void enterLiteralComparisonPredicate(DoseParser.LiteralComparisonPredicateContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#literalComparisonPredicate}.
     *
     * @param ctx the parse tree
     */
    void exitLiteralComparisonPredicate(DoseParser.LiteralComparisonPredicateContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#valueListComparisonPredicate}.
     *
     * @param ctx the parse tree
     */
    void enterValueListComparisonPredicate(DoseParser.ValueListComparisonPredicateContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#valueListComparisonPredicate}.
     *
     * @param ctx the parse tree
     */
    void exitValueListComparisonPredicate(DoseParser.ValueListComparisonPredicateContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#attributeName}.
     *
     * @param ctx the parse tree
     */
    void enterAttributeName(DoseParser.AttributeNameContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#attributeName}.
     *
     * @param ctx the parse tree
     */
    void exitAttributeName(DoseParser.AttributeNameContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#functionPredicate}.
     *
     * @param ctx the parse tree
     */
    void enterFunctionPredicate(DoseParser.FunctionPredicateContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#functionPredicate}.
     *
     * @param ctx the parse tree
     */
    void exitFunctionPredicate(DoseParser.FunctionPredicateContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#functionId}.
     *
     * @param ctx the parse tree
     */
    void enterFunctionId(DoseParser.FunctionIdContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#functionId}.
     *
     * @param ctx the parse tree
     */
    void exitFunctionId(DoseParser.FunctionIdContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#parameterList}.
     *
     * @param ctx the parse tree
     */
    void enterParameterList(DoseParser.ParameterListContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#parameterList}.
     *
     * @param ctx the parse tree
     */
    void exitParameterList(DoseParser.ParameterListContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#parameter}.
     *
     * @param ctx the parse tree
     */
    void enterParameter(DoseParser.ParameterContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#parameter}.
     *
     * @param ctx the parse tree
     */
    void exitParameter(DoseParser.ParameterContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#functionComparisonPredicate}.
     *
     * @param ctx the parse tree
     */
    void enterFunctionComparisonPredicate(DoseParser.FunctionComparisonPredicateContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#functionComparisonPredicate}.
     *
     * @param ctx the parse tree
     */
    void exitFunctionComparisonPredicate(DoseParser.FunctionComparisonPredicateContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#functionLiteral}.
     *
     * @param ctx the parse tree
     */
    void enterFunctionLiteral(DoseParser.FunctionLiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#functionLiteral}.
     *
     * @param ctx the parse tree
     */
    void exitFunctionLiteral(DoseParser.FunctionLiteralContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#valueList}.
     *
     * @param ctx the parse tree
     */
    void enterValueList(DoseParser.ValueListContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#valueList}.
     *
     * @param ctx the parse tree
     */
    void exitValueList(DoseParser.ValueListContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#literal}.
     *
     * @param ctx the parse tree
     */
    void enterLiteral(DoseParser.LiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#literal}.
     *
     * @param ctx the parse tree
     */
    void exitLiteral(DoseParser.LiteralContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#booleanLiteral}.
     *
     * @param ctx the parse tree
     */
    void enterBooleanLiteral(DoseParser.BooleanLiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#booleanLiteral}.
     *
     * @param ctx the parse tree
     */
    void exitBooleanLiteral(DoseParser.BooleanLiteralContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#datetimeLiteral}.
     *
     * @param ctx the parse tree
     */
    void enterDatetimeLiteral(DoseParser.DatetimeLiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#datetimeLiteral}.
     *
     * @param ctx the parse tree
     */
    void exitDatetimeLiteral(DoseParser.DatetimeLiteralContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#signedNumericLiteral}.
     *
     * @param ctx the parse tree
     */
    void enterSignedNumericLiteral(DoseParser.SignedNumericLiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#signedNumericLiteral}.
     *
     * @param ctx the parse tree
     */
    void exitSignedNumericLiteral(DoseParser.SignedNumericLiteralContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#sign}.
     *
     * @param ctx the parse tree
     */
    void enterSign(DoseParser.SignContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#sign}.
     *
     * @param ctx the parse tree
     */
    void exitSign(DoseParser.SignContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#unsignedNumericLiteral}.
     *
     * @param ctx the parse tree
     */
    void enterUnsignedNumericLiteral(DoseParser.UnsignedNumericLiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#unsignedNumericLiteral}.
     *
     * @param ctx the parse tree
     */
    void exitUnsignedNumericLiteral(DoseParser.UnsignedNumericLiteralContext ctx);

    /**
     * Enter a parse tree produced by {@code DoseParser#stringLiteral}.
     *
     * @param ctx the parse tree
     */
    void enterStringLiteral(DoseParser.StringLiteralContext ctx);

    /**
     * Exit a parse tree produced by {@code DoseParser#stringLiteral}.
     *
     * @param ctx the parse tree
     */
    void exitStringLiteral(DoseParser.StringLiteralContext ctx);
}

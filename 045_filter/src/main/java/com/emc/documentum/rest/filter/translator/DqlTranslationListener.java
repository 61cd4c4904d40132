/*
 * Translates a parsed DOSE filter tree into a DQL condition string as an ANTLR tree walker calls
 * its exit callbacks. Because exits fire bottom-up, each callback reads its children's stored DQL
 * text from a per-node map and stores its own text on its node. The root's exit copies the final
 * text into dql, so getDql returns null until a walk has finished. An instance keeps state for one
 * tree, while the operator, date and function translators are static and shared. Any construct the
 * code cannot express in DQL throws IllegalArgumentException with a message from MessageBundle.
 */
package com.emc.documentum.rest.filter.translator;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.filter.translator.dql.DQLReservedWords;
import com.emc.documentum.rest.filter.translator.function.BetweenFunctionTranslator;
import com.emc.documentum.rest.filter.translator.function.ContainsFunctionTranslator;
import com.emc.documentum.rest.filter.translator.function.FunctionTranslator;
import com.emc.documentum.rest.filter.translator.function.NilledFunctionTranslator;
import com.emc.documentum.rest.filter.translator.function.StartsWithFunctionTranslator;
import com.emc.documentum.rest.filter.translator.function.TypeFunctionTranslator;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeProperty;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Converts the DOSE Abstract Syntax tree to DQL.
 * Internal nodes also contain relevant values from leafs.
 * The leafs are processed and set prior to visiting the parents.
 * <p/>
 * ANTLR allows the association of arbitrary values with the leaf and internal nodes.
 * In this case, we do a bottom up approach to build the transformed DOSE into DQL.
 */
public class DqlTranslationListener extends DoseBaseListener {
    /**
     * Set only by exitSearchExpression.
     */
    private String dql;
    /**
     * Holds the translated text for each node, keyed by node identity. A node whose rule has no
     * exit override here, or any terminal, has no entry.
     */
    private ParseTreeProperty<Object> values = new ParseTreeProperty<>();
    /**
     * These two constants size only the function translator map.
     */
    private static final int INITIAL_CAPACITY = 10;
    private static final float LOAD_FACTOR = 0.9f;
    private static final ComparisonOperatorTranslator OP_TRANSLATOR = new ComparisonOperatorTranslator();
    private static final DateTranslator DATE_TRANSLATOR = new DateTranslator();
    /**
     * Keyed by each translator's getFunctionId(). exitFunctionPredicate looks names up with an
     * exact, case-sensitive key match.
     */
    protected static final Map<String, FunctionTranslator> FUNCTION_TRANSLATORS = functionTranslatorsMap();
    /**
     * These are the only function names allowed as a function literal. checkFunctionLiteral
     * upper-cases the name before it tests membership here.
     */
    private static final Set<String> SCALAR_FUNCTIONS = Sets.newHashSet("ASCII", "BITAND", "BITCLR", "BITSET", "UPPER", "LOWER", "SUBSTR");

    /**
     * If two translators report the same id, put keeps the later one. The map is wrapped
     * read-only, so it cannot be changed after class initialisation.
     */
    private static final Map<String, FunctionTranslator> functionTranslatorsMap() {
        Map<String, FunctionTranslator> functionTranslators = new ConcurrentHashMap<String, FunctionTranslator>(INITIAL_CAPACITY, LOAD_FACTOR,
                1 /* concurrency level */);
        List<FunctionTranslator> functionTranslatorList = Arrays.asList(new StartsWithFunctionTranslator(),
                new BetweenFunctionTranslator(), new ContainsFunctionTranslator(), new TypeFunctionTranslator(), new NilledFunctionTranslator());
        for (FunctionTranslator functionTranslator : functionTranslatorList) {
            functionTranslators.put(functionTranslator.getFunctionId(), functionTranslator);
        }
        return Collections.unmodifiableMap(functionTranslators);
    }

    /**
     * A later set on the same node replaces the earlier value.
     */
    protected void setValue(ParseTree node, Object value) {
        values.put(node, value);
    }

    /**
     * Returns null for a node that has no stored value. exitLiteral and the parameter loops rely
     * on this to fall back to raw text.
     */
    protected Object getValue(ParseTree node) {
        return values.get(node);
    }

    public String getDql() {
        return dql;
    }

    /**
     * Only "=" is accepted. For example, attribute title with the literals 'a' and 'b' becomes
     * "title IN ('a', 'b')". Any other operator throws before a value is stored.
     */
    @Override
    public void exitValueListComparisonPredicate(DoseParser.ValueListComparisonPredicateContext ctx) {
        String attribute = (String) getValue(ctx.attributeName());
        String op = ctx.OPERATOR().getText();
        if ("=".equals(op)) {
            List<String> valueList = getValueList(ctx.valueList().literal());
            String literalSet = Joiner.on(", ").join(valueList);

            String compare = new StringBuilder(attribute).append(" IN (").append(literalSet).append(")").toString();

            setValue(ctx, compare);
            super.exitValueListComparisonPredicate(ctx);
        } else {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_COMPARE_VALUE_LIST_ERROR"));
        }

    }

    /**
     * Keeps the source order of the literals. Each value was stored by exitLiteral, which always
     * stores text.
     */
    private List<String> getValueList(List<DoseParser.LiteralContext> literals) {
        List<String> literalSet = new LinkedList<String>();
        for (DoseParser.LiteralContext ctx : literals) {
            String literal = (String) getValue(ctx);
            literalSet.add(literal);
        }
        return literalSet;
    }

    /**
     * Joins three parts with single spaces. For example, "title", the translated operator and
     * "'x'" become "title <op> 'x'". The operator text goes through ComparisonOperatorTranslator
     * rather than being copied.
     */
    @Override
    public void exitLiteralComparisonPredicate(DoseParser.LiteralComparisonPredicateContext ctx) {
        String attribute = (String) getValue(ctx.attributeName()); // "exitAttributeName" was called before "exitLiteralComparisonPredicate"
        String op = OP_TRANSLATOR.translate(ctx.OPERATOR().getText());
        String literal = getValue(ctx.literal()).toString();
        String compare = Joiner.on(" ").join(attribute, op, literal);

        setValue(ctx, compare);
        super.exitLiteralComparisonPredicate(ctx);
    }

    /**
     * Produces the attribute reference used by the comparison predicates.
     */
    @Override
    public void exitAttributeName(DoseParser.AttributeNameContext ctx) {
        List<TerminalNode> identifiers = ctx.IDENTIFIER();
        String attributeName = identifiers.get(0).getText();

        // A single identifier is passed through DQLReservedWords.quote before it is stored.
        if (identifiers.size() == 1) {
            attributeName = DQLReservedWords.quote(attributeName);
            setValue(ctx, attributeName);
        } else if (identifiers.size() == 2) { // hierarchical case - for example, foo.item, where foo is an attribute name with repeating values
            String itemText = identifiers.get(1).getText();
            // The match is case-sensitive, so "foo.ITEM" is rejected.
            if (!"item".equals(itemText)) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_HIERARCHICAL_ATTRIBUTE_NAMES_UNSUPPORTED")); // DQL doesn't support hierarchical attribute names
            }

            // In this branch the attribute name is not passed through DQLReservedWords.quote. For
            // example, "keywords.item" becomes "ANY keywords".
            String any = new StringBuilder("ANY ").append(attributeName).toString();
            setValue(ctx, any);
        } else {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_HIERARCHICAL_ATTRIBUTE_NAMES_UNSUPPORTED")); // DQL doesn't support arbitrarily nested hierarchical attribute names
        }

        super.exitAttributeName(ctx);
    }

    /**
     * A recognised function is called in one of two forms. Without a function literal it takes a
     * parameter list. With one, the literal's text becomes the first parameter, followed by the
     * remaining parameters.
     */
    @Override
    public void exitFunctionPredicate(DoseParser.FunctionPredicateContext ctx) {
        String functionId = ctx.functionId().getText();
        // Unknown ids throw before any value is stored, and the lookup is case-sensitive.
        if (FUNCTION_TRANSLATORS.containsKey(functionId)) {
            if (ctx.functionLiteral() == null) {
                exitFunctionOnly(ctx, functionId);
            } else {
                exitFunctionFunction(ctx, ctx.functionLiteral(), functionId);
            }
            // no call to super.exitFunctionPredicate(ctx)
        } else {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FUNCTION_ERROR", functionId));
        }
    }

    /**
     * Each parameter uses the value already stored on its first child, such as a quoted and
     * escaped string. If the child has no stored value, the parameter's raw text is used. The list
     * is handed in order to the matching FunctionTranslator.
     */
    private void exitFunctionOnly(DoseParser.FunctionPredicateContext ctx, String functionId) {
        List<DoseParser.ParameterContext> params = ctx.parameterList().parameter();
        List<String> parameters = new ArrayList<String>(4);
        for (DoseParser.ParameterContext paramCtx : params) {
            String paramValue = (String) getValue(paramCtx.getChild(0));
            if (paramValue == null) {
                paramValue = paramCtx.getText();
            }
            parameters.add(paramValue);
        }

        String functionPredicate = FUNCTION_TRANSLATORS.get(functionId).translate(parameters);
        setValue(ctx, functionPredicate);
    }

    /**
     * The function literal must name a scalar function. Its raw text, not a translated value, goes
     * first in the parameter list.
     */
    private void exitFunctionFunction(DoseParser.FunctionPredicateContext ctx,
                                      DoseParser.FunctionLiteralContext flc,
                                      String functionId) {
        checkFunctionLiteral(flc);

        List<String> parameters = new ArrayList<String>();
        parameters.add(flc.getText());

        // This reads the parameters directly under the predicate node, not those inside a
        // parameterList.
        for (DoseParser.ParameterContext paramCtx : ctx.parameter()) {
            String paramValue = (String) getValue(paramCtx.getChild(0));
            if (paramValue == null) {
                paramValue = paramCtx.getText();
            }
            parameters.add(paramValue);
        }
        String functionPredicate = FUNCTION_TRANSLATORS.get(functionId).translate(parameters);
        setValue(ctx, functionPredicate);
    }

    /**
     * The left side is the function literal's raw text. For example, an UPPER(...) call, the
     * translated operator and a string literal are joined with single spaces.
     */
    @Override
    public void exitFunctionComparisonPredicate(DoseParser.FunctionComparisonPredicateContext ctx) {
        DoseParser.FunctionLiteralContext flc = ctx.functionLiteral();
        checkFunctionLiteral(flc);

        String op = OP_TRANSLATOR.translate(ctx.OPERATOR().getText());
        String literal = getValue(ctx.literal()).toString();
        String compare = Joiner.on(" ").join(flc.getText(), op, literal);

        setValue(ctx, compare);

        super.exitFunctionComparisonPredicate(ctx);
    }

    private void checkFunctionLiteral(DoseParser.FunctionLiteralContext flc) {
        // Locale.ENGLISH keeps the upper-casing independent of the default locale, so "lower"
        // always matches "LOWER".
        if (!SCALAR_FUNCTIONS.contains(flc.functionId().getText().toUpperCase(Locale.ENGLISH))) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FUNCTION_ERROR", flc.getText()));
        }
    }

    @Override
    public void exitSearchExpression(DoseParser.SearchExpressionContext ctx) {
        // The walk must reach this exit before getDql is called, otherwise getDql returns null.
        dql = (String) getValue(ctx.orExpression());
        super.exitSearchExpression(ctx);
    }

    @Override
    public void exitOrExpression(DoseParser.OrExpressionContext ctx) {
        List<String> booleanTerms = new LinkedList<String>();
        for (DoseParser.AndExpressionContext booleanTerm : ctx.andExpression()) {
            String booleanTermExp = (String) getValue(booleanTerm);
            booleanTerms.add(booleanTermExp);
        }

        // No parentheses are added, so "a = 1" and "b = 2" become "a = 1 OR b = 2". Explicit
        // grouping from the source is kept by exitParenthesisBooleanTest.
        String orAndExpressions = Joiner.on(" OR ").join(booleanTerms);
        setValue(ctx, orAndExpressions);
        super.exitOrExpression(ctx);
    }

    @Override
    public void exitAndExpression(DoseParser.AndExpressionContext ctx) {
        List<String> booleanFactors = new LinkedList<String>();
        // booleanTerm() returns the labelled alternative contexts. Their values were stored by
        // exitNegativeBooleanTerm or exitPositiveBooleanTerm on the same node objects.
        for (DoseParser.BooleanTermContext booleanFactor : ctx.booleanTerm()) {
            String booleanFactorExp = (String) getValue(booleanFactor);
            booleanFactors.add(booleanFactorExp);
        }

        String andBooleanTerms = Joiner.on(" AND ").join(booleanFactors);
        setValue(ctx, andBooleanTerms);
        super.exitAndExpression(ctx);
    }

    @Override
    public void exitNegativeBooleanTerm(DoseParser.NegativeBooleanTermContext ctx) {
        String booleanTest = (String) getValue(ctx.booleanTest());
        // "NOT " is prefixed without adding parentheses, so the inner test's own text decides the
        // grouping.
        String negativeBooleanTerm = new StringBuilder("NOT ").append(booleanTest).toString();
        setValue(ctx, negativeBooleanTerm);
        super.exitNegativeBooleanTerm(ctx);
    }

    @Override
    public void exitPositiveBooleanTerm(DoseParser.PositiveBooleanTermContext ctx) {
        String booleanTest = (String) getValue(ctx.booleanTest());
        setValue(ctx, booleanTest);
        super.exitPositiveBooleanTerm(ctx);
    }

    @Override
    public void exitParenthesisBooleanTest(DoseParser.ParenthesisBooleanTestContext ctx) {
        String nestedOrExpression = (String) getValue(ctx.orExpression());
        String parenthesisBooleanTest = new StringBuilder("(").append(nestedOrExpression).append(")").toString();
        setValue(ctx, parenthesisBooleanTest);
        super.exitParenthesisBooleanTest(ctx);
    }

    @Override
    public void exitPredicateBooleanTest(DoseParser.PredicateBooleanTestContext ctx) {
        String predicateBooleanTest = (String) getValue(ctx.predicate());
        setValue(ctx, predicateBooleanTest);
        super.exitPredicateBooleanTest(ctx);
    }

    @Override
    public void exitPredicate(DoseParser.PredicateContext ctx) {
        // The first child is the concrete predicate alternative, whose exit has already stored its
        // DQL text.
        String predicate = (String) getValue(ctx.getChild(0));
        setValue(ctx, predicate);
        super.exitPredicate(ctx);
    }

    @Override
    public void exitLiteral(DoseParser.LiteralContext ctx) {
        // String and datetime children have stored values. Other literal kinds have no exit
        // override here, so their raw token text is used unchanged.
        String literal = (String) getValue(ctx.getChild(0));
        if (literal == null) {
            literal = ctx.getText();
            // no translation necessary
        }
        setValue(ctx, literal);
        super.exitLiteral(ctx);
    }

    @Override
    public void exitStringLiteral(DoseParser.StringLiteralContext ctx) {
        // Guava's firstNonNull picks whichever of the two token kinds is present.
        String stringLiteral = Objects.firstNonNull(ctx.APOSTROPHE_QUOTED_STRING(), ctx.QUOTED_STRING()).getText();
        String sqlEscapedStringLiteral = sqlEscape(stringLiteral);
        // Apostrophes are doubled and the result is wrapped in single quotes, so the text it's
        // becomes 'it''s'.
        String singleQuotedString = new StringBuilder("'").append(sqlEscapedStringLiteral).append("'").toString();
        setValue(ctx, singleQuotedString);
        super.exitStringLiteral(ctx);
    }

    private String sqlEscape(String stringLiteral) {
        return stringLiteral.replace("'", "''"); // SQL escape apostrophe (single quote) with double apostrophe
    }

    @Override
    public void exitDatetimeLiteral(DoseParser.DatetimeLiteralContext ctx) {
        // Date-only tokens go to translateDate and the date-time token kinds go to
        // translateDateTime. Either path can throw if the token text does not parse.
        String dqlDateLiteral = ctx.APOSTROPHE_QUOTED_DATE() != null || ctx.DOUBLE_QUOTED_DATE() != null
                ? DATE_TRANSLATOR.translateDate(Objects.firstNonNull(ctx.APOSTROPHE_QUOTED_DATE(), ctx.DOUBLE_QUOTED_DATE()).getText())
                : DATE_TRANSLATOR.translateDateTime(Objects.firstNonNull(ctx.APOSTROPHE_QUOTED_DATE_TIME(), ctx.DOUBLE_QUOTED_DATE_TIME()).getText());
        setValue(ctx, dqlDateLiteral);
        super.exitDatetimeLiteral(ctx);
    }
}

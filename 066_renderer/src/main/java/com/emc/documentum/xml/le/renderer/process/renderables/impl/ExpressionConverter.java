/*
 * Renders an expression tree as prefix-notation text by acting as an ExpressionWalker: the
 * expression calls back unaryExpression, binaryExpression, value or variable, and each callback
 * appends chunks to one shared PText. Operators print as name(parameters, operands), so a binary
 * add over values whose static strings are 1 and 2 becomes "add(1, 2)". A converter instance
 * serves a single traversal; the static methods either start a fresh PText or append to the
 * caller's.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.renderer.primitives.PFont;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

import java.util.List;
import java.util.Set;

/**
 * <code>ExpressionConverter</code> converts expressions.
 */
public final class ExpressionConverter implements ExpressionWalker  {

    /**
     * Target of every append: either a PText owned by this converter or the caller's own, in which
     * case chunks land directly in the caller's text.
     */
    private final PText exprText;

    private ExpressionConverter() {
        exprText = new PText();
    }

    private ExpressionConverter(PText pText) {
        this.exprText = pText;
    }

    // Public and static ---------------------------------------------------------------------------

    public static PText convertExpression(Expression expr) {
        ExpressionConverter converter = new ExpressionConverter();
        expr.traverse(converter);
        return converter.getExprText();
    }

    public static PText convertExpression(Expression expr, PText pText) {
        ExpressionConverter converter = new ExpressionConverter(pText);
        expr.traverse(converter);
        return converter.getExprText();
    }

    // ExpressionWalker implementation -------------------------------------------------------------

    public PText getExprText() {
        return exprText;
    }

    public void unaryExpression(Op op, Expression expr) {
        opPrefix(op);
        expr.traverse(this);
        opSuffix(op);
    }

    /**
     * Operands are separated by ", " and come after the operator's parameters, if any, inside the
     * same parentheses.
     */
    public void binaryExpression(Expression expr1, Op op, Expression expr2) {
        opPrefix(op);
        expr1.traverse(this);
        itemSeparator();
        expr2.traverse(this);
        opSuffix(op);
    }

    /**
     * A set prints in braces with ", " between members, in the set's iteration order; a null set
     * prints as "{}".
     */
    public void value(Set<Value> values) {
        addTextChunk("{", ProcessGraphRenderableOptions.EXPR_FONT);
        if (values != null) {
            boolean first = true;
            for (Value value : values) {
                if (first) {
                    first = false;
                } else {
                    addTextChunk(", ");
                }
                value(value);
            }
        }
        addTextChunk("}");
    }

    public void value(Value value) {
        String valueStr = value.toStaticString();
        addTextChunk(valueStr, ProcessGraphRenderableOptions.VALUE_FONT);
    }

    public void variable(VariableRef variableRef) {
        VariableConverter.convertVariable(variableRef, exprText);
    }

    // Private -------------------------------------------------------------------------------------

    private void opPrefix(Op op) {
        // Writes the name and opening parenthesis, then parameters as name=value or as a bare
        // value. Example: an operator with one parameter n of value 3 and a single operand x
        // prints "op(n=3, x)".
        String opName = getOpName(op);
        addTextChunk(opName, ProcessGraphRenderableOptions.OP_FONT);
        addTextChunk("(");
        List<NamedValue> parameters = op.getParameters();
        boolean first = true;
        for (NamedValue value : parameters) {
            if (first) {
                first = false;
            } else {
                addTextChunk(", ");
            }
            if (value.getName() != null) {
                addTextChunk(value.getName() + "=");
            }
            value(value.getValue());
        }
        // The separator is written only when at least one parameter was printed, so an operator
        // without parameters starts directly with its first operand.
        if (!first) {
            itemSeparator();
        }
    }

    private void opSuffix(Op op) {
        // The op argument is not read; the parenthesis only balances the one opened in opPrefix.
        addTextChunk(")");
    }

    private void itemSeparator() {
        addTextChunk(", ");
    }

    /**
     * Maps the operator code to its lower-case display name; codes not listed fall through to
     * "UNKNOWN_OP" instead of failing.
     */
    private String getOpName(Op op) {
        switch (op.getCode()) {
            case Op.ADD:
                return "add";
            case Op.AND:
                return "and";
            case Op.CONCAT:
                return "concat";
            case Op.DISJOINT:
                return "disjoint";
            case Op.DIVIDE:
                return "divide";
            case Op.EQ:
                return "eq";
            case Op.EXPONENT:
                return "exponent";
            case Op.GE:
                return "ge";
            case Op.GT:
                return "gt";
            case Op.IDIVIDE:
                return "idivide";
            case Op.INTERSECT:
                return "intersect";
            case Op.LE:
                return "le";
            case Op.LT:
                return "lt";
            case Op.MEMBER:
                return "member";
            case Op.MINUS:
                return "minus";
            case Op.MODULUS:
                return "modulus";
            case Op.NE:
                return "ne";
            case Op.OR:
                return "or";
            case Op.PLUS:
                return "plus";
            case Op.REMOVE:
                return "remove";
            case Op.SETDIFF:
                return "setdiff";
            case Op.SUBSET:
                return "subset";
            case Op.SUBSTRING:
                return "substring";
            case Op.TIMES:
                return "times";
            case Op.UNION:
                return "union";
            case Op.XOR:
                return "xor";
            case Op.DEFINED:
                return "defined";
            case Op.EMPTY:
                return "empty";
            case Op.FLOAT:
                return "float";
            case Op.INDEX:
                return "index";
            case Op.NEG:
                return "neg";
            case Op.NOT:
                return "not";
            case Op.SIZEOF:
                return "sizeof";
            case Op.TRUNC:
                return "trunc";
        }
        return "UNKNOWN_OP";
    }

    /**
     * Punctuation and parameter names use the expression font; only operator names and values get
     * their own fonts.
     */
    private void addTextChunk(String str) {
        addTextChunk(str, ProcessGraphRenderableOptions.EXPR_FONT);
    }

    private void addTextChunk(String str, PFont font) {
        PTextChunk chunk = new PTextChunk(str, font);
        exprText.addTextChunk(chunk);
    }

}

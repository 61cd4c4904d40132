package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.expr.BooleanValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.NoValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.SetMemberValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.SetValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.impl.BinaryExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.DefinedUnaryExpression;
import com.emc.documentum.xml.le.engine.process.expr.impl.IntegerValueExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.NoValueExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.OpImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.RealValueExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.SetValueExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.StringValueExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.UnaryExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.impl.VariableRefExpressionImpl;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.impl.VariableRefImpl;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.impl.SchemaDictionary;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Compiler for process expressions
 * 
 */
public final class ExpressionCompilerImpl extends AbstractSubCompilerImpl
        implements ExpressionCompiler {

    private static final Logger LOGGER = Logger.getLogger(ExpressionCompilerImpl.class);
    /**
     * Filled only by the static block below and read-only afterwards. Codes 0-25 and 100-108 are
     * handed unchanged to OpImpl, and code 100 is also tested by number in compileExpression, so
     * changing a code here changes how that op is built.
     */
    private static Map<QName, Integer> opMap = CollectionUtil.map();

    static {
        opMap.put(SchemaDictionary.S1000D.ELT_ADD, Op.ADD);
        opMap.put(SchemaDictionary.S1000D.ELT_AND, Op.AND);
        opMap.put(SchemaDictionary.S1000D.ELT_CONCAT, Op.CONCAT);
        opMap.put(SchemaDictionary.S1000D.ELT_DISJOINT, Op.DISJOINT);
        opMap.put(SchemaDictionary.S1000D.ELT_DIVIDE, Op.DIVIDE);
        opMap.put(SchemaDictionary.S1000D.ELT_EQ, Op.EQ);
        opMap.put(SchemaDictionary.S1000D.ELT_EXPONENT, Op.EXPONENT);
        opMap.put(SchemaDictionary.S1000D.ELT_GE, Op.GE);
        opMap.put(SchemaDictionary.S1000D.ELT_GT, Op.GT);
        opMap.put(SchemaDictionary.S1000D.ELT_IDIVIDE, Op.IDIVIDE);
        opMap.put(SchemaDictionary.S1000D.ELT_INTERSECT, Op.INTERSECT);
        opMap.put(SchemaDictionary.S1000D.ELT_LE, Op.LE);
        opMap.put(SchemaDictionary.S1000D.ELT_LT, Op.LT);
        opMap.put(SchemaDictionary.S1000D.ELT_MEMBER, Op.MEMBER);
        opMap.put(SchemaDictionary.S1000D.ELT_MINUS, Op.MINUS);
        opMap.put(SchemaDictionary.S1000D.ELT_MODULUS, Op.MODULUS);
        opMap.put(SchemaDictionary.S1000D.ELT_NE, Op.NE);
        opMap.put(SchemaDictionary.S1000D.ELT_OR, Op.OR);
        opMap.put(SchemaDictionary.S1000D.ELT_PLUS, Op.PLUS);
        opMap.put(SchemaDictionary.S1000D.ELT_REMOVE, Op.REMOVE);
        opMap.put(SchemaDictionary.S1000D.ELT_SET_DIFF, Op.SETDIFF);
        opMap.put(SchemaDictionary.S1000D.ELT_SUBSET, Op.SUBSET);
        opMap.put(SchemaDictionary.S1000D.ELT_SUBSTRING, Op.SUBSTRING);
        opMap.put(SchemaDictionary.S1000D.ELT_TIMES, Op.TIMES);
        opMap.put(SchemaDictionary.S1000D.ELT_UNION, Op.UNION);
        opMap.put(SchemaDictionary.S1000D.ELT_XOR, Op.XOR);
        opMap.put(SchemaDictionary.S1000D.ELT_DEFINED, Op.DEFINED);
        opMap.put(SchemaDictionary.S1000D.ELT_EMPTY, Op.EMPTY);
        opMap.put(SchemaDictionary.S1000D.ELT_FLOAT, Op.FLOAT);
        opMap.put(SchemaDictionary.S1000D.ELT_INDEX, Op.INDEX);
        opMap.put(SchemaDictionary.S1000D.ELT_NEG, Op.NEG);
        opMap.put(SchemaDictionary.S1000D.ELT_NOT, Op.NOT);
        opMap.put(SchemaDictionary.S1000D.ELT_SIZEOF, Op.SIZEOF);
        opMap.put(SchemaDictionary.S1000D.ELT_TRUNC, Op.TRUNC);
    }

    /**
     * Factory method for the expression compiler
     * 
     * @param tc
     *            The top-level compiler
     * @return Reference to newly-created compiler
     */
    public static ExpressionCompiler newInstance(TopCompiler tc) {
        return new ExpressionCompilerImpl(tc);
    }

    /**
     * Construction goes only through newInstance.
     */
    private ExpressionCompilerImpl(TopCompiler tc) {
        super(tc);
    }

    /**
     * @see ExpressionCompiler#compileVariableRef(org.w3c.dom.Element)
     */
    public VariableRef compileVariableRef(Element vrElt) throws ProcessException {
        // The variable-name attribute is required; a missing one fails here, before any reference
        // is built.
        String varName = XmlUtil.getRequiredAttribute(vrElt, SchemaDictionary.S1000D.ATTR_VARIABLE_NAME);
        VariableRef ref = new VariableRefImpl(varName);
        LOGGER.debug("Variable ref: " + varName);

        // Check whether static or dynamic
        TopCompiler.Globals globals = getTopCompiler().getGlobals();
        // With direct checking, the reference is validated now. Otherwise it is recorded in the
        // globals, so its validity is only known once those stashed references are checked later.
        if (globals.isDirectVariableRefChecking()) {
            // Statically check the variable
            getStaticAnalyzer().checkVariableRef(ref);
        } else {
            // Dynamically check the variable - stash the variable ref for later
            // checking
            getTopCompiler().getGlobals().addVariableRef(ref);
        }
        return ref;
    }

    /**
     * @see ExpressionCompiler#compileExpression(org.w3c.dom.Element)
     */
    public Expression compileExpression(Element expressionElt) throws ProcessException {
        LOGGER.debug("Compiling expression");
        Expression expr1, expr2;
        expr1 = expr2 = null;
        String printForm = XmlUtil.getAttribute(expressionElt, SchemaDictionary.S1000D.ATTR_PRINT_FORM);
        int opCode = Op.NO_OP;
        List<NamedValue> opParams = null;

        List<Element> chElts = XmlUtil.getChildElements(expressionElt);
        if (chElts != null) {
            // Loop through looking for sub-expressions or variable-refs
            for (Element chElt : chElts) {
                Expression subExpr = null;

                // Check child is an expression or variable ref
                if (XmlUtil.matches(chElt, SchemaDictionary.S1000D.ELT_EXPRESSION)) {
                    LOGGER.debug("Found nested expression");
                    subExpr = compileExpression(chElt);
                } else if (XmlUtil.matches(chElt, SchemaDictionary.S1000D.ELT_VARIABLE_REF)) {
                    LOGGER.debug("Found variable reference");
                    VariableRef varRef = compileVariableRef(chElt);
                    subExpr = new VariableRefExpressionImpl(varRef);
                } else {
                    LOGGER.debug("Found op or value expression (trying to create a value expression first)");
                    subExpr = createValueExpression(chElt);

                    // If not a value expression, it must be an op
                    if (subExpr == null) {
                        LOGGER.debug("Not a value expression, creating op");
                        // An op element is recognised only after every value type has failed to
                        // match. If several op children appear, the last one's code and parameters
                        // replace the earlier ones.
                        opCode = getOpCode(chElt);
                        opParams = getOpParameters(chElt);
                    }
                }

                // Set expressions
                if (subExpr != null) {
                    // Sub-expressions fill the slots in document order, so the first child is
                    // always the left operand. A third value or variable-ref child is rejected
                    // with 403.
                    if (expr1 == null) {
                        // First expression
                        LOGGER.debug("First subexpression set: " + subExpr);
                        expr1 = subExpr;
                    } else if (expr2 == null) {
                        // Second expression
                        LOGGER.debug("Second subexpression set: " + subExpr);
                        expr2 = subExpr;
                    } else {
                        // Error: too many expressions
                        LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.tooManySubExpressions"));
                        throw new ProcessException(ProcessException.MORE_THAN_TWO_SUBEXPRESSIONS);
                    }
                }
            }
        }

        // Check we have enough op arguments
        if (opCode == Op.NO_OP) {
            checkOpArguments(null, expr1, expr2, false);

            // Return the single expression as the expression for this element
            return expr1;
        }

        // Build the op and check the arguments
        Op op = new OpImpl(opCode, opParams);
        if (op.isBinary()) {
            // Binary ops need both slots filled, otherwise 408.
            checkOpArguments(op, expr1, expr2, true);
            return new BinaryExpressionImpl(op, expr1, expr2, printForm);
        }

        // For a unary op only the first slot is checked and used. A second sub-expression is not
        // rejected here and is not passed to the result.
        checkOpArguments(op, expr1, expr2, false);

        // Op.DEFINED is the code mapped to ELT_DEFINED above, so defined-tests get the defined
        // form rather than the generic unary expression. The defined form receives no print form.
        if (op.getCode() == Op.DEFINED) {
            return new DefinedUnaryExpression(op, expr1);
        } else {
            return new UnaryExpressionImpl(op, expr1, printForm);
        }
    }

    /**
     * Checks that we have enough arguments for the given op
     * 
     * @param op
     *            The op
     * @param expr1
     *            First subexpression
     * @param expr2
     *            Second subexpression
     * @param binary
     *            True if binary op
     * @throws ProcessException
     */
    private void checkOpArguments(Op op, Expression expr1, Expression expr2, boolean binary)
            throws ProcessException {
        LOGGER.debug("Checking op arguments");
        // A null op means "no op element": exactly one expression, not two.
        if (op == null) {
            LOGGER.debug("No op given - expecting one expression (value or variable-ref)");
            if (expr1 == null || expr2 != null) {
                throw new ProcessException(ProcessException.ONE_EXPRESSION_EXPECTED);
            }
        } else if (binary) {
            LOGGER.debug("Binary op - expecting two expressions");
            if (expr1 == null || expr2 == null) {
                throw new ProcessException(ProcessException.OP_TWO_ARGUMENTS_EXPECTED, op);
            }
        } else {
            LOGGER.debug("Unary op - expecting one expression");
            if (expr1 == null) {
                throw new ProcessException(ProcessException.OP_ONE_ARGUMENT_EXPECTED, op);
            }
        }
    }

    /**
     * Attempts to create a value expression from the given element
     * 
     * @param veElt
     *            The value-expression element
     * @return Reference to {@link Expression}
     * @throws ProcessException
     */
    private Expression createValueExpression(Element veElt) throws ProcessException {
        if (XmlUtil.matches(veElt, SchemaDictionary.S1000D.ELT_BOOLEAN)) {
            return createBooleanExpression(veElt);
        } else if (XmlUtil.matches(veElt, SchemaDictionary.S1000D.ELT_STRING)) {
            return createStringExpression(veElt);
        } else if (XmlUtil.matches(veElt, SchemaDictionary.S1000D.ELT_INTEGER)) {
            return createIntegerExpression(veElt);
        } else if (XmlUtil.matches(veElt, SchemaDictionary.S1000D.ELT_REAL)) {
            return createRealExpression(veElt);
        } else if (XmlUtil.matches(veElt, SchemaDictionary.S1000D.ELT_SET)) {
            return createSetExpression(veElt);
        } else if (XmlUtil.matches(veElt, SchemaDictionary.S1000D.ELT_NOVALUE)) {
            return createNovalueExpression();
        } else {
            // Null is the signal compileExpression uses to treat the element as an op, so any new
            // value type must be added here to avoid being looked up as an op name.
            return null;
        }
    }

    private Expression createNovalueExpression() throws ProcessException {
        return new NoValueExpressionImpl();
    }

    /**
     * Creates a set value expression
     * 
     * @param chElt
     *            The set element
     * @return Reference to {@link Expression}
     * @throws ProcessException
     */
    private Expression createSetExpression(Element chElt) throws ProcessException {
        List<SetMemberValueExpression> setMembers = null;
        List<Element> setMemberElts = XmlUtil.getChildElements(chElt);
        // Both an element with no children and one whose child list is empty give an empty set.
        if (setMemberElts != null && !setMemberElts.isEmpty()) {
            setMembers = CollectionUtil.list();

            // Try to create set member value expressions
            for (Element setMemberElt : setMemberElts) {
                // Members are built with the same value-expression dispatch, and the result is
                // cast to the set-member type.
                setMembers.add((SetMemberValueExpression) createValueExpression(setMemberElt));
            }
        }

        // Create the set expression
        SetValueExpression setExpr = new SetValueExpressionImpl();
        LOGGER.debug("Set value expression");

        // For each member, if no-value then an empty set
        if (setMembers != null) {
            // Members are added in order until the first no-value member. That member and
            // everything after it are left out, so a set whose first member is no-value stays
            // empty. Members before it are kept.
            for (SetMemberValueExpression member : setMembers) {
                if (member instanceof NoValueExpression) {
                    LOGGER.debug("No value expression - empty set");
                    break;
                } else {
                    LOGGER.debug("Adding set element expression");
                    setExpr.addMemberValueExpression(member);
                }
            }
        }

        return setExpr;
    }

    /**
     * Creates a real value expression
     * 
     * @param chElt
     *            The real element
     * @return Reference to {@link Expression}
     */
    private Expression createRealExpression(Element chElt) {
        // The text is passed to the value class without any parsing here.
        String value = XmlUtil.getCharacterContent(chElt, true);
        Expression expr = new RealValueExpressionImpl(value);
        LOGGER.debug("Real value expression: " + value);
        return expr;
    }

    /**
     * Creates an integer value expression
     * 
     * @param chElt
     *            The integer element
     * @return Reference to {@link Expression}
     */
    private Expression createIntegerExpression(Element chElt) {
        String value = XmlUtil.getCharacterContent(chElt, true);
        Expression expr = new IntegerValueExpressionImpl(value);
        LOGGER.debug("Integer value expression: " + value);
        return expr;
    }

    /**
     * Creates a string value expression
     * 
     * @param chElt
     *            The string element
     * @return Reference to {@link Expression}
     */
    private Expression createStringExpression(Element chElt) {
        // Strings read their content with false where the numeric types pass true.
        String value = XmlUtil.getCharacterContent(chElt, false);
        Expression expr = new StringValueExpressionImpl(value);
        LOGGER.debug("String value expression: '" + value + "'");
        return expr;
    }

    /**
     * Creates a boolean value expression
     * 
     * @param chElt
     *            The boolean element
     * @return Reference to {@link Expression}
     * @throws ProcessException
     */
    private Expression createBooleanExpression(Element chElt) throws ProcessException {
        Element trueElt = XmlUtil.getChildElementByName(chElt, SchemaDictionary.S1000D.ELT_TRUE);
        Element falseElt = XmlUtil.getChildElementByName(chElt, SchemaDictionary.S1000D.ELT_FALSE);
        // A boolean must contain a true or false child, otherwise 411. If both are present, true
        // wins because only trueElt is tested.
        if (trueElt == null && falseElt == null) {
            throw new ProcessException(ProcessException.TRUE_FALSE_ELEMENT_MISSING);
        }
        if (trueElt == null) {
            LOGGER.debug("Boolean value expression: false");
            // Shared constants are returned, so no new object is created per boolean.
            return BooleanValueExpression.FALSE_EXPR;
        } else {
            LOGGER.debug("Boolean value expression: true");
            return BooleanValueExpression.TRUE_EXPR;
        }
    }

    /**
     * Gets the op code for the given op element
     * 
     * @param opElt
     *            The op element
     * @return The opcode
     * @throws ProcessException
     */
    private int getOpCode(Element opElt) throws ProcessException {
        QName opName = XmlUtil.getQName(opElt);
        Integer opCode = opMap.get(opName);
        LOGGER.debug("Operation: " + opName + " opcode: " + opCode);
        // An element name that is neither a value type nor in opMap fails here with 410, which
        // carries the unmatched QName.
        if (opCode == null) {
            throw new ProcessException(ProcessException.UNSUPPORTED_OPERATION, opName);
        }
        return opCode;
    }

    /**
     * Gets the parameters for the given op element
     * 
     * @param opElt
     *            The op element
     * @return List of {@link NamedValue}
     * @throws ProcessException
     */
    private List<NamedValue> getOpParameters(Element opElt) throws ProcessException {
        // Stays null when the op has no child elements; OpImpl receives that null as is.
        List<NamedValue> params = null;
        List<Element> paramElts = XmlUtil.getChildElements(opElt);
        if (paramElts != null && !paramElts.isEmpty()) {
            params = CollectionUtil.list();

            for (Element paramElt : paramElts) {
                QName paramQName = XmlUtil.getQName(paramElt);
                // Only the local name keys the parameter, so the namespace is dropped. Every value
                // is kept as a string, whatever its text looks like.
                String paramName = XmlUtil.getLocalName(paramQName);
                String valueStr = XmlUtil.getCharacterContent(paramElt, false);
                Value paramValue = ValueFactory.newInstance().newStringValue(valueStr);
                params.add(ValueFactory.newInstance().newNamedValue(paramName, paramValue));
                LOGGER.debug("Found op param: " + valueStr);
            }
        }
        return params;
    }
}

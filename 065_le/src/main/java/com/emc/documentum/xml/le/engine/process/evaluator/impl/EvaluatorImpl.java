package com.emc.documentum.xml.le.engine.process.evaluator.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.evaluator.VariableNotBoundException;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.val.BooleanValue;
import com.emc.documentum.xml.le.engine.process.expr.val.IntegerValue;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.expr.val.NumericValue;
import com.emc.documentum.xml.le.engine.process.expr.val.RealValue;
import com.emc.documentum.xml.le.engine.process.expr.val.ScalarValue;
import com.emc.documentum.xml.le.engine.process.expr.val.SetValue;
import com.emc.documentum.xml.le.engine.process.expr.val.StringValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.impl.TypeUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * This class represents an evaluator of expression values.
 */

public class EvaluatorImpl implements Evaluator {

    // LOGGER
    private final static Logger LOGGER = Logger.getLogger(EvaluatorImpl.class);

    public void evaluateAssertion(StateContext context, Assertion assertion) throws ProcessException {
        LOGGER.debug("Evaluating assertion: " + assertion
                + " context: " + context);

        // get var name and expression from assertion
        VariableRef variableRef = assertion.getVariableRef();
        Expression expr = assertion.getExpression();
        
        // The expression is fully evaluated before the assignment. An assertion may therefore read
        // the variable it assigns and see the old value, and if evaluation throws, the variable is
        // left unchanged.
        Value value = evaluateExpression(context, expr);
        
        // set variable value
        setVariableValue(context, variableRef, value);

        LOGGER.debug("Assertion evaluated");
    }
    
    public Value evaluateExpression(StateContext context, Expression expression) throws ProcessException {
        LOGGER.debug ("Evaluating expression: " + expression + " context: " + context);
        // The expression receives this evaluator together with the context.
        Value result = expression.eval(this, context);
        LOGGER.debug ("Expression evaluated, result: " + result);
        return result;
    }
    
    public boolean evaluateApplicability(StateContext context, Applicability applicability) throws ProcessException
    {
        LOGGER.debug ("Evaluating applicability: " + applicability + " context: " + context);

        // A missing applicability means always applicable.
        if (applicability == null) {
            LOGGER.debug("Null applicability -> is applicable");
            return true;
        }
        
        Expression expr = applicability.getExpression();
        Value value = evaluateExpression(context, expr);
        // The outcome is decided by Value.isTrue on whatever the expression produced; no boolean
        // type check is made here.
        boolean result = value.isTrue();
        LOGGER.debug ("Applicability result: " + result);
        return result;
    }
    
    
    /**
     * An Applicable with no applicability is applicable without evaluating anything.
     */
    public boolean isApplicable(StateContext context, Applicable applicable) throws ProcessException {
        
        // getApplicability
        Applicability applicability = applicable.getApplicability();
        
        // evaluate applicability
        return applicability == null ? true : evaluateApplicability(context, applicability);
    }
    
    public Value getVariableValue(StateContext context, VariableRef variableRef) throws ProcessException {
        LOGGER.debug("Retrieving variable value, variableRef: " + variableRef + ", context: " + context);

        Variable variable = getVariable(context, variableRef);
        Value value = variable.getValue();
        
        // An unbound variable raises VariableNotBoundException rather than returning NOVALUE to
        // the expression.
        if (value == Value.NOVALUE) {
            LOGGER.warning("Variable not bound");
            throw new VariableNotBoundException(variableRef);
        }

        value = variable.getValue();
        LOGGER.debug("Variable value: " + value);
        return value;
    }
    
    public Variable getVariable(StateContext context, VariableRef variableRef) throws ProcessException {
        return getVariableFromContext(context, variableRef);
    }

    public Value evaluateUnaryOp(StateContext context, Op op, Value expr1Result) throws ProcessException {
        
        // Unary codes are in the 100s; binary codes 0 to 25 are handled in evaluateBinaryOp. Any
        // unlisted code, 106 among them, raises 410.
        switch (op.getCode()) {
            case Op.DEFINED: {
                return evalDEFINED(expr1Result);
            }
            case Op.EMPTY: {
                return evalEMPTY(expr1Result);
            }
            case Op.FLOAT: {
                return evalFLOAT(expr1Result);
            }
            case Op.INDEX: {
                return evalINDEX(expr1Result, op.getParameters());
            }
            case Op.NEG: {
                return evalNEG(expr1Result);
            }
            case Op.NOT: {
                return evalNOT(expr1Result);
            }
            case Op.SIZEOF: {
                return evalSIZEOF(expr1Result);
            }
            case Op.TRUNC: {
                return evalTRUNC(expr1Result);
            }
            
            default: {
                throw new ProcessException(ProcessException.UNSUPPORTED_OPERATION, op);
            }
        }

    }

    public Value evaluateBinaryOp(StateContext context, Op op, Value expr1Result, Value expr2Result) throws ProcessException {

        // Note the naming: ADD (0) puts a scalar into a set, and PLUS (18) is numeric addition.
        // REMOVE (19) takes one scalar out of a set, and SETDIFF (20) subtracts a whole set. Both
        // operands have already been evaluated when they arrive here, so AND, OR and XOR do not
        // short-circuit at this level.
        switch (op.getCode()) {
            case Op.ADD: {
                return evalADD(expr1Result, expr2Result);
            }
            case Op.AND: {
                return evalAND(expr1Result, expr2Result);
            }
            case Op.CONCAT: {
                return evalCONCAT(expr1Result, expr2Result);
            }
            case Op.DISJOINT: {
                return evalDISJOINT(expr1Result, expr2Result);
            }
            case Op.DIVIDE: {
                return evalDIVIDE(expr1Result, expr2Result);
            }
            case Op.EQ: {
                return evalEQ(expr1Result, expr2Result);
            }
            case Op.EXPONENT: {
                return evalEXPONENT(expr1Result, expr2Result);
            }
            case Op.GE: {
                return evalGE(expr1Result, expr2Result);
            }
            case Op.GT: {
                return evalGT(expr1Result, expr2Result);
            }
            case Op.IDIVIDE: {
                return evalIDIVIDE(expr1Result, expr2Result);
            }
            case Op.INTERSECT: {
                return evalINTERSECT(expr1Result, expr2Result);
            }
            case Op.LE: {
                return evalLE(expr1Result, expr2Result);
            }
            case Op.LT: {
                return evalLT(expr1Result, expr2Result);
            }
            case Op.MEMBER: {
                return evalMEMBER(expr1Result, expr2Result);
            }
            case Op.MINUS: {
                return evalMINUS(expr1Result, expr2Result);
            }
            case Op.MODULUS: {
                return evalMODULUS(expr1Result, expr2Result);
            }
            case Op.NE: {
                return evalNE(expr1Result, expr2Result);
            }
            case Op.OR: {
                return evalOR(expr1Result, expr2Result);
            }
            case Op.PLUS: {
                return evalPLUS(expr1Result, expr2Result);
            }
            case Op.REMOVE: {
                return evalREMOVE(expr1Result, expr2Result);
            }
            case Op.SETDIFF: {
                return evalSETDIFF(expr1Result, expr2Result);
            }
            case Op.SUBSET: {
                return evalSUBSET(expr1Result, expr2Result);
            }
            case Op.SUBSTRING: {
                return evalSUBSTRING(expr1Result, expr2Result);
            }
            case Op.TIMES: {
                return evalTIMES(expr1Result, expr2Result);
            }
            case Op.UNION: {
                return evalUNION(expr1Result, expr2Result);
            }
            case Op.XOR: {
                return evalXOR(expr1Result, expr2Result);
            }
            
            default: {
                throw new ProcessException(ProcessException.UNSUPPORTED_OPERATION, op);
            }
        }

    }

    public SetValue evalADD(Value value1, Value value2) throws ProcessException {
        SetValue setValue1 = checkSet(value1);
        checkScalar(value2);
        
        // No copy of the added value is taken here, unlike UNION and INTERSECT. The set returned
        // by addValue is the result.
        return setValue1.addValue(value2);
        
    }
    
    public BooleanValue evalAND(Value value1, Value value2) throws ProcessException {
        
        BooleanValue bValue1 = checkBoolean(value1);
        BooleanValue bValue2 = checkBoolean(value2);

        boolean result = bValue1.getValue() && bValue2.getValue();
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    public StringValue evalCONCAT(Value value1, Value value2) throws ProcessException {
        
        StringValue sValue1 = checkString(value1);
        StringValue sValue2 = checkString(value2);
        
        String result = "".concat(sValue1.getValue()).concat(sValue2.getValue());
        return ValueFactory.newInstance().newStringValue(result);
        
    }
    
    public BooleanValue evalDISJOINT(Value value1, Value value2) throws ProcessException {
        
        SetValue setValue1 = checkSet(value1);
        SetValue setValue2 = checkSet(value2);
        
        // This returns FALSE at the first shared member. An empty first set is always disjoint.
        for (Iterator it = setValue1.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            if (setValue2.contains(value)) {
                return BooleanValue.FALSE;
            }
        }
        return BooleanValue.TRUE;
        
    }
    
    public RealValue evalDIVIDE(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        // get double values
        double dValue1 = nValue1.getDoubleValue();
        double dValue2 = nValue2.getDoubleValue();
        
        // check for divide by zero
        if (dValue2 == 0) {
            throw new ProcessException(ProcessException.DIVISION_BY_ZERO);
        }
        
        try {
            // Both operands are converted to double, so even two integers give a real: 7 / 2 gives
            // 3.5. The zero check above also catches -0.0, since -0.0 == 0 is true.
            double result = dValue1 / dValue2;
            return ValueFactory.newInstance().newRealValue(result);
        }
        catch (ArithmeticException ae) {
            throw new ProcessException(ProcessException.ARITHMETIC_EXCEPTION, ae);
        }
        
    }

    public BooleanValue evalEQ(Value value1, Value value2) throws ProcessException {

        checkScalar(value1);
        checkScalar(value2);

        // Equality is left to Value.equals after both operands are checked to be scalars. No
        // numeric widening is done here, unlike GE, GT, LE and LT, which compare as doubles.
        boolean result = value1.equals(value2);
        return ValueFactory.newInstance().newBooleanValue(result);
    }

    public NumericValue evalEXPONENT(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        // the result goes back as an int if both operands are int's and ...
        // the exponent is not negative
        boolean intResult = (value1.getType() == Value.TYPE_INTEGER) 
                            && (value2.getType() == Value.TYPE_INTEGER)
                            && nValue2.getDoubleValue() >= 0;
        
        // negative bases are rejected
        if (nValue1.getDoubleValue() < 0
                && nValue1.getDoubleValue() < 1) {
            throw new ProcessException(ProcessException.ARITHMETIC_EXCEPTION);
        }

        try {
            if (intResult) {
                // An integer result is kept only for a non-negative exponent: 2^3 gives 8, while
                // 2^-1 goes to the real branch and gives 0.5. Large powers saturate, so 2^40
                // yields 2147483647.
                int result = (int)Math.pow(nValue1.getDoubleValue(), nValue2.getDoubleValue());
                return ValueFactory.newInstance().newIntegerValue(result);
            }
            else {
                double result = Math.pow(nValue1.getDoubleValue(),nValue2.getDoubleValue());
                return ValueFactory.newInstance().newRealValue(result);
            }                
        }
        catch (ArithmeticException ae){
            throw new ProcessException(ProcessException.ARITHMETIC_EXCEPTION, ae);
        }
        
    }
    
    public BooleanValue evalGE(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        // Comparisons convert both sides to double, so an integer and a real compare by magnitude:
        // 3 >= 2.5 is true.
        boolean result = nValue1.getDoubleValue() >= nValue2.getDoubleValue();
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    public BooleanValue evalGT(Value value1, Value value2) throws ProcessException {

        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        boolean result = nValue1.getDoubleValue() > nValue2.getDoubleValue();
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    /**
     * This is DIVIDE followed by truncation toward zero: 7 IDIVIDE 2 gives 3, and -7 IDIVIDE 2
     * gives -3. A zero divisor raises 239 from evalDIVIDE.
     */
    public IntegerValue evalIDIVIDE(Value value1, Value value2) throws ProcessException {
        
        // first do a divide
        RealValue rValue = evalDIVIDE(value1, value2);
        
        // now we just truncate it
        int truncated = (int)rValue.getValue();
        return ValueFactory.newInstance().newIntegerValue(truncated);
        
    }

    
    public SetValue evalINTERSECT(Value value1, Value value2) throws ProcessException {
        
        SetValue setValue1 = checkSet(value1);
        SetValue setValue2 = checkSet(value2);
        
        // return a new set
        SetValue result = ValueFactory.newInstance().newSetValue();

        // Members are copied into a new set, so the result shares no member objects with the
        // operands. The reassignment from addValue must be kept, because its return value is the
        // set to continue with.
        for (Iterator it = setValue1.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            if (setValue2.contains(value)) {
                // add a copy of the value
                Value copyValue = value.copy();
                result = result.addValue(copyValue);
            }
        }

        return result;
    }
    
    public BooleanValue evalLE(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        boolean result = nValue1.getDoubleValue() <= nValue2.getDoubleValue();
        return ValueFactory.newInstance().newBooleanValue(result);
    }
    
    public BooleanValue evalLT(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        boolean result = nValue1.getDoubleValue() < nValue2.getDoubleValue();
        return ValueFactory.newInstance().newBooleanValue(result);
    }
    
    public BooleanValue evalMEMBER(Value value1, Value value2) throws ProcessException {
        
        // The element must be a scalar and the container a set; passing a set as the first operand
        // raises 207.
        ScalarValue scalarValue1 = checkScalar(value1);
        SetValue setValue2 = checkSet(value2);
        
        boolean result = setValue2.contains(scalarValue1);
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    public NumericValue evalMINUS(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        // the result goes back as an int if both operands are int's
        boolean intResult = (value1.getType() == Value.TYPE_INTEGER) 
                            && (value2.getType() == Value.TYPE_INTEGER);
        
        if (intResult) {
            // Integer mode applies only when both operands report type code 4, the code
            // getTypedValue maps to integers. Differences outside int range saturate, so
            // -2147483648 - 1 yields -2147483648.
            int result = (int)(nValue1.getDoubleValue() - nValue2.getDoubleValue());
            return ValueFactory.newInstance().newIntegerValue(result);
        }
        else {
            double result = nValue1.getDoubleValue() - nValue2.getDoubleValue();
            return ValueFactory.newInstance().newRealValue(result);
        }
        
    }
    
    public IntegerValue evalMODULUS(Value value1, Value value2) throws ProcessException {
        
        IntegerValue iValue1 = checkInteger(value1);
        IntegerValue iValue2 = checkInteger(value2);
        
        // Only IntegerValue operands are accepted; a real such as 4.0 raises 209 even though it is
        // whole. The sign of the result follows the dividend: -7 % 3 gives -1.
        // check for divide by zero
        if (iValue2.getValue() == 0) {
            throw new ProcessException(ProcessException.DIVISION_BY_ZERO);
        }
        int result = iValue1.getValue() % iValue2.getValue();
        return ValueFactory.newInstance().newIntegerValue(result);
        
    }
    
    public BooleanValue evalNE(Value value1, Value value2) throws ProcessException {
        
        checkScalar(value1);
        checkScalar(value2);

        boolean result = !value1.equals(value2);
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    public BooleanValue evalOR(Value value1, Value value2) throws ProcessException {

        BooleanValue bValue1 = checkBoolean(value1);
        BooleanValue bValue2 = checkBoolean(value2);
        
        boolean result = bValue1.getValue() || bValue2.getValue();
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    public NumericValue evalPLUS(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        // the result goes back as an int if both operands are int's
        boolean intResult = (value1.getType() == Value.TYPE_INTEGER) 
                            && (value2.getType() == Value.TYPE_INTEGER);
        
        if (intResult) {
            // In integer mode the sum is computed as a double and then narrowed. Results outside
            // int range therefore saturate instead of wrapping: 2147483647 + 1 yields 2147483647.
            int result = (int)(nValue1.getDoubleValue() + nValue2.getDoubleValue());
            return ValueFactory.newInstance().newIntegerValue(result);
        }
        else {
            double result = nValue1.getDoubleValue() + nValue2.getDoubleValue();
            return ValueFactory.newInstance().newRealValue(result);
        }
        
    }
    
    public SetValue evalREMOVE(Value value1, Value value2) throws ProcessException {
        
        SetValue setValue1 = checkSet(value1);
        ScalarValue scalarValue2 = checkScalar(value2);
        
        // return a new set
        SetValue result = ValueFactory.newInstance().newSetValue();

        // Members equal to the scalar are dropped; all others are copied into a new set.
        for (Iterator it = setValue1.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            // if not equal then copy it
            if (!value.equals(scalarValue2)) {
                // add a copy of the value
                Value copyValue = value.copy();
                result = result.addValue(copyValue);
            }
        }

        return result;
        
    }
    
    public SetValue evalSETDIFF(Value value1, Value value2) throws ProcessException {
        
        SetValue setValue1 = checkSet(value1);
        SetValue setValue2 = checkSet(value2);
        
        // return a new set
        SetValue result = ValueFactory.newInstance().newSetValue();

        for (Iterator it = setValue1.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            // if not in second set then copy it
            if (!setValue2.contains(value)) {
                // add a copy of the value to result set
                Value copyValue = value.copy();
                result = result.addValue(copyValue);
            }
        }
                
        return result;
        
    }
    
    /**
     * Checks that all members of the first set are also in the second set.
     */
    public BooleanValue evalSUBSET(Value value1, Value value2) throws ProcessException {
        
        SetValue setValue1 = checkSet(value1);
        SetValue setValue2 = checkSet(value2);
        
        // An empty first set is a subset of any set. The first missing member ends the scan.
        for (Iterator it = setValue1.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            if (!setValue2.contains(value)) {
                return BooleanValue.FALSE;
            }
        }
        return BooleanValue.TRUE;
    }
    
    /**
     * Checks whether the first operand occurs in the second operand.
     */
    public BooleanValue evalSUBSTRING(Value value1, Value value2) throws ProcessException {
        
        // Argument order matters: the first operand is searched for inside the second, so
        // SUBSTRING("bc", "abcd") is true. An empty first string is found in any non-null second
        // string.
        StringValue sValue1 = checkString(value1);
        StringValue sValue2 = checkString(value2);
        
        String str1 = sValue1.getValue();
        String str2 = sValue2.getValue();
        
        // note that if str2 is null then it cannot contain anything else
        boolean result = str2 == null ? false : str2.indexOf(str1) != -1;
        return ValueFactory.newInstance().newBooleanValue(result);
    }
    
    public NumericValue evalTIMES(Value value1, Value value2) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value1);
        NumericValue nValue2 = checkNumeric(value2);
        
        // the result goes back as an int if both operands are int's
        boolean intResult = (value1.getType() == Value.TYPE_INTEGER) 
                            && (value2.getType() == Value.TYPE_INTEGER);
        
        if (intResult) {
            // Products outside int range saturate: 65536 * 65536 yields 2147483647, not 0.
            int result = (int)(nValue1.getDoubleValue() * nValue2.getDoubleValue());
            return ValueFactory.newInstance().newIntegerValue(result);
        }
        else {
            double result = nValue1.getDoubleValue() * nValue2.getDoubleValue();
            return ValueFactory.newInstance().newRealValue(result);
        }
        
    }
    
    public SetValue evalUNION(Value value1, Value value2) throws ProcessException {
        
        // Both operands are copied in full into a new set. Whether a member present in both sets
        // appears once is left to addValue.
        SetValue setValue1 = checkSet(value1);
        SetValue setValue2 = checkSet(value2);
        
        // return a new set
        SetValue result = ValueFactory.newInstance().newSetValue();

        // go through first set and copy all
        for (Iterator it = setValue1.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            // add a copy of the value to result set
            Value copyValue = value.copy();
            result = result.addValue(copyValue);
        }
        
        // check the second
        for (Iterator it = setValue2.iterator(); it.hasNext();) {
            Value value = (Value) it.next();
            // add a copy of the value to result set
            Value copyValue = value.copy();
            result = result.addValue(copyValue);
        }

        return result;
        
    }
    
    public BooleanValue evalXOR(Value value1, Value value2) throws ProcessException {
        
        BooleanValue bValue1 = checkBoolean(value1);
        BooleanValue bValue2 = checkBoolean(value2);
        
        boolean result = bValue1.getValue() ^ bValue2.getValue();
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
        
    public BooleanValue evalDEFINED(Value value) throws ProcessException {
        
        // check for NOVALUE
        boolean result = value != Value.NOVALUE;
        // This compares by identity against the shared NOVALUE instance. Every unbound path in
        // this class (null assignment, untyped or null input) stores that same instance.
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }
    
    public BooleanValue evalEMPTY(Value value) throws ProcessException {
        
        // check the value type
        // - if its a string
        if (value.getType() == Value.TYPE_STRING) {
            // Strings are detected by type code 2 and sets by instanceof. A null string counts as
            // empty, and any other type raises 212.
            String str = ((StringValue)value).getValue();
            boolean result = str == null ? true : str.length() == 0;
            return ValueFactory.newInstance().newBooleanValue(result);
        }
        // - else if its a set
        else if (value instanceof SetValue) {
            boolean result = ((SetValue)value).size() == 0;
            return ValueFactory.newInstance().newBooleanValue(result);
        }
        // - else throw exception
        else {
            throw new ProcessException(ProcessException.SET_OR_STRING_EXPECTED, value);
        }
        
    }
    
    public RealValue evalFLOAT(Value value) throws ProcessException {
        
        NumericValue nValue = checkNumeric(value);
        // This widens to real, so 3 becomes 3.0.
        return ValueFactory.newInstance().newRealValue(nValue.getDoubleValue());
        
    }

    /**
     * INDEX takes a substring using 1-based positions. The first parameter is the start. The
     * second parameter, if present, is either an inclusive end or, when it is named "index-len", a
     * length. With only one parameter, end equals start, so exactly one character is returned.
     */
    public StringValue evalINDEX(Value value, List<NamedValue> parameters) throws ProcessException {
        // check parameters
        // - check there are some args
        checkParametersNotEmpty(parameters, "INDEX");
        
        StringValue sValue = checkString(value);
        String str = sValue.getValue();
    
        // get index params
        int index1 = 0; //1st ind
        int index2 = 0; //2nd ind
        boolean lenMode = false; //'index' mode by default
        
        // Only the second parameter's name is looked at; the first parameter's name is ignored. A
        // runtime failure while reading the parameters, such as a null string reaching trim(), is
        // reported as 215 for INDEX.
        try {
            NamedValue paramOne = parameters.get(0);
            String indexStr = checkString(paramOne.getValue()).getValue();
            // parsing NumberFormatException should be converted to ProcessException
            index1 = parseInteger(indexStr);
            if (parameters.size() > 1) {
                NamedValue paramTwo = parameters.get(1);
                indexStr = checkString(paramTwo.getValue()).getValue();
                // parsing NumberFormatException should be converted to ProcessException
                index2 = parseInteger(indexStr);
                if ("index-len".equals(paramTwo.getName())) {
                    lenMode = true;
                }
            } else {
                index2 = index1;
            }
        } catch (RuntimeException e) {
            throw new ProcessException(ProcessException.OP_PARAMETERS_EVALUATION_ERROR, "INDEX");
        }
        
        // Worked numbers for "abcdef" (length 6): INDEX(2) gives "b"; INDEX(2,4) gives "bcd";
        // INDEX(2, index-len 3) gives "bcd". A start or end below 1 counts from the end: 0 means
        // the last character and -1 the one before it, so INDEX(0) gives "f" and INDEX(-1) gives
        // "e".
        int oldIndex1 = index1;
        //check 1st ind value 
        if (index1 < 1) {
        	index1 = str.length() + index1;  
        }
        //quirk here! first char is number 1 not 0!
        index1--;
        // Out-of-range starts are reported with the index as the caller wrote it (oldIndex1), not
        // the adjusted 0-based value.
        if (index1 > str.length()) {
            throw new ProcessException(ProcessException.INDEX_OUT_OF_BOUNDS, oldIndex1); 
        }
        if (index1 < 0) {
            throw new ProcessException(ProcessException.INDEX_OUT_OF_BOUNDS, oldIndex1); 
        }
        // In length mode the end is start plus length, so a length of 0 yields an empty string. A
        // negative length raises 245. An end past the string raises 240 with the computed end, not
        // the length as given.
        if (lenMode) {
            if (index2 < 0) {
                throw new ProcessException(ProcessException.POSITIVE_INTEGER_EXPECTED, index2); 
            }
        	index2 = index1 + index2;
            if (index2 > str.length()) {
                throw new ProcessException(ProcessException.INDEX_OUT_OF_BOUNDS, index2); 
            }
        } else {
            int oldIndex2 = index2;
            //check 2nd ind value 
            if (index2 < 1) {
            	index2 = str.length() + index2;  
            }
            // An end before the start raises 240 rather than letting substring throw.
            if (index2 < index1) {
                throw new ProcessException(ProcessException.INDEX_OUT_OF_BOUNDS, oldIndex2); 
            }
            if (index2 > str.length()) {
                throw new ProcessException(ProcessException.INDEX_OUT_OF_BOUNDS, oldIndex2); 
            }
        }
        String result = str.substring(index1, index2);

        return ValueFactory.newInstance().newStringValue(result);
    }

    
    public NumericValue evalNEG(Value value) throws ProcessException {
        
        NumericValue nValue1 = checkNumeric(value);
        
        // the result goes back as an int if the operand is int's
        boolean intResult = value.getType() == Value.TYPE_INTEGER;
        
        if (intResult) {
            // Negating -2147483648 gives 2147483648.0, which narrows to 2147483647.
            int result = (int)-(nValue1.getDoubleValue());
            return ValueFactory.newInstance().newIntegerValue(result);
        }
        else {
            double result = -(nValue1.getDoubleValue());
            return ValueFactory.newInstance().newRealValue(result);
        }
        
    }
    
    public BooleanValue evalNOT(Value value) throws ProcessException {
        
        BooleanValue bValue = checkBoolean(value);
        
        boolean result = !bValue.getValue();
        return ValueFactory.newInstance().newBooleanValue(result);
        
    }

    /**
     * Note that this is the overloaded unary REMOVE operation. No parameters
     * are supported. Therefore, it is not defined.
     */
    public StringValue evalREMOVE(Value value) throws ProcessException {
        // This always raises 3; the unary REMOVE takes no parameters.
        throw new ProcessException(ProcessException.NOT_IMPLEMENTED, "REMOVE (unary)");
    }
    
    public IntegerValue evalSIZEOF(Value value) throws ProcessException {
        
        // check the value type
        // - if its a string
        if (value.getType() == Value.TYPE_STRING) {
            // A null string has size 0, and a set's size is its member count. Any other type
            // raises 212.
            String str = ((StringValue)value).getValue();
            int result = str == null ? 0 : str.length();
            return ValueFactory.newInstance().newIntegerValue(result);
        }
        // - else if its a set
        else if (value instanceof SetValue) {
            int result = ((SetValue)value).size();
            return ValueFactory.newInstance().newIntegerValue(result);
        }
        // - else throw exception
        else {
            throw new ProcessException(ProcessException.SET_OR_STRING_EXPECTED, value);
        }
        
    }   
    
    public IntegerValue evalTRUNC(Value value) throws ProcessException {
        
        NumericValue nValue = checkNumeric(value);
        // The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2. NaN gives 0, and values
        // beyond int range saturate.
        int result = (int)(nValue.getDoubleValue());
        return ValueFactory.newInstance().newIntegerValue(result);
        
    }   
    
    /**
     * Validation methods.
     */
    
    private ScalarValue checkScalar(Value value) throws ProcessException {
        // Each check raises its own code on a type mismatch: scalar 207, set 211, numeric 214,
        // boolean 213, integer 209 and string 208.
        if (value instanceof ScalarValue) {
            return (ScalarValue)value;
        }
        else {
            throw new ProcessException(ProcessException.SCALAR_EXPECTED, value);
        }
    }
    
    private SetValue checkSet(Value value) throws ProcessException {
        if (value instanceof SetValue) {
            return (SetValue)value;
        }
        else {
            throw new ProcessException(ProcessException.SET_EXPECTED, value);
        }
    }
    
    private NumericValue checkNumeric(Value value) throws ProcessException {
        if (value instanceof NumericValue) {
            return (NumericValue)value;
        }
        else {
            throw new ProcessException(ProcessException.NUMERIC_EXPECTED, value);
        }
    }
    
    private BooleanValue checkBoolean(Value value) throws ProcessException {
        if (value instanceof BooleanValue) {
            return (BooleanValue)value;
        }
        else {
            throw new ProcessException(ProcessException.BOOLEAN_EXPECTED, value);
        }
    }
    
    private IntegerValue checkInteger(Value value) throws ProcessException {
        if (value instanceof IntegerValue) {
            return (IntegerValue)value;
        }
        else {
            throw new ProcessException(ProcessException.INTEGER_EXPECTED, value);
        }
    }
    
    private StringValue checkString(Value value) throws ProcessException {
        if (value instanceof StringValue) {
            return (StringValue)value;
        }
        else {
            throw new ProcessException(ProcessException.STRING_EXPECTED, value);
        }
    }
    
    private void checkParametersNotEmpty(List<NamedValue> parameters, String opName) throws ProcessException {
        // make sure that there are parameters
        if (parameters == null || parameters.isEmpty()) {
            // Both a null and an empty list raise 404 with the operation name.
            throw new ProcessException(ProcessException.OP_PARAMETERS_REQUIRED, opName);
        }
    }

    /**
     * Looks up the variable with the specified ref in the specified context and
     * assigns it the parameter string. Note that the string may be parsed into
     * a typed value.
     *
     * @param context the state context
     * @param variableRef the variable ref
     * @param valueStr the variable value
     * @exception ProcessException in case some problem happens
     */
    public void setVariableValue(StateContext context, VariableRef variableRef, String valueStr) throws ProcessException {
        LOGGER.debug ("About to assign string value: " +  valueStr + 
                " to variable: " + variableRef + ", context: " + context);
        // The string is parsed according to the variable's declared value type. Parse failures
        // (422, 423 or 424) propagate, and the variable keeps its old value.
        Variable variable = getVariableFromContext(context, variableRef);
        
        // get the variable value type
        int variableType = variable.getValueType();
        
        // create a Value according to the type
        Value value = getTypedValue(variableType, valueStr);
        setVariableValue(context, variableRef, value);
    }
    
    public Value getTypedValue(int valueType, String valueStr) throws ProcessException {
        
        // Type code 0 (untyped) and a null string both yield NOVALUE without any parsing.
        Value value = null;
        
        // check variable type
        if (valueType == 0 || valueStr == null) {
            // leave these untyped
            value = Value.NOVALUE;
        }
        // if the variable type is specified then check everything's OK
        else {
            // Codes map as follows: 1 is boolean, 4 is integer, 8 is real and 2 is string. Any
            // other code raises 232 with the type's name and the raw string.
            switch (valueType) {
                case Value.TYPE_BOOLEAN:
                    value = getBooleanValue(valueStr);
                    break;
                case Value.TYPE_INTEGER:
                    value = getIntegerValue(valueStr);
                    break;
                case Value.TYPE_REAL:
                    value = getRealValue(valueStr);
                    break;
                case Value.TYPE_STRING:
                    value = getStringValue(valueStr);
                    break;
                default:
                    throw new ProcessException(ProcessException.STATIC_VALUE_ERROR, new Object[] {
                        TypeUtil.getValueTypeName(valueType),
                        valueStr});
            }
        }
        return value;
    }
    
    /**
     * Looks up the variable with the specified ref in the specified context and
     * assigns it the parameter value.
     *
     * @param context the state context
     * @param variableRef the variable ref
     * @param value the variable value
     * @exception ProcessException in case some problem occurs
     */
    public void setVariableValue(StateContext context, VariableRef variableRef, Value value) throws ProcessException {

        LOGGER.debug("About to assign value: " + value + " to variable: " + variableRef 
                + ", context: " + context);

        Variable variable = getVariableFromContext(context, variableRef);
        
        // A null is stored as the NOVALUE sentinel, so DEFINED and getVariableValue treat the
        // variable as unbound.
        variable.setValue(value == null ? Value.NOVALUE : value);
        
        LOGGER.debug("Value assigned, context: " + context);
    }
    
    /**
     * Retrieves the variable from the referenced context
     */
    private Variable getVariableFromContext(StateContext context, VariableRef variableRef) 
        throws ProcessException {
    
        LOGGER.debug("Retrieving variable from the context information, variableRef: " + variableRef 
                + ", context: " + context); 
        Variable variable = null;
        
        // With a null context, no lookup is done and null is returned.
        if (context != null) {
            Variables variables = context.getVariables();
            String varName = variableRef.getVariableName();
            
            // A failed lookup is logged, and its ProcessException is replaced by 216 carrying the
            // variable ref.
            try {
                variable = variables.getVariable(varName);
            } 
            catch (ProcessException pe) {
                LOGGER.error(MessageUtil.getMessage(
                        "le.errors.logicEngine.unknownVariable",
                        variableRef.getVariableName()));
                throw new ProcessException(ProcessException.UNRESOLVED_VARIABLE, variableRef);
            }
        }
        
        LOGGER.debug("Retrieved variable: " + variable);
        return variable;
    }
    
    
    /**
     * Tests whether a string is a valid boolean value.
     * 
     * @param value the boolean string value
     * @return true if the string has a boolean value, false otherwise
     */
    public boolean isValidBoolean(String value) {
        // A null string counts as valid here, since getBooleanValue(null) returns NOVALUE without
        // throwing. The same holds for the other isValid methods.
        boolean isValid = false;
        try {
            getBooleanValue(value);
            isValid = true;
        }
        catch (ProcessException e) {
            // ignore
        }
        return isValid;
    }
    
    /**
     * Returns true if the string is "true", "yes", false if the string is "false", "no".
     * 
     * @param value the string		 
     * @return boolean the boolean value
     * @exception ProcessException in case a validation problem occurs
     */
    private boolean parseBoolean(String value) throws ProcessException {
        
        boolean bValue;
        String tmp = value.trim().toLowerCase();
        
        // The match is case-insensitive and ignores surrounding whitespace, so " Yes " is true and
        // "NO" is false. Anything else, including "1" and "0", raises 422.
        if ("true".equals(tmp) || "yes".equals(tmp)) {
            bValue = true;
        }
        else if ("false".equals(tmp) || "no".equals(tmp)) {
            bValue = false;
        }
        else {
            throw new ProcessException(ProcessException.PARSE_BOOLEAN_ERROR, value);
        }
        
        return bValue;
    }
    
    /**
     * Tests whether a string is a valid integer value.
     * 
     * @param value the integer string value
     * @return true if the string has an integer value, false otherwise
     */
    public boolean isValidInteger(String value) {
        boolean isValid = false;
        try {
            getIntegerValue(value);
            isValid = true;
        }
        catch (ProcessException e) {
            // ignore
        }
        return isValid;
    }
    
    /**
     * Returns the integer value for the supplied string.
     * 
     * @param value the string		
     * @return int the integer value
     * @exception ProcessException in case a validation problem occurs
     */
    private int parseInteger(String value) throws ProcessException {
        
        int iValue;
        String tmp = value.trim();
        
        try {
            // Input is trimmed before parsing, so " 42 " gives 42. "4.0" and values outside int
            // range such as "2147483648" raise 423.
            iValue = Integer.parseInt(tmp);
        }
        catch (NumberFormatException nfe)  {
            throw new ProcessException(ProcessException.PARSE_INTEGER_ERROR, value);
        }
        
        return iValue;
    }

    /**
     * Tests whether a string is a valid real value.
     * 
     * @param value the real string value
     * @return true if the string has a real value, false otherwise
     */
    public boolean isValidReal(String value) {
        boolean isValid = false;
        try {
            getRealValue(value);
            isValid = true;
        }
        catch (ProcessException e) {
            // ignore
        }
        return isValid;
    }
    
    /**
     * Returns the new real value for the supplied string.
     * 
     * @param value the string	 
     * @return double value
     * @exception ProcessException in case a validation problem occurs
     */
    private double parseReal(String value) throws ProcessException {
        
        double dValue;
        String tmp = value.trim();
        
        // a comma is accepted as decimal point too
        tmp = tmp.replace(',', '.');
        
        // After the comma replacement, "3,5" parses as 3.5. However, "1,234.5" becomes "1.234.5"
        // and raises 424.
        try {
            dValue = Double.parseDouble(tmp);
        }
        
        catch (NumberFormatException nfe)  {
            throw new ProcessException(ProcessException.PARSE_REAL_ERROR, value);
        }
        
        return dValue;
    }

    
    /**
     * Tests whether a string is a valid string value.
     * 
     * @param value the string
     * @return true if the string has a string value, false otherwise
     */
    public boolean isValidString(String value) {
        // getStringValue never throws, so this always returns true.
        boolean isValid = false;
        try {
            getStringValue(value);
            isValid = true;
        }
        catch (ProcessException e) {
            // ignore
        }
        return isValid;
    }
    
    
    /**
     * Returns the boolean value for the supplied string.
     * 
     * @param value the string	
     * @return BooleanValue returns the boolean value or untyped NULL value if parameter
     * is NULL
     * @exception ProcessException in case a validation problem occurs
     */
    public Value getBooleanValue(String value) throws ProcessException {
        
        // if the supplied value is NULL then we return an untyped NULL Value 
        if (value == null)  {
            // Null maps to NOVALUE and not to a typed value, so callers must be ready for a
            // non-BooleanValue result.
            return Value.NOVALUE;
        }
        boolean bValue = parseBoolean(value);
        return getBooleanValue(bValue);
    }
    
    /**
     * Returns a boolean value.
     * 
     * @param value the boolean value
     * @return the boolean value
     */
    public Value getBooleanValue(boolean value) {
        // The shared TRUE and FALSE constants are returned; no new instance is created.
        return value ? BooleanValue.TRUE : BooleanValue.FALSE;
    }

    /**
     * Returns the integer value for the supplied string.
     * 
     * @param value the string	
     * @return IntegerValue returns the integer value or untyped NULL value if parameter
     * is NULL
     * @exception ProcessException in case a validation problem occurs
     */
    public Value getIntegerValue(String value) throws ProcessException {
        
        // if the supplied value is NULL then we return an untyped NULL Value 
        if (value == null)  {
            return Value.NOVALUE;
        }
        int iValue = parseInteger(value);
        return getIntegerValue(iValue);
    }

    /**
     * Returns a integer value.
     * 
     * @param value the integer value
     * @return IntegerValue the integer value
     */
    public Value getIntegerValue(int value) {
        
        IntegerValue iValue =  ValueFactory.newInstance().newIntegerValue(value);
        
        return iValue;
    }

    /**
     * Returns the real value for the supplied string.
     * 
     * @param value the string	
     * @return RealValue returns the real value or untyped NULL value if parameter
     * is NULL
     * @exception ProcessException in case a validation problem occurs
     */
    public Value getRealValue(String value) throws ProcessException {
        
        // if the supplied value is NULL then we return an untyped NULL Value 
        if (value == null)  {
            return Value.NOVALUE;
        }
        double dValue = parseReal(value);
        return getRealValue(dValue);
    }

    /**
     * Returns a real value.
     * 
     * @param value the real value
     * @return RealValue the real value
     */
    public Value getRealValue(double value) {
        
        RealValue rValue =  ValueFactory.newInstance().newRealValue(value);
        
        return rValue;
    }

    /**
     * Returns a string value.
     * 
     * @param value the string value
     * @return StringValue returns the string value or untyped NULL value if parameter
     * is NULL
     */
    public Value getStringValue(String value) throws ProcessException {
        
        // if the value passed in is null we return an untyped NULL Value instance
        if (value == null) {
            return Value.NOVALUE;
        }
        
        return ValueFactory.newInstance().newStringValue(value);
    }

}

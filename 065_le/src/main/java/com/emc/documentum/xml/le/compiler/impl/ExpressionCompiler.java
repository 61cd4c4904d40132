package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/**
 * Compiler for expressions
 * 
 */
public interface ExpressionCompiler {

	/**
	 * Compiles a process-model expression
	 * 
	 * @param expressionElt
	 *            Expression element from process model
	 * @return Reference to compiled {@link Expression}
	 * @throws ProcessException
	 */
	Expression compileExpression(Element expressionElt)
			throws ProcessException;

	/**
	 * Compiles a process variable reference
	 * 
	 * @param variableRefElt
	 *            Variable-ref element from process model
	 * @return Reference to compiled {@link VariableRef}
	 * @throws ProcessException
	 */
	VariableRef compileVariableRef(Element variableRefElt)
			throws ProcessException;
}
